/*
 * Builds a ListView fragment on top of the paged adapter-view base. onCreateView inflates the list
 * layout and calls initViews, which calls back into initRefreshView and initAdapterView here.
 * Header, footer, divider and click handling are configured there, and clicks are passed to
 * subclasses with header rows removed from the position.
 */
package com.torneza.newlink.libcore.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;

@Deprecated
public abstract class BaseOldListFragment<D> extends BaseAdapterViewFragment<D, ListView>
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the refresh, list, no-data and loading ids that
        // initViews and the lookups below expect.
        View view = getPluginLayoutInflater().inflate(R.layout.lib_list_content, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected MySwipeRefreshLayout initRefreshView(View view) {
        return (MySwipeRefreshLayout) view.findViewById(R.id.refresh);
    }

    @Override
    protected void initAdapterView(View view) {
        // autoLoadingView already exists at this point because initViews creates it before calling
        // this method. It is added as a non-selectable footer after any header.
        mAdapterView = (ListView) view.findViewById(R.id.list);
        View headerView = initHeaderChildView();
        if (headerView != null) {
            mAdapterView.addHeaderView(headerView);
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

    /**
     * Header rows are ignored, and the position is rebased, e.g. with one header, tapping position
     * 1 gives item 0 to onRealItemClick.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < mAdapterView.getHeaderViewsCount()) {
            return;
        }
        position = position - mAdapterView.getHeaderViewsCount();
        onRealItemClick(parent, view, position, id);
    }

    protected void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns false for header rows so the long press goes unhandled; every data row is
        // reported as consumed.
        if (position < mAdapterView.getHeaderViewsCount()) {
            return false;
        }
        position = position - mAdapterView.getHeaderViewsCount();
        onRealItemLongClick(parent, view, position, id);
        return true;
    }

    protected void onRealItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 是否需要显示分割线,默认true.
     * @return true 显示分割线 false 不显示
     */
    protected boolean isNeedDriverLine() {
        return true;
    }
}
