/*
 * Fragment base that puts the paging logic of BaseAdapterViewFragment on a ListView. onCreateView
 * inflates lib_list_content and runs initViews, which calls back into the refresh-view lookup,
 * list setup and adapter binding defined here.
 */
package com.torneza.newhouse.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torneza.im.R;
import com.prinono.libbusiness.view.MySwipeRefreshLayout;

/**
 * 带有ListView的基础页面,实现常用方法
 */
public abstract class BaseListFragment<D, L> extends BaseAdapterViewFragment<D, L, ListView> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_list_content, container, false);
        initViews(view);
        return view;
    }

    /**
     * 是否需要显示分割线
     */
    protected boolean isNeedDriverLine() {
        return true;
    }

    @Override
    protected MySwipeRefreshLayout initRefreshView(View view) {
        return (MySwipeRefreshLayout) view.findViewById(R.id.refresh);
    }

    @Override
    protected void initAdapterView(View view) {
        mAdapterView = (ListView) view.findViewById(R.id.list);
        View headerView = initHeaderChildView();
        if (headerView != null) {
            mAdapterView.addHeaderView(headerView);
        }
        if (autoLoadingView != null) {
            // The footer is added as not selectable, so taps on it are not passed to onItemClick.
            mAdapterView.addFooterView(autoLoadingView, null, false);
        }

        mAdapterView.setOnItemClickListener(this);
        mAdapterView.setOnItemLongClickListener(this);
        // A subclass returns false from isNeedDriverLine to remove the row divider.
        if (!isNeedDriverLine()) {
            mAdapterView.setDivider(null);
        }
    }

    @Override
    protected void setAdapter() {
        mAdapterView.setAdapter(mAdapter);
    }
}
