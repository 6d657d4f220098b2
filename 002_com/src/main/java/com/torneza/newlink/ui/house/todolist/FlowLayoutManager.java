/*
 * Places items in rows like wrapped text, using each item's own measured size. Every layout pass
 * adds all items, so with autoMeasure the list's height follows its rows.
 */
package com.torneza.newlink.ui.house.todolist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the items out like words: left to right, a new row where the next item no longer fits;
 * the list grows to its rows (autoMeasure) and does not scroll itself.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private final boolean mAutoMeasure;

    public FlowLayoutManager(Context context, boolean autoMeasure) {
        mAutoMeasure = autoMeasure;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return mAutoMeasure;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each pass starts from no attached views and lays out every position, not only the ones
        // on screen.
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            // A new row starts only when the current row is not empty, so an item wider than the
            // row stays alone on it. Example: with width 300 and items of 120, 120 and 100, the
            // third would end at 340, so it moves down by the height of the taller of the first
            // two.
            if (x > getPaddingLeft() && x - getPaddingLeft() + w > width) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecorated(child, x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
