/*
 * Holds a FullListView's items and makes one view per item through the abstract getView; setting
 * data asks the attached view to rebuild every row, and setAdapter does the attaching.
 */
package com.cydetec.common.ui.view.fulllist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a {@link FullListView}; subclasses make each item's view.
 */
public abstract class FullListAdapter<T> {
    protected final Context mContext;
    protected final LayoutInflater mInflate;
    private List<T> mData = new ArrayList<>();
    private FullListView mListView;

    public FullListAdapter(Context context) {
        mContext = context;
        mInflate = LayoutInflater.from(context);
    }

    public abstract View getView(ViewGroup parent, int position, T item);

    /** Shows these items (none for null). */
    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        // Before attach there is no view to refresh; the data is still kept and shown once the
        // adapter is set.
        if (mListView != null) {
            mListView.refresh();
        }
    }

    public List<T> getData() {
        return mData;
    }

    void attach(FullListView listView) {
        mListView = listView;
    }
}
