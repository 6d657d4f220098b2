/*
 * Base adapter over an internal list. Subclasses only build rows, while the base supplies the
 * count, items, position-as-id, list replacement and a helper that hides a view on the last row.
 */
package com.cydetec.sdk.common.ui.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<D> extends BaseAdapter {

    protected LayoutInflater mInflater;

    protected Context context;

    /**
     * Owned by the adapter: setDataList copies entries into it instead of keeping the caller's
     * list.
     */
    private final List<D> mList = new ArrayList<>();

    public BaseListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public D getItem(int position) {
        // An out-of-range position throws, as ArrayList.get does.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    public void setDataList(@Nullable List<D> list) {
        // Null clears the list; in both branches observers are notified so the list view redraws.
        if (null == list) {
            mList.clear();
        } else {
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    public List<D> getDataList() {
        return mList;
    }

    /**
     * With 4 items only position 3 hides the view; the visible branch restores views on recycled
     * rows.
     */
    public void hideLastPositionView(int position, View v) {
        if (position == getCount() - 1) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }
}
