/*
 * Builds the fragment's view from the fixed libbase_list layout, inflated with the plug-in theme,
 * and hands the list to a ListDelegate. The delegate runs buildRequest each time it needs a page,
 * and the subclass answers through setDatas or error. Each accessor forwards to the delegate, so
 * none of them works before onCreateView has run.
 */
package com.torneza.newlink.libbase.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.R;

import java.util.List;

/**
 * A fragment of one paged list (ListDelegate), as BaseListActivity.
 */
public abstract class BaseListFragment<T> extends BaseFragment {
    protected BaseListPageAdapter<T, ? extends RecyclerView.ViewHolder> mAdapter;
    private ListDelegate<T> mDelegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with the plug-in's inflater, not the one passed in, so the
        // plug-in's theme applies.
        View root = getPluginLayoutInflater().inflate(R.layout.libbase_list, container, false);
        // The adapter is needed before the delegate, which is built with it.
        mAdapter = getAdapter();
        mDelegate = new ListDelegate<>(root, mAdapter, new Runnable() {
            @Override
            public void run() {
                buildRequest();
            }
        });
        // init runs before the first load, so setup done there is in place when the first request
        // goes out.
        init(root);
        // Starts the first page load before the view is even returned.
        mDelegate.loadingRefresh();
        return root;
    }

    protected abstract BaseListPageAdapter<T, ? extends RecyclerView.ViewHolder> getAdapter();

    protected void init(View root) {
    }

    public abstract void buildRequest();

    public ListDelegate<T> getDelegate() {
        return mDelegate;
    }

    public RecyclerView getRecyclerView() {
        return mDelegate.getRecyclerView();
    }

    public void setDatas(List<T> data, boolean more) {
        mDelegate.setDatas(data, more);
    }

    public void error(boolean isNetError) {
        mDelegate.error(isNetError);
    }

    public void refresh() {
        mDelegate.refresh();
    }

    public void loadingRefresh() {
        mDelegate.loadingRefresh();
    }

    public int getPageSize() {
        return mDelegate.getPageSize();
    }

    public int getLoadPage() {
        return mDelegate.getLoadPage();
    }

    public int getOffset() {
        return mDelegate.getOffset();
    }
}
