/*
 * Base adapter for lists built from one row layout: it holds a list, inflates resId when there is
 * no row to recycle, and passes the row, position and item to the subclass's bindView. Subclasses
 * implement only bindView.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseDataAdapter;

import java.util.List;

/**
 * 带模板的适配器
 */

public abstract class ResourceListAdapter<T> extends BaseDataAdapter<T> {

    protected final LayoutInflater mInflater;

    protected Context mContext;
    private final int mResId;
    private List<T> mData;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ResourceListAdapter(Context context, int resId) {
        // Starts with no data, so the count is 0 until setDatas supplies a list.
        this(context, resId, null);
    }

    public ResourceListAdapter(Context context, int resId, List<T> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResId = resId;
        mData = data;
    }

    @Override
    public void setDatas(List<T> data) {
        // Replaces the list reference; null is allowed and makes the count 0.
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        // Has no null check; it is reached from getView only for positions below getCount.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached; the list view
            // adds the returned row.
            convertView = mInflater.inflate(mResId, parent, false);
        }
        bindView(convertView, position, getItem(position));
        return convertView;
    }

    public abstract void bindView(View convertView, int position, T item);
}
