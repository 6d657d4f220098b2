package com.torneza.newlink.libcore.view.flowlayout.adapter;

import android.view.View;

import com.torneza.newlink.libcore.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * The tags of a TagFlowLayout: one view each; notifyDataChanged lays them out again.
 */
public abstract class TagAdapter<T> {

    public interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> mData;
    private OnDataChangedListener mListener;

    public TagAdapter(List<T> data) {
        mData = data;
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mListener = listener;
    }

    public void notifyDataChanged() {
        if (mListener != null) {
            mListener.onChanged();
        }
    }
}
