/*
 * ListView variant of BaseAdapterViewActivity. It sets the lib_list_content layout, finds the
 * refresh layout and list by id, adds the optional header and the auto-loading footer, registers
 * itself for clicks and long clicks, and binds mAdapter.
 */
package com.torneza.newhouse.ui.base;

import android.view.View;
import android.widget.ListView;

import com.torneza.im.R;
import com.prinono.libbusiness.view.MySwipeRefreshLayout;

public abstract class BaseListActivity<D, L> extends BaseAdapterViewActivity<D, L, ListView> {

    @Override
    protected MySwipeRefreshLayout initRefreshView() {
        return (MySwipeRefreshLayout) findViewById(R.id.refresh);
    }

    @Override
    protected void initAdapterView() {
        mAdapterView = (ListView) findViewById(R.id.list);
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
    }

    @Override
    protected void setAdapter() {
        mAdapterView.setAdapter(mAdapter);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.lib_list_content);
    }
}
