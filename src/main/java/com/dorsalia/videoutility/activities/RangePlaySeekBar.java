package com.dorsalia.videoutility.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * A RangeSeekBar that shows the played part, from its min to its max, in another colour and
 * without thumbs. The screens move its max with the play position and disable it, so it ignores
 * touches.
 */
public class RangePlaySeekBar<T extends Number> extends RangeSeekBar<T> {

    public RangePlaySeekBar(T absoluteMin, T absoluteMax, Context context) {
        super(absoluteMin, absoluteMax, context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBar(canvas, Color.rgb(0xFF, 0x88, 0x00));
    }
}
