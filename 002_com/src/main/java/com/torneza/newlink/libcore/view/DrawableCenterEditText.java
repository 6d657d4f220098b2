/*
 * Draws an edit text so that its left compound drawable and its text, or its hint when the text is
 * empty, sit centred together as one block while centre mode is on.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.torneza.im.view.MyEditText;

public class DrawableCenterEditText extends MyEditText {
    private boolean mIsCenter;

    /**
     * State changes only on a real change; the cursor is hidden while centred and the view is
     * redrawn.
     */
    public void setCenter(boolean isCenter) {
        if (mIsCenter != isCenter) {
            mIsCenter = isCenter;
            setCursorVisible(!mIsCenter);
            invalidate();
        }
    }

    public DrawableCenterEditText(Context context) {
        super(context);
    }

    public DrawableCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIsCenter) {
            Drawable drawable = getCompoundDrawables()[0];
            if (drawable != null) {
                float textWidth;
                if (getText().toString().isEmpty()) {
                    textWidth = getPaint().measureText(getHint() == null ? "" : getHint().toString());
                } else {
                    textWidth = getPaint().measureText(getText().toString());
                }
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawable.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Shifts all drawing right by half the free width. With width 400, text 100,
                // drawable 24 and padding 8, the block is 132 wide and the shift is 134.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }

        super.onDraw(canvas);
    }
}
