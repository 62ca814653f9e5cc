package com.dorsalia.videoutility.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range between absoluteMin and absoluteMax. Dragging a thumb
 * changes that end and tells the listener; the setters only move the thumbs.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private final T absoluteMin;
    private final double absoluteMinValue;
    private final double absoluteMaxValue;
    private double selectedMin;
    private double selectedMax;
    private OnRangeSeekBarChangeListener<T> listener;
    // The thumb being dragged: 0 none, 1 min, 2 max.
    private int pressedThumb = 0;
    final float density;
    final float thumbRadius;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
        super(context);
        this.absoluteMin = absoluteMin;
        absoluteMinValue = absoluteMin.doubleValue();
        absoluteMaxValue = absoluteMax.doubleValue();
        selectedMin = absoluteMinValue;
        selectedMax = absoluteMaxValue;
        density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public T getSelectedMinValue() {
        return toNumber(selectedMin);
    }

    public T getSelectedMaxValue() {
        return toNumber(selectedMax);
    }

    public void setSelectedMinValue(T value) {
        selectedMin = clamp(value.doubleValue());
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        selectedMax = clamp(value.doubleValue());
        invalidate();
    }

    private double clamp(double value) {
        return Math.max(absoluteMinValue, Math.min(absoluteMaxValue, value));
    }

    // The value as the type of absoluteMin, so an Integer bar gives Integers.
    @SuppressWarnings("unchecked")
    private T toNumber(double value) {
        Number number;
        if (absoluteMin instanceof Integer) {
            number = (int) Math.round(value);
        } else if (absoluteMin instanceof Long) {
            number = Math.round(value);
        } else {
            number = value;
        }
        return (T) number;
    }

    // The bar runs from one thumb radius in from the left edge to one thumb radius in from the right.
    float valueToX(double value) {
        return (float) (thumbRadius + (value - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue) * (getWidth() - 2 * thumbRadius));
    }

    private double xToValue(float x) {
        return clamp(absoluteMinValue + (x - thumbRadius) / (getWidth() - 2 * thumbRadius) * (absoluteMaxValue - absoluteMinValue));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar (the play bar) ignores touches.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float minDistance = Math.abs(x - valueToX(selectedMin));
                float maxDistance = Math.abs(x - valueToX(selectedMax));
                // Only a touch near a thumb starts a drag. When both thumbs are as near, the side
                // of the touch picks one.
                if (Math.min(minDistance, maxDistance) > 2 * thumbRadius) {
                    return false;
                }
                pressedThumb = minDistance < maxDistance || (minDistance == maxDistance && x < valueToX(selectedMin)) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A thumb stays within the bar and does not pass the other one.
                if (pressedThumb == 1) {
                    selectedMin = Math.min(xToValue(event.getX()), selectedMax);
                } else if (pressedThumb == 2) {
                    selectedMax = Math.max(xToValue(event.getX()), selectedMin);
                }
                invalidate();
                // The listener may set the values again; the setters do not call it back.
                if (pressedThumb != 0 && listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = 0;
                return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The full width given, about 40dp high.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = Color.rgb(0x33, 0xB5, 0xE5);
        drawBar(canvas, color);
        paint.setColor(color);
        canvas.drawCircle(valueToX(selectedMin), getHeight() / 2f, thumbRadius, paint);
        canvas.drawCircle(valueToX(selectedMax), getHeight() / 2f, thumbRadius, paint);
    }

    // A grey bar with the part from the selected min to the selected max in the given colour.
    void drawBar(Canvas canvas, int color) {
        float top = getHeight() / 2f - 2 * density;
        float bottom = getHeight() / 2f + 2 * density;
        paint.setColor(Color.GRAY);
        canvas.drawRect(thumbRadius, top, getWidth() - thumbRadius, bottom, paint);
        paint.setColor(color);
        canvas.drawRect(valueToX(selectedMin), top, valueToX(selectedMax), bottom, paint);
    }
}
