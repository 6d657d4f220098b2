/*
 * Click handler for the child views of one list row that forwards each click, with the row's
 * stored position and item, to the shared OnItemClickListener.
 */
package com.torneza.newlink.libcore.callback;

import android.view.View;

/**
 * item的所有子View点击事件都将走这个listener. item模板中所有的BvDataBinding&lt;? extend
 * ViewDataBinding&gt;, 都应该将这个Listener注册到相应的控件中
 */

public class SubItemClickListener<T> implements View.OnClickListener {

    public int mPosition;
    public T mItem;
    public OnItemClickListener<T> mItemClickListener;

    public SubItemClickListener(int position, T item, OnItemClickListener<T> itemClickListener) {
        mPosition = position;
        mItem = item;
        mItemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // A null listener is allowed: the click is then ignored.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(mPosition, mItem, v);
        }
    }
}
