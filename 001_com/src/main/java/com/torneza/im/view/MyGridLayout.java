/*
 * Arranges adapter-supplied children in a fixed number of equal-width columns and forwards taps
 * with each child's index. setGridAdapter replaces all children, onMeasure sizes the grid from the
 * tallest child, and onLayout places each child by its index.
 */
package com.torneza.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grid of equal cells, filled from an adapter, a set number of columns wide (share and
 * contact dialogs).
 */
public class MyGridLayout extends ViewGroup {

    public interface GridAdatper {
        View getView(int index);

        int getCount();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }

    private int mColumns = 4;
    private OnItemClickListener mOnItemClickListener;

    public MyGridLayout(Context context) {
        super(context);
    }

    public MyGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColums(int columns) {
        // Clamped to at least 1 because the column count is a divisor in both measuring and
        // layout.
        mColumns = Math.max(1, columns);
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setGridAdapter(GridAdatper adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            View child = adapter.getView(i);
            // Each listener captures its own index and reads mOnItemClickListener at tap time, so
            // the listener can be set before or after the adapter.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, index);
                    }
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division drops leftover pixels: 403px wide with 4 columns gives 100px cells and
        // 3px unused.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / mColumns;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Rounds up: 10 children in 4 columns make (10 + 3) / 4 = 3 rows, each as tall as the
        // tallest child.
        int rows = (getChildCount() + mColumns - 1) / mColumns;
        setMeasuredDimension(width, rows * rowHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / mColumns;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % mColumns) * cellWidth;
            // A child's vertical offset is its row index times its own measured height.
            int top = getPaddingTop() + (i / mColumns) * child.getMeasuredHeight();
            child.layout(left, top, left + cellWidth, top + child.getMeasuredHeight());
        }
    }
}
