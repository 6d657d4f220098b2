package com.aigestudio.wheelpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

/**
 * A wheel that looks turned like a drum: items further from the centre are squeezed and fade.
 */
public class WheelCurvedPicker extends AbstractWheelPicker {

    public WheelCurvedPicker(Context context) {
        super(context);
    }

    public WheelCurvedPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int drawItem(Canvas canvas, float distance, float x, float y) {
        float scale = (float) Math.cos(distance * Math.PI / 2.4);
        canvas.scale(1, scale, x, y);
        return (int) (255 * scale);
    }
}
