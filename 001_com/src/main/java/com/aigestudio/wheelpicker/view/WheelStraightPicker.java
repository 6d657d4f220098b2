/*
 * A flat wheel that leaves the canvas untransformed and only lowers each item's alpha as it moves
 * off the centre.
 */
package com.aigestudio.wheelpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

/**
 * A flat wheel: items further from the centre fade.
 */
public class WheelStraightPicker extends AbstractWheelPicker {

    public WheelStraightPicker(Context context) {
        super(context);
    }

    public WheelStraightPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int drawItem(Canvas canvas, float distance, float x, float y) {
        // Distance 0 gives 255, 0.5 gives 165 and 1 gives 76, so edge items stay faintly visible.
        return (int) (255 * (1 - 0.7f * distance));
    }
}
