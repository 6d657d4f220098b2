package com.torneza.newlink.libcore.view.fulllist;

import android.content.Context;

import com.torneza.im.view.fulllist.FullAdapter;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;

/**
 * The library's list adapter for a FullListView: its data changes are told to the view, which lays
 * out every row.
 */
public abstract class BaseFullListAdapter<D> extends BaseListAdapter<D> implements FullAdapter {

    private OnDataChangedListener mOnDataChangedListener;

    public BaseFullListAdapter(Context context) {
        super(context);
    }

    @Override
    public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        mOnDataChangedListener = onDataChangedListener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onDataChanged();
        }
    }
}
