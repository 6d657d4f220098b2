/*
 * ListView base for activities built on BaseAdapterViewActivityL. It attaches the default header
 * and footer, turns click positions past the header views into item positions, and turns a paged
 * HTTP response into a single setDatas call.
 */
package com.torneza.newhouse.ui.base;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torneza.im.R;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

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
        mAdapterView.addFooterView(mFooterView, null, false);

        mAdapterView.setOnItemClickListener(this);
        mAdapterView.setOnItemLongClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> a, View v, int position, long id) {
        AnalyticsEventsBridge.onItemClick(a, v, position, id);
        // Uses the list's real header count: with one header, a tap at 3 reaches onRealItemClick
        // as 2. Taps on headers are dropped, and because this method is final, subclasses override
        // onRealItemClick instead.
        if (position >= mAdapterView.getHeaderViewsCount()) {
            onRealItemClick(a, v, position - mAdapterView.getHeaderViewsCount(), id);
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        // Long clicks on a header return false, so they are not consumed.
        if (position < mAdapterView.getHeaderViewsCount()) {
            return false;
        }
        onRealItemLongClick(parent, v, position - mAdapterView.getHeaderViewsCount(), id);
        return true;
    }

    public void onRealItemClick(AdapterView<?> a, View v, int position, long id) {

    }

    public void onRealItemLongClick(AdapterView<?> parent, View v, int position, long id) {

    }

    protected void handleCall(@NonNull HttpCall<Result<ListVo<D>>> call) {
        call.enqueue(new LinkCallbackAdapter<Result<ListVo<D>>>() {
            @Override
            public void onResponse(Result<ListVo<D>> data, Response<?> raw, Throwable error) {
                List<D> items = null;
                // errno 0 with a page sets the page total and passes the rows on. errno 0 without
                // a page passes an empty list, which counts as no data. Null data or any other
                // errno leaves items null, which setDatas treats as a failed load.
                if (data != null && data.errno == 0) {
                    if (data.data != null && data.data.voList != null) {
                        // A total of 45 items gives 3 pages through getTotalPages.
                        setTotalPages(getTotalPages(data.data.total));
                        items = data.data.voList;
                    } else {
                        items = new ArrayList<>();
                    }

                }
                setDatas(items);
            }
        });
    }
}
