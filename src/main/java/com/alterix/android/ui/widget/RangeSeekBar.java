package com.alterix.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A bar with two thumbs that select a range between an absolute minimum and maximum. T is the
 * number type of the values (Integer, Long, Double, ...). Values are kept as fractions of the
 * whole range and turned back into T when read.
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * Called when the user moves a thumb: on release, and also while dragging when
     * {@link #setNotifyWhileDragging(boolean)} is on.
     */
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final int LINE_COLOR = 0xFFBDBDBD;
    private static final int RANGE_COLOR = 0xFF3F51B5;

    private enum Thumb {MIN, MAX}

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;

    private T absoluteMinValue;
    private T absoluteMaxValue;
    private double absoluteMin;
    private double absoluteMax;

    /**
     * Selected values as fractions 0..1 of the absolute range.
     */
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;

    private Thumb pressedThumb;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> listener;

    /**
     * A bar over absoluteMinValue..absoluteMaxValue with the whole range selected.
     */
    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(context);
        // Sizes are in dp. At density 2 the thumb radius is 24px and the line is 8px thick.
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
        lineHeight = 4 * getResources().getDisplayMetrics().density;
        setAbsoluteValues(absoluteMinValue, absoluteMaxValue);
    }

    /**
     * Inflated from XML: a bar over 0..100 of Integer values.
     */
    @SuppressWarnings("unchecked")
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
        lineHeight = 4 * getResources().getDisplayMetrics().density;
        // Because normalizedToValue keys off the class of absoluteMinValue, values read from this
        // bar are always Integer objects.
        setAbsoluteValues((T) Integer.valueOf(0), (T) Integer.valueOf(100));
    }

    private void setAbsoluteValues(T min, T max) {
        absoluteMinValue = min;
        absoluteMaxValue = max;
        // Bounds are kept as doubles for the fraction maths. Long values beyond 2^53 lose
        // precision here.
        absoluteMin = min.doubleValue();
        absoluteMax = max.doubleValue();
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(lineHeight);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(RANGE_COLOR);
        rangePaint.setStrokeWidth(lineHeight);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(RANGE_COLOR);
        thumbPaint.setStyle(Paint.Style.FILL);
        setFocusable(true);
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    /**
     * Moves the min thumb; a value outside the absolute range is clamped, and the max thumb is
     * pushed along when the value passes it.
     */
    public void setSelectedMinValue(T value) {
        // Equal bounds would divide by zero in valueToNormalized, so the thumb is put at its own
        // end instead.
        if (absoluteMax - absoluteMin == 0) {
            setNormalizedMinValue(0d);
        } else {
            setNormalizedMinValue(valueToNormalized(value));
        }
    }

    /**
     * Moves the max thumb; a value outside the absolute range is clamped, and the min thumb is
     * pushed along when the value passes it.
     */
    public void setSelectedMaxValue(T value) {
        // Equal bounds would divide by zero in valueToNormalized, so the thumb is put at its own
        // end instead.
        if (absoluteMax - absoluteMin == 0) {
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue(valueToNormalized(value));
        }
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private void setNormalizedMinValue(double value) {
        // Clamped to 0..1. The max is then raised to at least the min, so the thumbs never cross.
        normalizedMinValue = Math.max(0d, Math.min(1d, value));
        normalizedMaxValue = Math.max(normalizedMaxValue, normalizedMinValue);
        invalidate();
    }

    private void setNormalizedMaxValue(double value) {
        // Clamped to 0..1. The min is then lowered to at most the max, so the thumbs never cross.
        normalizedMaxValue = Math.max(0d, Math.min(1d, value));
        normalizedMinValue = Math.min(normalizedMinValue, normalizedMaxValue);
        invalidate();
    }

    private double valueToNormalized(T value) {
        // Example: range 10..30 and value 15 give 0.25. Values outside the range give results
        // below 0 or above 1, which the setters clamp.
        return (value.doubleValue() - absoluteMin) / (absoluteMax - absoluteMin);
    }

    /**
     * Turns a fraction of the range back into a value of the same number type as the absolute
     * minimum.
     */
    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        // Example: range 10..30 at 0.25 gives 15.0. Integer types are rounded, Float is narrowed,
        // and any other Number type comes back as Double.
        double value = absoluteMin + normalized * (absoluteMax - absoluteMin);
        if (absoluteMinValue instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        } else if (absoluteMinValue instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        } else if (absoluteMinValue instanceof Float) {
            return (T) Float.valueOf((float) value);
        } else if (absoluteMinValue instanceof Short) {
            return (T) Short.valueOf((short) Math.round(value));
        } else if (absoluteMinValue instanceof Byte) {
            return (T) Byte.valueOf((byte) Math.round(value));
        }
        return (T) Double.valueOf(value);
    }

    private float normalizedToScreen(double normalized) {
        // Thumb centres are inset by the radius so the circles stay inside the padding. Example:
        // width 200, no padding, radius 12 maps 0 to 12 and 1 to 188.
        return (float) (getPaddingLeft() + thumbRadius
                + normalized * (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius));
    }

    private double screenToNormalized(float screenX) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        // Before layout, or when the view is narrower than two thumbs, the usable width is not
        // positive. 0 is returned instead of dividing by it.
        if (width <= 0) {
            return 0d;
        }
        double result = (screenX - getPaddingLeft() - thumbRadius) / width;
        return Math.min(1d, Math.max(0d, result));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under UNSPECIFIED the width is 200px. Otherwise the given size is taken as is, for
        // AT_MOST as well.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? 200 : MeasureSpec.getSize(widthMeasureSpec);
        // The height just fits one thumb plus padding. resolveSize keeps it within the parent's
        // limit.
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);
        canvas.drawLine(normalizedToScreen(0d), centerY, normalizedToScreen(1d), centerY, linePaint);
        canvas.drawLine(minX, centerY, maxX, centerY, rangePaint);
        canvas.drawCircle(minX, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, centerY, thumbRadius, thumbPaint);
    }

    /**
     * The thumb under the touch, the nearer one when both are; null when the touch misses both.
     * When the thumbs overlap at the right end the min thumb is taken, so they can be pulled
     * apart.
     */
    private Thumb evalPressedThumb(float touchX) {
        // Each thumb accepts touches within 1.5 radii of its centre, a larger target than the
        // drawn circle.
        boolean minPressed = Math.abs(touchX - normalizedToScreen(normalizedMinValue)) <= thumbRadius * 1.5f;
        boolean maxPressed = Math.abs(touchX - normalizedToScreen(normalizedMaxValue)) <= thumbRadius * 1.5f;
        if (minPressed && maxPressed) {
            return touchX / getWidth() > 0.5f ? Thumb.MIN : Thumb.MAX;
        } else if (minPressed) {
            return Thumb.MIN;
        } else if (maxPressed) {
            return Thumb.MAX;
        }
        return null;
    }

    private void trackTouchEvent(float touchX) {
        if (Thumb.MIN.equals(pressedThumb)) {
            setNormalizedMinValue(screenToNormalized(touchX));
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMaxValue(screenToNormalized(touchX));
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = evalPressedThumb(event.getX());
                if (pressedThumb == null) {
                    // A touch that misses both thumbs gets default View handling. Its result
                    // decides whether the rest of the gesture arrives here.
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                ViewParent parent = getParent();
                if (parent != null) {
                    // Once a thumb is grabbed, a scrolling parent may not take the drag over.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // The grabbed thumb jumps to the touch point straight away.
                trackTouchEvent(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    trackTouchEvent(event.getX());
                    if (notifyWhileDragging) {
                        notifyListener();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressedThumb != null) {
                    // The final position is applied before the listener runs. A release always
                    // notifies, even with no change.
                    trackTouchEvent(event.getX());
                    setPressed(false);
                    pressedThumb = null;
                    notifyListener();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    // Cancel keeps the last dragged position but does not notify.
                    setPressed(false);
                    pressedThumb = null;
                }
                break;
        }
        // Returning true keeps the following events of the gesture coming to this view.
        return true;
    }
}
