/*
 * Lists report history page by page and opens customer details on tap. create stores an optional
 * type argument. init reads it back, registers for events, records a page view, adds item spacing
 * and sets the click listener. Each buildRequest fetches one page with the current offset and page
 * size and routes network failures and empty results to error(). A RefreshEvent only sets a flag,
 * and the reload happens in the next onResume. onDestroyView clears the pending calls and
 * unregisters from the event bus.
 */
package com.torneza.newlink.ui.work.report.history;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.work.model.ReportHistoryItem;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportHistoryListFragment extends BaseListFragment<ReportHistoryItem> implements BaseRecyclerViewAdapter.OnItemClickListener<ReportHistoryItem> {

    private CallManager callManager = new CallManager();
    private boolean needRefresh;
    /**
     * Stays null when the fragment was created without a type, and is then sent as null in the
     * request.
     */
    private String type;

    public static ReportHistoryListFragment create(String type) {
        ReportHistoryListFragment fragment = new ReportHistoryListFragment();
        // A null type adds no arguments at all, so getArguments() later returns null.
        if (type != null) {
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected void init(View rootView) {
        super.init(rootView);
        // Must stay paired with the unregister in onDestroyView, or events keep reaching a
        // destroyed view.
        EventBus.getDefault().register(this);
        DigStatisticsManager.savePvEvent("home/register/list");
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        // 17 dp is converted to pixels for both the spacing between items and the side margin.
        getRecyclerView().addItemDecoration(new ListItemDecoration.Builder().space(DensityUtil.dip2px(mActivity, 17.0F)).margin(DensityUtil.dip2px(mActivity, 17.0F)).build());
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected BaseListPageAdapter<ReportHistoryItem, ? extends RecyclerView.ViewHolder> getAdapter() {
        return new ReportHistoryAdapter(mActivity);
    }

    @Override
    public void buildRequest() {
        // Each request is added to callManager so that all calls can be cleared together in
        // onDestroyView.
        callManager.addCall(ApiClient.create(WorkApi.ReportApi.class)
                .getReportHistoryList(type, getOffset(), getPageSize())
        ).enqueue(new SimpleCallback<Result<ListVo<ReportHistoryItem>>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<ListVo<ReportHistoryItem>>> call, Throwable e) {
                // Network failures pass true to error(), while a response without data passes
                // false.
                ReportHistoryListFragment.this.error(true);
            }

            @Override
            public void onResponse(HttpCall<Result<ListVo<ReportHistoryItem>>> call, Result<ListVo<ReportHistoryItem>> response) {
                // Data and the "more" flag are only read when hasData() is true; otherwise the
                // list shows an error state.
                if (hasData()) {
                    ReportHistoryListFragment.this.setDatas(response.data.voList, response.data.more);
                } else {
                    ReportHistoryListFragment.this.error(false);
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        // Only sets a flag, so the list is not reloaded while the screen is in the background.
        needRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is not reset here, so every later resume reloads again.
            getDelegate().loadingRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        callManager.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseRecyclerViewAdapter adapter, View view, ReportHistoryItem item, int position) {
        Bundle bundle = new Bundle();
        // Only the customer id is passed; the detail screen loads the rest.
        bundle.putString("customerId", item.customerId);
        IntentUtil.goToOthers(mActivity, CustomDetailActivity.class, bundle);
    }

    /**
     * Carries no data; its arrival is the whole signal to reload.
     */
    public static class RefreshEvent {

    }
}
