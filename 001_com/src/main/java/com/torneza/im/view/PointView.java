/*
 * Draws one dot whose colour follows the view's selected state, measured to the dot's size plus
 * horizontal padding.
 */
package com.torneza.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One page indicator dot of a picture browser: white when its page shows, grey otherwise.
 */
public class PointView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;

    public PointView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // A 6dp dot with 3dp on each side: at density 2, 12px tall and 24px wide.
        mSize = (int) (6 * density);
        int margin = (int) (3 * density);
        setPadding(margin, 0, margin, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and always takes this fixed size.
        setMeasuredDimension(mSize + getPaddingLeft() + getPaddingRight(), mSize);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Redraws so the colour change shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(isSelected() ? Color.WHITE : Color.argb(0x80, 0xcc, 0xcc, 0xcc));
        canvas.drawCircle(getPaddingLeft() + mSize / 2f, mSize / 2f, mSize / 2f, mPaint);
    }
}
