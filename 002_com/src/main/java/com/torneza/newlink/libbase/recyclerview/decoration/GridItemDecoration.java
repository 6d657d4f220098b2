/*
 * Gives each grid cell left and right offsets so that the outer margins and the inner gaps take
 * the same total width from every cell, which keeps the cells equally wide. Every row after the
 * first also gets a top gap. Options are collected in Builder, and a colour makes onDraw paint the
 * offset strips around each child.
 */
package com.torneza.newlink.libbase.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of a grid: space between the columns and the rows (verticalSpace for the rows alone),
 * margins before the first column and after the last, the cells kept of one width; the gaps
 * are painted in a colour if one is given.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final int mVerticalSpace;
    private final int mStartMargin;
    private final int mEndMargin;
    private final Paint mPaint;

    private GridItemDecoration(Builder builder) {
        mSpace = builder.mSpace;
        // Without verticalSpace, the rows are as far apart as the columns.
        mVerticalSpace = builder.mVerticalSpace != null ? builder.mVerticalSpace : builder.mSpace;
        mStartMargin = builder.mStartMargin;
        mEndMargin = builder.mEndMargin;
        if (builder.mColor != null) {
            mPaint = new Paint();
            mPaint.setColor(builder.mColor);
        } else {
            mPaint = null;
        }
    }

    public static class Builder {
        private int mSpace;
        private Integer mVerticalSpace;
        private int mStartMargin;
        private int mEndMargin;
        private Integer mColor;

        public Builder space(int space) {
            mSpace = space;
            return this;
        }

        public Builder verticalSpace(int space) {
            mVerticalSpace = space;
            return this;
        }

        public Builder startMargin(int margin) {
            mStartMargin = margin;
            return this;
        }

        public Builder endMargin(int margin) {
            mEndMargin = margin;
            return this;
        }

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Any layout manager other than GridLayoutManager is treated as a single column.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The column is position % spanCount, which assumes each item takes one span.
        int column = position % spanCount;
        int total = mStartMargin + mEndMargin + (spanCount - 1) * mSpace;
        // Example: spanCount 3, both margins 12 and space 6 give total 36 and perCell 12. Column 0
        // gets left 12 and right 0, column 1 gets 6 and 6, and column 2 gets 0 and 12, so each gap
        // is 6 wide. When total does not divide by spanCount, the remainder is lost from the end
        // margin.
        int perCell = total / spanCount;
        int left = mStartMargin + column * mSpace - column * perCell;
        // Only the first row, positions below spanCount, gets no top gap, and nothing is added
        // below any cell.
        outRect.set(left, position < spanCount ? 0 : mVerticalSpace, perCell - left, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mPaint == null) {
            return;
        }
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Paints the left strip, the right strip and the strip above each child, all within
            // its decorated bounds.
            c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, mPaint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, mPaint);
            c.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), mPaint);
        }
    }
}
