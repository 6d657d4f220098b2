/*
 * Measures the text with a copy of the view's paint at each layout, lowering the size one pixel at
 * a time from the size the view was created with, and never going below 8px.
 */
package com.torneza.im.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text until it fits its width.
 */
public class AutofitTextView extends TextView {

    private final float mMaxTextSize;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        mMaxTextSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        refit(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight());
    }

    private void refit(int width) {
        if (width <= 0) {
            return;
        }
        Paint paint = new Paint(getPaint());
        // Starting from the maximum on every refit lets the text grow back when it gets shorter or
        // the view gets wider.
        float size = mMaxTextSize;
        paint.setTextSize(size);
        String text = getText().toString();
        while (size > 8 && paint.measureText(text) > width) {
            size -= 1;
            paint.setTextSize(size);
        }
        // Setting the size only when it differs stops the layout that setTextSize requests from
        // refitting again and again.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
