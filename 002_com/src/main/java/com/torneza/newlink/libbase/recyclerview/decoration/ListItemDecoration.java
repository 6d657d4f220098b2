/*
 * Adds a gap after each row: below it in a vertical list, and to its right in a horizontal one.
 * gapAfter decides the size for both the offsets and the painting. The last row gets bottomMargin
 * instead of space. With ignore set, the header row, the footer row and the row just before the
 * footer get no gap. A colour makes onDraw fill each gap, inset by the margins in vertical lists.
 */
package com.torneza.newlink.libbase.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;

/**
 * Gaps between the rows of a list (vertical or horizontal), painted in a colour if one is given:
 * the divider can be inset (margin on both sides, leftDecorationMargin on the start side), the
 * last row can keep a gap after it (bottomMargin), and ignore() leaves the header and footer rows
 * of a BaseRecyclerViewAdapter without gaps.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final int mLeftMargin;
    private final int mRightMargin;
    private final int mBottomMargin;
    private final boolean mIgnoreHeaderFooter;
    private final Paint mPaint;

    private ListItemDecoration(Builder builder) {
        mSpace = builder.mSpace;
        // The start inset is margin plus leftDecorationMargin and the end inset is margin alone;
        // both apply only when painting a vertical list.
        mLeftMargin = builder.mMargin + builder.mLeftDecorationMargin;
        mRightMargin = builder.mMargin;
        mBottomMargin = builder.mBottomMargin;
        mIgnoreHeaderFooter = builder.mIgnore;
        if (builder.mColor != null) {
            mPaint = new Paint();
            mPaint.setColor(builder.mColor);
        } else {
            mPaint = null;
        }
    }

    public static class Builder {
        private int mSpace;
        private int mMargin;
        private int mLeftDecorationMargin;
        private int mBottomMargin;
        private boolean mIgnore;
        private Integer mColor;

        public Builder space(int space) {
            mSpace = space;
            return this;
        }

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        public Builder margin(int margin) {
            mMargin = margin;
            return this;
        }

        public Builder leftDecorationMargin(int margin) {
            mLeftDecorationMargin = margin;
            return this;
        }

        public Builder bottomMargin(int margin) {
            mBottomMargin = margin;
            return this;
        }

        public Builder ignore() {
            mIgnore = true;
            return this;
        }

        public ListItemDecoration build() {
            return new ListItemDecoration(this);
        }
    }

    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Anything but a horizontal LinearLayoutManager counts as vertical. GridLayoutManager
        // extends LinearLayoutManager, so its own orientation is used.
        return !(manager instanceof LinearLayoutManager) || ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    /** The gap after the row at position. */
    private int gapAfter(RecyclerView parent, View view) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return 0;
        }
        // The checks use the adapter's getItemViewType, so they match only adapters that use these
        // two constants.
        if (mIgnoreHeaderFooter) {
            int type = adapter.getItemViewType(position);
            // The row just before the footer also gets no gap, so the footer sits right against
            // the last item.
            if (type == BaseRecyclerViewAdapter.TYPE_HEADER || type == BaseRecyclerViewAdapter.TYPE_FOOTER
                    || (position + 1 < adapter.getItemCount() && adapter.getItemViewType(position + 1) == BaseRecyclerViewAdapter.TYPE_FOOTER)) {
                return 0;
            }
        }
        // Example: 5 rows, space 2 and bottomMargin 8 without ignore give 2 to rows 0 to 3 and 8
        // to row 4. With ignore and a footer at row 4, rows 3 and 4 get 0.
        return position == adapter.getItemCount() - 1 ? mBottomMargin : mSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isVertical(parent)) {
            // Offsets only ever go after a row, never before it.
            outRect.set(0, 0, 0, gapAfter(parent, view));
        } else {
            outRect.set(0, 0, gapAfter(parent, view), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mPaint == null) {
            return;
        }
        boolean vertical = isVertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int gap = gapAfter(parent, child);
            // Rows with no gap, such as ignored rows or a last row with bottomMargin 0, are not
            // painted.
            if (gap <= 0) {
                continue;
            }
            if (vertical) {
                // A vertical divider spans the list's inner width minus the insets; a horizontal
                // gap spans the child's height with no insets.
                c.drawRect(parent.getPaddingLeft() + mLeftMargin, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - mRightMargin, child.getBottom() + gap, mPaint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + gap, child.getBottom(), mPaint);
            }
        }
    }
}
