/*
 * Click listener bound to one list row. It stores the row's position and item, and forwards each
 * click, together with the clicked view, to the given OnItemClickListener.
 */
package com.torneza.ui.itf;

import android.view.View;

/**
 * ListView GridView Click转发监听器(直接添加到每个item就可以了)
 */

public class SubOnItemClickListener implements View.OnClickListener {

    public OnItemClickListener mItemClickListener;
    public int mPosition;
    public Object mItem;

    public SubOnItemClickListener(int position, Object item, OnItemClickListener itemClickListener) {
        this.mPosition = position;
        this.mItem = item;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // With a null listener, clicks are ignored.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(mPosition, mItem, v);
        }
    }
}
