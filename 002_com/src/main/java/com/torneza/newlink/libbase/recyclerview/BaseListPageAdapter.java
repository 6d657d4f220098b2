package com.torneza.newlink.libbase.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * The adapter of a paged list (BaseListActivity, BaseListFragment): the first page replaces the
 * items, each later page is added after them.
 */
public abstract class BaseListPageAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<T, VH> {

    public void addData(List<T> data) {
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }
}
