/*
 * Specialises the deprecated list activity base for a ListView. It binds the refresh and list
 * views by id, adds the inherited header and footer views, and shifts click positions past the
 * headers. It also turns a paged HttpCall result into setDatas calls, with hooks for the raw
 * response and the total count.
 */
package com.torneza.newlink.libcore.base;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class BaseListActivityL<D> extends BaseAdapterViewActivityL<D, ListView> {

    @Override
    protected MySwipeRefreshLayout initRefreshView() {
        return (MySwipeRefreshLayout) findViewById(R.id.refresh);
    }

    @Override
    protected void initAdapterView() {
        mAdapterView = (ListView) findViewById(R.id.list);
        if (mDefaultHeaderView != null) {
            mAdapterView.addHeaderView(mDefaultHeaderView);
        }
        // The footer is added as non-selectable, so tapping it produces no item click.
        mAdapterView.addFooterView(mFooterView, null, false);
        mAdapterView.setOnItemClickListener(this);
        mAdapterView.setOnItemLongClickListener(this);
    }

    /**
     * Taps on header rows are dropped, and other positions are shifted to data indices, e.g. with
     * one header, position 3 reaches onRealItemClick as 2.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < mAdapterView.getHeaderViewsCount()) {
            return;
        }
        position = position - mAdapterView.getHeaderViewsCount();
        onRealItemClick(parent, view, position, id);
    }

    public void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < mAdapterView.getHeaderViewsCount()) {
            return false;
        }
        position = position - mAdapterView.getHeaderViewsCount();
        onRealItemLongClick(parent, view, position, id);
        return true;
    }

    public void onRealItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Accepts an untyped call and hands it on as a paged result call, so the caller must pass a
     * call whose body really is Result<ListVo<D>>.
     */
    protected void handleCall(@NonNull HttpCall call) {
        handleCall2(call);
    }

    private void handleCall2(@NonNull HttpCall<Result<ListVo<D>>> call) {
        call.enqueue(new SimpleCallback<Result<ListVo<D>>>() {

            @Override
            public void onResponse(HttpCall<Result<ListVo<D>>> call, Result<ListVo<D>> response) {
                onListResponse(response);
                List<D> items = null;
                int total = 0;
                if (response != null && response.errno == 0) {
                    if (response.data != null && response.data.voList != null) {
                        setTotalPages(getTotalPages(response.data.total));
                        total = response.data.total;
                        items = response.data.voList;
                    } else {
                        items = new ArrayList<>();
                    }
                }
                setDatas(items);
                handleAssistData(items, total);
            }
        });
    }

    public void handleAssistData(List<D> data, int total) {
    }

    protected void onListResponse(Result<ListVo<D>> result) {
    }
}
