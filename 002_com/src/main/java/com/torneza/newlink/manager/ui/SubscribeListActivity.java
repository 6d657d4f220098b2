/*
 * Shows a paged list of subscription records under a header with the time range and
 * deal/cooperation counts, plus an agent filter. The base list activity calls getDatas for each
 * page; it sends mRequestInfo with an offset and passes the parsed rows to setDatas and
 * handleAssistData. A RouteAgentFilterHandler loads the filter choices, and picking one sets
 * searchAgentId on the same mRequestInfo and reloads from the first page. Callers build the launch
 * bundle with newTransBundle, and initIntentData reads the time range and request info from the
 * bundle it receives.
 */
package com.torneza.newlink.manager.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.ui.manager.IRouteAgentFilterDataSet;
import com.torneza.newlink.libcore.ui.manager.RouteAgentFilterBlockView;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.manager.R;
import com.torneza.newlink.manager.adapter.SubscribeAdapter;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.bean.SubscribeBean;
import com.torneza.newlink.manager.model.request.AgentFilterRequestInfo;
import com.torneza.newlink.manager.model.response.RouteSubscribeResult;
import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class SubscribeListActivity extends BaseListActivityL<SubscribeBean> implements RouteAgentFilterBlockView.OnFilterItemClick {

    /**
     * Bundle keys written by newTransBundle and read back in initIntentData.
     */
    public static final String KEY_ALL_SUBSCRIBE = "key_all_subscribe";
    public static final String KEY_OTHER_SUBSCRIBE = "key_other_subscribe";
    public static final String DEFAULT_NULL = "--";
    public static final String KEY_TIME_RANGE_STR = "key_time_range";

    private HttpCall<Result<RouteSubscribeResult>> listCall;
    private ManagerHeadView mManagerHeadView;
    private Unbinder mUnbinder;
    private String timeRangeStr;
    private String mMainDeal;
    private String mCooperation;

    @BindView(R.id.filter_view)
    RouteAgentFilterBlockView mFilterView;
    @BindView(R.id.tv_bar_right)
    CommonTextView mBtnFilter;
    private RouteAgentFilterHandler mFilterHandler;
    /**
     * Shared request state: its params seed the filter handler, getDatas sets its offset, and
     * filter clicks set its agent id.
     */
    private AgentFilterRequestInfo mRequestInfo = new AgentFilterRequestInfo();

    @OnClick(R.id.btn_back) public void clickBtnBack() {
        this.finish();
    }

    public static Bundle newTransBundle(String allSubscribe, String otherSubscribe, String timeRangeStr, TimeRequestInfo requestInfo) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ALL_SUBSCRIBE, allSubscribe);
        bundle.putString(KEY_OTHER_SUBSCRIBE, otherSubscribe);
        bundle.putString(KEY_TIME_RANGE_STR, timeRangeStr);
        // The time info is stored under the literal key "info", which initIntentData reads with
        // the same key.
        bundle.putSerializable("info", requestInfo);
        return bundle;
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        // With no bundle, timeRangeStr stays null and mRequestInfo keeps its defaults.
        if (savedInstanceState != null) {
            savedInstanceState.getString(KEY_ALL_SUBSCRIBE);
            savedInstanceState.getString(KEY_OTHER_SUBSCRIBE);
            timeRangeStr = savedInstanceState.getString(KEY_TIME_RANGE_STR);
            mRequestInfo.trans((TimeRequestInfo) savedInstanceState.getSerializable("info"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts a timing measurement that onListResponse ends with logEndTime.
        BootTimeUtil.logStartTime(this);

        DigStatisticsManager.savePvEvent("home/tour/perf");
        setTitle(R.string.subsribe_title);

        // Needs mFilterView and mBtnFilter, which ButterKnife binds in setContentView, so it must
        // run after the layout is set.
        handleFilter();
    }

    @Override
    protected View initHeaderChildView() {
        mManagerHeadView = new ManagerHeadView(this);
        // Only the time range is shown at first; the count text is added once a successful
        // response arrives.
        mManagerHeadView.setText(timeRangeStr, null, null);
        mManagerHeadView.setPadding(DensityUtil.dip2px(this, 17), 0, DensityUtil.dip2px(this, 17), 0);
        return mManagerHeadView;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_list_subscribe);
        mUnbinder = ButterKnife.bind(this);
    }

    private void handleFilter() {
        mFilterHandler = new RouteAgentFilterHandler();
        // The handler gets the request params as they are now, before any agent filter is chosen.
        mFilterHandler.setRequestParams(RequestMapGenerateUtil.getBodyParams(mRequestInfo));
        mFilterHandler.bindFilterView(mFilterView, mBtnFilter, false);
        mFilterHandler.getFilterData(false);
        mBtnFilter.setVisibility(View.VISIBLE);
        mBtnFilter.setText(R.string.new_add_increase_select);
        mFilterView.setOnFilterItemClick(this);
    }

    @Override
    protected BaseListAdapter<SubscribeBean> getAdapter() {
        return new SubscribeAdapter(this);
    }

    @Override
    protected void onListResponse(Result<ListVo<SubscribeBean>> result) {
        BootTimeUtil.logEndTime(this);
    }

    @Override
    protected void getDatas() {
        // Page offset in rows: page index 2 with a limit of 20 gives offset 40.
        mRequestInfo.offset = (getPageIndex() * mRequestInfo.limit);

        // Cancels the previous page request so its late response cannot replace this one's rows.
        if (listCall != null) {
            listCall.cancel();
        }
        listCall = ApiClient.create(Api.class).getSubscribeListResponse(RequestMapGenerateUtil.getBodyParams(mRequestInfo));
        listCall.enqueue(new SimpleCallback<Result<RouteSubscribeResult>>() {
            @Override
            public void onResponse(HttpCall<Result<RouteSubscribeResult>> call, Result<RouteSubscribeResult> response) {
                int totalSize = 0;
                List<SubscribeBean> datas = null;

                // errno 0 means success. Missing data or a missing list becomes an empty list, and
                // the header is refreshed in both cases. On failure, null rows and a total of 0 go
                // to setDatas and handleAssistData.
                if (response != null && response.errno == 0) {
                    if (response.data != null && response.data.list != null) {
                        setTotalPages(getTotalPages(response.data.total));
                        totalSize = response.data.total;
                        datas = response.data.list;

                        mMainDeal = response.data.deal_count;
                        mCooperation = response.data.cooperation_count;
                    } else {
                        datas = new ArrayList<>();
                    }

                    initManagerHeadViewText();
                }
                setDatas(datas);
                handleAssistData(datas, totalSize);
            }
        });
    }

    private void initManagerHeadViewText() {
        // The two stored counts are formatted and joined with a slash, so "12" and "3" become
        // "12/3" before they go into the header string resource.
        String mainDeal = DataUtil.getFormatValue(mMainDeal);
        String cooperation = DataUtil.getFormatValue(mCooperation);

        StringBuilder sb = new StringBuilder();
        sb.append(mainDeal);
        sb.append("/");
        sb.append(cooperation);
        String str = String.format(getString(R.string.str_deal_and_cooperation), sb.toString());
        mManagerHeadView.setText(timeRangeStr, null, str);
    }

    @Override
    protected void onDestroy() {
        if (listCall != null) {
            listCall.cancel();
        }

        if (mFilterHandler != null) {
            mFilterHandler.cancel();
        }
        
        // mUnbinder is set in setContentView, and the bound views are released before the base
        // class is destroyed.
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onFilterItemClick(int position, IRouteAgentFilterDataSet selectData) {
        // Position 0 clears the agent filter; any other position filters by the chosen item's
        // value, and the list then reloads.
        if (position == 0) {
            mRequestInfo.searchAgentId = null;
        } else {
            mRequestInfo.searchAgentId = selectData.getValue();
        }
        onLoadingRefresh();
    }
}
