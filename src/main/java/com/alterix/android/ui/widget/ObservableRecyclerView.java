/*
 * Reports RecyclerView scrolling to callbacks. A touch-down opens a gesture, each scroll passes
 * the vertical offset with first-scroll and finger-down flags, and a lift or cancel passes the
 * last direction seen. The three overrides share these fields, and nothing is tracked while the
 * callbacks are null.
 */
package com.alterix.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alterix.android.callbacks.ObservableScrollViewCallbacks;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.enums.ScrollState;

/**
 * RecyclerView that reports its vertical scroll offset and the start and end of touch gestures
 * to an {@link ObservableScrollViewCallbacks}.
 */
public class ObservableRecyclerView extends RecyclerView implements Scrollable {

    private ObservableScrollViewCallbacks callbacks;
    private int prevScrollY;
    private boolean firstScroll;
    private boolean dragging;
    private ScrollState scrollState = ScrollState.STOP;

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        callbacks = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (callbacks != null) {
            // Reads the offset from the view itself rather than summing dy.
            int scrollY = computeVerticalScrollOffset();
            callbacks.onScrollChanged(scrollY, firstScroll, dragging);
            // Cleared after reporting, so only the first scroll after a touch-down carries true.
            firstScroll = false;
            // Direction comes from comparing with the last reported offset: 100 then 140 gives UP.
            // An equal offset keeps the previous state.
            if (scrollY > prevScrollY) {
                scrollState = ScrollState.UP;
            } else if (scrollY < prevScrollY) {
                scrollState = ScrollState.DOWN;
            }
            prevScrollY = scrollY;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Caught here rather than in onTouchEvent because a ViewGroup consults intercept for a
        // down even when a child will handle the gesture.
        if (callbacks != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstScroll = true;
            dragging = true;
            callbacks.onDownMotionEvent();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (callbacks != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                callbacks.onUpOrCancelMotionEvent(scrollState);
                // Reset after reporting, so the next gesture starts from STOP.
                scrollState = ScrollState.STOP;
            }
        }
        return super.onTouchEvent(ev);
    }
}
