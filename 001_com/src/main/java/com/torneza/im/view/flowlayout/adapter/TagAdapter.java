/*
 * Holds the item list behind a tag layout and the single listener told of changes; subclasses
 * build each item's view in getView. A null list becomes an empty one, so getCount returns 0
 * rather than failing. Changes to the list show on screen only after notifyDataChanged reaches the
 * listener.
 */
package com.torneza.im.view.flowlayout.adapter;

import android.view.View;

import com.torneza.im.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a TagFlowLayout: one view per item.
 */
public abstract class TagAdapter<T> {

    public interface OnDataChangedListener {
        void onChanged();
    }

    private List<T> mTagDatas;
    /**
     * Only one listener is kept; a later set replaces the earlier one.
     */
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas != null ? datas : new ArrayList<T>();
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
