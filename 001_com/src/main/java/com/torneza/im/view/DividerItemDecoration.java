/*
 * Reserves one pixel after each item in getItemOffsets and paints a one-pixel bar of the given
 * colour into that gap in onDraw. The bar sits below each item for a vertical list and to the
 * right of each item for any other orientation.
 */
package com.torneza.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel line of the given colour between a RecyclerView's items, for either orientation.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Paint mPaint = new Paint();

    public DividerItemDecoration(Context context, int orientation, int colorRes) {
        mOrientation = orientation;
        mPaint.setColor(context.getResources().getColor(colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation value other than VERTICAL takes the horizontal branch; the 1px bottom or
        // right offset is the gap that onDraw paints.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Stops before the last attached child, so no bar is drawn after the final visible item
        // even though its gap is reserved; e.g. a child with bottom 100 gets a bar over y 100 to
        // 101.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + 1, mPaint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + 1,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
