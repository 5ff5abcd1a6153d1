/*
 * Builds one tab view per adapter page inside an inner LinearLayout and keeps the tabs in step
 * with a ViewPager. setViewPager registers a page-change listener and fills the strip. As the
 * pager moves, the listener hands the page and fraction to the strip, which draws and blends the
 * indicator between two tabs, and it scrolls this view to keep the tab visible. setCustomTabView
 * must supply the tab layout before the tabs are built.
 */
package com.alterix.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager, one per page, titled with the adapter's page titles. Tapping a
 * tab selects its page; a coloured line under the selected tab follows the pager, and the row
 * scrolls to keep the selected tab in view.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the colour of the line under the tab at a position.
     */
    public interface TabColorizer {
        /**
         * Called on every indicator draw: for the selected tab, and mid-swipe for the next tab as
         * well.
         */
        int getIndicatorColor(int position);
    }

    private static final int DEFAULT_INDICATOR_COLOR = 0xFF3F51B5;

    private final TabStrip tabStrip;
    /**
     * Gap of 24dp, in pixels, left before a scrolled-to tab; at density 2 it is 48 px.
     */
    private final int titleOffset;

    /**
     * Both stay 0 until setCustomTabView is called; populateTabStrip inflates the tab layout and
     * looks up the text view with them.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private int[] iconIds;
    private boolean distributeEvenly;

    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Starts as 0, the value of SCROLL_STATE_IDLE, and then follows the state the pager
        // reports.
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            // Ignores positions that have no tab, such as when the adapter count and the built
            // tabs differ.
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // The scroll follows the swipe in proportion to the tab width: offset 0.5 on a 200 px
            // tab adds 100 px.
            int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // The indicator is placed here only when the pager is idle; during a drag or settle,
            // onPageScrolled moves it.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            markSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to fill this view when the tabs are narrower than it.
        setFillViewport(true);
        titleOffset = (int) (24 * getResources().getDisplayMetrics().density);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds each tab from the layout, putting the title into its TextView textViewId. Must be
     * called before {@link #setViewPager(ViewPager)}.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /**
     * Drawables shown left of the titles, one per tab in page order.
     */
    public void setIconIndicator(int[] iconResIds) {
        iconIds = iconResIds;
    }

    /**
     * When true, the tabs share the width equally instead of each taking its own width.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Builds the tabs from the pager's adapter, which must already be set.
     */
    public void setViewPager(ViewPager viewPager) {
        // Clearing first makes a repeated call rebuild the tabs instead of appending to them; a
        // null pager leaves no tabs.
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            // Detaching from the old pager stops it from moving this strip.
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        // Reads the pager's adapter, so the adapter must be set on the pager beforehand.
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflating against the strip without attaching gives the view LinearLayout params,
            // whose height is copied below.
            View tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
            TextView tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            if (distributeEvenly) {
                // Width 0 with weight 1 makes the strip split its width equally among the tabs.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
                lp.height = tabView.getLayoutParams().height;
                tabView.setLayoutParams(lp);
            }
            tabTitleView.setText(adapter.getPageTitle(i));
            // A shorter icon array leaves the later tabs without an icon.
            if (iconIds != null && i < iconIds.length) {
                tabTitleView.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            }
            // Copied into a final local so each click listener selects its own page.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView);
        }
        // Sets the indicator and the selected flag at the pager's current page without waiting for
        // a page event.
        int current = viewPager.getCurrentItem();
        tabStrip.onViewPagerPageChanged(current, 0f);
        markSelected(current);
    }

    private void markSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            // The gap is skipped only for the first tab with no offset, which scrolls to 0. Tab 2
            // at left 300 with offset 40 and a 48 px gap scrolls to 292.
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= titleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * The row holding the tab views; draws the line under the selected tab, moving it between
     * two tabs while the pager is being swiped.
     */
    private static class TabStrip extends LinearLayout {

        private final Paint indicatorPaint = new Paint();
        private final Paint bottomBorderPaint = new Paint();
        private final int indicatorThickness;
        private final int bottomBorderThickness;

        private int selectedPosition;
        private float selectionOffset;
        private TabColorizer customTabColorizer;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this line the indicator and border
            // would not be drawn.
            setWillNotDraw(false);
            float density = getResources().getDisplayMetrics().density;
            // 3dp and 1dp are truncated to pixels: at density 1.5 that gives 4 and 1.
            indicatorThickness = (int) (3 * density);
            bottomBorderThickness = (int) density;
            bottomBorderPaint.setColor(0x1A000000);
        }

        void setCustomTabColorizer(TabColorizer customTabColorizer) {
            this.customTabColorizer = customTabColorizer;
            invalidate();
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        private int getIndicatorColor(int position) {
            return customTabColorizer != null ? customTabColorizer.getIndicatorColor(position) : DEFAULT_INDICATOR_COLOR;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            int childCount = getChildCount();
            // Skipped when the position has no tab, for example after all tabs are removed.
            if (childCount > 0 && selectedPosition < childCount) {
                View selectedTitle = getChildAt(selectedPosition);
                int left = selectedTitle.getLeft();
                int right = selectedTitle.getRight();
                int color = getIndicatorColor(selectedPosition);
                // The last tab has no next tab, so it is drawn without blending.
                if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                    View nextTitle = getChildAt(selectedPosition + 1);
                    // Edges blend linearly: offset 0.25, moving from a tab spanning 0..200 toward
                    // one spanning 200..360, gives 50..240.
                    left = (int) (selectionOffset * nextTitle.getLeft() + (1f - selectionOffset) * left);
                    right = (int) (selectionOffset * nextTitle.getRight() + (1f - selectionOffset) * right);
                    // The next tab's colour gains weight as the offset grows.
                    color = blendColors(getIndicatorColor(selectedPosition + 1), color, selectionOffset);
                }
                indicatorPaint.setColor(color);
                canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
            }
            // Drawn after the indicator and across the full width, so it covers the indicator's
            // bottom pixels.
            canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
        }

        /**
         * Mixes color1 and color2; ratio 1 gives color1, 0 gives color2.
         */
        private static int blendColors(int color1, int color2, float ratio) {
            // Each 8-bit channel is blended separately: with ratio 0.25, channels 255 and 63 give
            // 63.75 + 47.25, truncated to 111. Alpha uses an unsigned shift so a high alpha byte
            // does not sign-extend.
            float inverse = 1f - ratio;
            int a = (int) (((color1 >>> 24) & 0xff) * ratio + ((color2 >>> 24) & 0xff) * inverse);
            int r = (int) (((color1 >> 16) & 0xff) * ratio + ((color2 >> 16) & 0xff) * inverse);
            int g = (int) (((color1 >> 8) & 0xff) * ratio + ((color2 >> 8) & 0xff) * inverse);
            int b = (int) ((color1 & 0xff) * ratio + (color2 & 0xff) * inverse);
            return (a << 24) | (r << 16) | (g << 8) | b;
        }
    }
}
