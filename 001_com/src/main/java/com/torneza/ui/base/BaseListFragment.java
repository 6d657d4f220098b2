/*
 * Fills the BaseAdapterViewFragment hooks with the refresh layout and ListView, always inflating
 * lib_list_content. It attaches an optional header, any auto-loading footer that already exists,
 * and the click and long-click listeners; subclasses can also turn off row dividers.
 */
package com.torneza.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.ui.view.MySwipeRefreshLayout;
import com.cydetec.nuwa.Hack;

public abstract class BaseListFragment<D, L> extends
        BaseAdapterViewFragment<D, L, ListView> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_list_content, container,
                false);
        initViews(view);
        return view;
    }

    /**
     * Subclasses return false to remove the divider between rows; initAdapterView then sets the
     * ListView divider to null.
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
            ((ListView) mAdapterView).addHeaderView(headerView);
        }
        // The footer is added only if the base class has already created it, and as not
        // selectable, so taps on it are not treated as item selections.
        if (autoLoadingView != null) {
            ((ListView) mAdapterView).addFooterView(autoLoadingView, null,
                    false);
        }
        ((ListView) mAdapterView).setOnItemClickListener(this);
        ((ListView) mAdapterView).setOnItemLongClickListener(this);
        if (!isNeedDriverLine()) {
            ((ListView) mAdapterView).setDivider(null);
        }
    }

    @Override
    protected void setAdapter() {
        ((ListView) mAdapterView).setAdapter(mAdapter);
    }
}
