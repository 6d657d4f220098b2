package com.torneza.im.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torneza.im.R;
import com.prinono.libbusiness.view.MySwipeRefreshLayout;

/**
 * Base Fragment with ListView, extended by {@link BaseAdapterViewFragment}
 * please implements method {@link BaseAdapterViewFragment#setDataLoadFinish(List)},
 * {@link BaseAdapterViewFragment#createAdapter()} and
 * {@link BaseAdapterViewFragment#onDataLoading(boolean, int, int)}, then it will auto load data from net work
 * <p/>
 *
 */
public abstract class BaseListFragment<D, L> extends BaseAdapterViewFragment<D, L, ListView> {

    /**
     * Inflated without attaching to the container. initViews then finds the refresh and list views
     * in it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.lib_list_content, container, false);
        initViews(contentView);
        return contentView;
    }

    /**
     * whether the list shows divider lines
     * @return
     */
    protected boolean isNeedDriverLine() {
        return true;
    }

    @Override
    protected MySwipeRefreshLayout initRefreshView(View contentView) {
        return (MySwipeRefreshLayout) contentView.findViewById(R.id.refresh);
    }

    @Override
    protected void initAdapterView(View contentView) {
        // The header is added before setAdapter is called. The footer goes in as not selectable,
        // and only if autoLoadingView already exists.
        mAdapterView = (ListView) contentView.findViewById(R.id.list);
        View headerChildView = initHeaderChildView();
        if (headerChildView != null) {
            mAdapterView.addHeaderView(headerChildView);
        }
        if (autoLoadingView != null) {
            mAdapterView.addFooterView(autoLoadingView, null, false);
        }
        mAdapterView.setOnItemClickListener(this);
        mAdapterView.setOnItemLongClickListener(this);
        if (!isNeedDriverLine()) {
            mAdapterView.setDivider(null);
        }
    }

    @Override
    protected void setAdapter() {
        mAdapterView.setAdapter(mAdapter);
    }
}
