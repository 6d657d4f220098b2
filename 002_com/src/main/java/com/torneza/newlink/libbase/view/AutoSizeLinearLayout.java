/*
 * Measures the children with an unbounded width to learn how wide the row wants to be. While that
 * width exceeds the width offered, it shrinks every child TextView and measures again. A last
 * measure then uses the real spec. Text sizes only shrink, so a later, wider spec does not restore
 * them.
 */
package com.torneza.newlink.libbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of texts that makes its texts smaller, step by step, until they fit its width.
 */
public class AutoSizeLinearLayout extends LinearLayout {
    /**
     * This floor is in pixels rather than sp, so how large it looks depends on screen density.
     */
    private static final float MIN_TEXT_SIZE_PX = 16;

    public AutoSizeLinearLayout(Context context) {
        super(context);
    }

    public AutoSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        int available = MeasureSpec.getSize(widthMeasureSpec);
        // A size of 0, which an unspecified width usually gives, skips shrinking altogether.
        while (available > 0 && getMeasuredWidth() > available && shrinkTexts()) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Makes every text 10% smaller; false when none can shrink further. */
    private boolean shrinkTexts() {
        boolean shrunk = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                TextView text = (TextView) child;
                float size = text.getTextSize() * 0.9f;
                // A 20px text goes to 18 and then 16.2; the next step, 14.58, is below the floor,
                // so that text stays at 16.2.
                if (size >= MIN_TEXT_SIZE_PX) {
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    shrunk = true;
                }
            }
        }
        return shrunk;
    }
}
