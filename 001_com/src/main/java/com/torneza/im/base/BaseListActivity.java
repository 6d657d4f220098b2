package com.torneza.im.base;

import android.view.View;
import android.widget.ListView;

import com.torneza.im.R;
import com.prinono.libbusiness.view.MySwipeRefreshLayout;

/**
 * Base Activity with ListView based on {@link BaseAdapterViewActivity}, please implements method
 * {@link BaseAdapterViewActivity#setDataLoadFinish(List)},
 * {@link BaseAdapterViewActivity#createAdapter()} and
 * {@link BaseAdapterViewActivity#onDataLoading(boolean, int, int)}, then it will auto load data from net work
 *
 */
public abstract class BaseListActivity<D, L> extends BaseAdapterViewActivity<D, L, ListView> {

    @Override
    protected MySwipeRefreshLayout initRefreshView() {
        return (MySwipeRefreshLayout) findViewById(R.id.refresh);
    }

    /**
     * The header is added before setAdapter is called. The footer is added as not selectable, so
     * it does not report item clicks. It is only added if autoLoadingView already exists at this
     * point.
     */
    @Override
    protected void initAdapterView() {
        mAdapterView = (ListView) findViewById(R.id.list);
        View headerChildView = initHeaderChildView();
        if (headerChildView != null) {
            mAdapterView.addHeaderView(headerChildView);
        }
        if (autoLoadingView != null) {
            mAdapterView.addFooterView(autoLoadingView, null, false);
        }
        mAdapterView.setOnItemClickListener(this);
        mAdapterView.setOnItemLongClickListener(this);
    }

    @Override
    protected void setAdapter() {
        mAdapterView.setAdapter(mAdapter);
    }

    @Override
    protected void setContentView() {
        // The layout must contain the refresh and list ids read by initRefreshView and
        // initAdapterView.
        setContentView(R.layout.lib_list_content);
    }
}
