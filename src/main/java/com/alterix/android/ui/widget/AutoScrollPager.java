package com.alterix.android.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

/**
 * Pager that moves to the next page every interval while auto scroll is on, going back to the
 * first page after the last. It pauses while detached from the window.
 */
public class AutoScrollPager extends HackyViewPager {

    /**
     * Milliseconds, so pages change every 3 seconds by default.
     */
    private static final int DEFAULT_INTERVAL = 3000;

    /**
     * Bound to the main looper because the runnable changes pages, which must happen on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int interval = DEFAULT_INTERVAL;

    private boolean autoScroll;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps around after the last page: with 3 pages, page 2 moves to (2 + 1) % 3 = 0.
                // With one page or none it stays put.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // Reposts even when nothing moved, so scrolling starts by itself once the adapter
            // gains pages.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollPager(Context context) {
        super(context);
    }

    public AutoScrollPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Milliseconds between two page changes.
     */
    public void setInterval(int interval) {
        // Takes effect at the next post; a change already scheduled keeps the old delay.
        this.interval = interval;
    }

    /**
     * Starts (or restarts) moving one page per interval.
     */
    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps repeated calls from stacking runnables, which would change pages
        // several times per interval.
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            // Only resumes if auto scroll was on before detaching; the flag survives the detach.
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops posting without clearing autoScroll, so attaching again resumes. This keeps a
        // detached view from being moved.
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }
}
