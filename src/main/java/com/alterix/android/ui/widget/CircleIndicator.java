/*
 * Draws page dots for a ViewPager without child views. setViewPager stores the pager, listens for
 * page changes and watches the pager's adapter for data changes. A page change only redraws,
 * because the dot count is unchanged. An adapter change also re-measures, because the row width
 * depends on the count. onMeasure and onDraw both take the count from the pager's current adapter,
 * so a missing pager or adapter gives zero dots. Sizes scale with screen density, so dots keep one
 * physical size across devices.
 */
package com.alterix.android.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager; the dot of the current page is filled, the others
 * are rings.
 */
public class CircleIndicator extends View {

    private static final int DOT_COLOR = 0xFF757575;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius and gap in pixels, set once from density in the constructor. At density 2 these
     * are 8 px and 16 px.
     */
    private final float radius;
    private final float spacing;

    private ViewPager viewPager;
    /**
     * Kept apart from viewPager so the observer is unregistered from the adapter it was added to,
     * even if the pager has since been given another adapter.
     */
    private PagerAdapter observedAdapter;

    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 8 * density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(DOT_COLOR);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The ring line is one dp wide. onMeasure adds this width to the height so a stroke drawn
        // half outside the radius still fits vertically.
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(DOT_COLOR);
    }

    /**
     * Shows the pages of the pager, which must already have its adapter. Calling it again (also
     * with another pager) replaces the earlier binding.
     */
    public void setViewPager(ViewPager viewPager) {
        // Drop the listener and observer of the earlier binding first, so an old pager or adapter
        // no longer triggers layout or redraws here.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
            observedAdapter = null;
        }
        this.viewPager = viewPager;
        // viewPager must not be null, since it is dereferenced here.
        viewPager.addOnPageChangeListener(pageChangeListener);
        // An adapter set on the pager after this call is never observed, so its data changes won't
        // re-measure this view.
        if (viewPager.getAdapter() != null) {
            observedAdapter = viewPager.getAdapter();
            observedAdapter.registerDataSetObserver(dataSetObserver);
        }
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // With 3 pages at density 2, this is 3 * 16 + 2 * 16 = 80 px, plus padding. max keeps the
        // gap term at zero when there are no pages.
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * spacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius + strokePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets the parent's exact or at-most limit override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * radius + (count - 1) * spacing;
        // x starts at the centre of the first dot, with the row centred in the padded width. For a
        // 200 px content width and an 80 px row, x = left padding + 60 + 8.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Only the dot whose index equals the current item is filled; every other dot is drawn as
        // a ring.
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == current ? fillPaint : strokePaint);
            // Step one diameter plus one gap to the next centre: 16 + 16 = 32 px at density 2.
            x += 2 * radius + spacing;
        }
    }
}
