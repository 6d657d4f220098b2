/*
 * Fills the BaseAdapterViewActivity hooks with the refresh layout and ListView from
 * lib_list_content. It attaches an optional header and any auto-loading footer that already
 * exists, and routes item clicks and long clicks to the activity itself.
 */
package com.torneza.ui.base;

import android.view.View;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.ui.view.MySwipeRefreshLayout;
import com.cydetec.nuwa.Hack;

/**
 * ListAdapterView
 *
 * @param <D> THE listview Adapter item Object
 * @param <L> THE netwrok response data object
 */
public abstract class BaseListActivity<D, L> extends
        BaseAdapterViewActivity<D, L, ListView> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected MySwipeRefreshLayout initRefreshView() {
        return (MySwipeRefreshLayout) findViewById(R.id.refresh);
    }

    @Override
    protected void initAdapterView() {
        // The header is added only when initHeaderChildView returns a view, and the footer only if
        // autoLoadingView already exists at this point. The footer is added as not selectable, so
        // taps on it are not item selections.
        mAdapterView = (ListView) findViewById(R.id.list);
        View headerView = initHeaderChildView();
        if (headerView != null)
            ((ListView) mAdapterView).addHeaderView(headerView);
        if (autoLoadingView != null) {
            ((ListView) mAdapterView).addFooterView(autoLoadingView, null,
                    false);
        }
        ((ListView) mAdapterView).setOnItemClickListener(this);
        ((ListView) mAdapterView).setOnItemLongClickListener(this);
    }

    @Override
    protected void setAdapter() {
        ((ListView) mAdapterView).setAdapter(mAdapter);
    }

    @Override
    protected void setContentView() {
        // This layout must provide the refresh and list ids looked up above.
        setContentView(R.layout.lib_list_content);
    }
}
