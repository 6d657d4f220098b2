/*
 * Gives every RecyclerView item the same offsets on each side. The offsets are fixed once in a
 * constructor, from a dimension resource, one value, a vertical/horizontal pair, or four separate
 * values.
 */
package com.torneza.im.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class MarginDecoration extends RecyclerView.ItemDecoration {
    private int top;
    private int left;
    private int bottom;
    private int right;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MarginDecoration(Context context) {
        // getDimensionPixelSize turns the resource into whole pixels for this screen.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.material_4dp);
        right= top=left=bottom=margin;
    }

    public MarginDecoration(int margin) {
        right= top=left=bottom=margin;
    }

    public MarginDecoration(int verticalMargin,int horizontalMargin) {
        // For example, MarginDecoration(8, 16) gives top = bottom = 8 and left = right = 16.
        right= left=horizontalMargin;
        top=bottom=verticalMargin;
    }

    /**
     * The arguments run left, right, top, bottom, which is not Rect's left, top, right, bottom
     * order.
     */
    public MarginDecoration(int left,int right,int top,int bottom) {
        this.right= right;
        this.left=left;
        this.top=top;
        this.bottom=bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // The item's position is ignored, so first and last items get the same space as the rest.
        outRect.set(left, top, right, bottom);
    }

}
