/*
 * Lists recommended customers under four tabs and handles the per-row actions. A tab change from
 * the header view sets mCurrTab and reloads. getDatas then requests a page for that tab's status
 * string. Row buttons start one of three flows: dialling (optionally reporting a recall first),
 * adding as a private customer after a server check, or marking invalid, which opens
 * MarkInvalidationActivity. Each request lives in its own HttpCall field and is cancelled before
 * being replaced and in onDestroy. A CustomerRefreshEvent on the EventBus, or any returning
 * activity result, reloads the list.
 */
package com.torneza.newlink.ui.shangji.ljcustomer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.ui.customer.invalid.MarkInvalidationActivity;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerInfoForm;
import com.torneza.newlink.ui.customer.model.NewHouseRecommandVo;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.torneza.newlink.ui.shangji.model.BaseStateBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Route;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户推荐列表页面
 */
@Route("lianjialink://xinxuan/customer/recommend")
public class LJwCustomerActivity extends BaseListActivityL<NewHouseRecommandVo> implements
        OnItemClickListener<NewHouseRecommandVo>, LJwCustomerHeaderBlockView.OnTabSelectionChanged {
    private static final String TAG = "LJwCustomerActivity";

    /**
     * Holds only the latest list request. getDatas cancels it before issuing another, so a slow
     * response for an old tab or page cannot follow a newer one.
     */
    private HttpCall<Result<ListVo<NewHouseRecommandVo>>> mListCall;
    private HttpCall<Result<BaseStateBean>> mReCallResultCall; //再次回call标记为无效
    private HttpCall<Result<BaseStateBean>> mReCallClickCall;  // 点击再次回call 后发送的回执
    private HttpCall<Result<BaseStateBean>> mCheckCall; // 请求拓客加私客
    private HttpCall<Result<Map<String, String>>> mOwnCreateSchemaCall; // 点击添加私客，获取建私客的schame，并且跳转到私客详情
    private LJwCustomerAdapter adapter;

    /**
     * The header is created hidden and is refreshed through update() only on refresh loads.
     */
    private LJwCustomerHeaderBlockView mHeadView;

    //请求待办和私客的状态，0-待办拓客，1-已加私客
    private final String[] mRequestParams = {"pending", "add_private", "invalid", "recycled"};

    /**
     * Indexes both mRequestParams and CUST_TAB_STRING, which each have four entries, so it must
     * stay in 0–3. The default 0 selects "pending".
     */
    private int mCurrTab;

    @Override
    protected View initHeaderChildView() {
        // The header reports tab changes back through onTabSelectionChanged.
        mHeadView = new LJwCustomerHeaderBlockView(this);
        mHeadView.setVisibility(View.GONE);
        mHeadView.setOnTabSelectionListener(this);
        return mHeadView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page-view event is recorded before super.onCreate runs the base setup.
        DigStatisticsManager.savePvEvent("home/cust");
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in onDestroy. Without that unregister,
        // the bus would keep delivering to and referencing a finished activity.
        EventBus.getDefault().register(this);
        BootTimeUtil.logStartTime(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        // The right-hand title button comes from the base class and is not used on this page.
        mTvRight.setVisibility(View.GONE);
        setTitle(R.string.newhouse_customer_helper);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CustomerRefreshEvent event) {
        onLoadingRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_ljw_custtomer_layout);
    }

    @Override
    protected BaseListAdapter<NewHouseRecommandVo> getAdapter() {
        // The adapter is kept in a field so getDatas can tell it the current tab before each load.
        adapter = new LJwCustomerAdapter(this);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected void getDatas() {
        if (isRefresh) {
            // The header is re-queried only on a refresh; paging further down leaves it as is.
            mHeadView.update();
        }
        if (mListCall != null) mListCall.cancel();

        System.out.println("getDatas = " + mRequestParams[mCurrTab]);
        // The adapter learns the tab before the response arrives, so rows built from the new data
        // use the matching tab flag.
        adapter.setCurrTab(mCurrTab);
        // The page size is 20, and the offset is the page index times 20; for example, page index
        // 2 requests items 40 onward.
        mListCall = ApiClient.create(ShangjiApi.LJwCustomerApi.class)
                .getTuokeListResponse(mRequestParams[mCurrTab], 20, getPageIndex() * 20);
        handleCall(mListCall);
    }

    @Override
    protected void onListResponse(Result<ListVo<NewHouseRecommandVo>> baseResponse) {
        // Only the startup timing opened in onCreate is closed here.
        BootTimeUtil.logEndTime(this);
    }

    @Override
    public void onItemClick(int position, NewHouseRecommandVo bean, View v) {
        int id = v.getId();
        // Dialling needs the phone field. A card with type 3 and state 1 first reports the recall
        // to the server; any other card dials straight away.
        if (id == R.id.tv_customer_call) {
            if (StringUtil.isEmpty(bean.phone)) {
                ToastUtil.toast(mContext, "没有获取到电话号码，不能回拨");
                return;
            }

            if (bean.cardType == 3 && bean.state == 1) {
                postClickRecall(v, bean, true);
            } else {
                postClickRecall(v, bean, false);
            }

        } else if (id == R.id.tv_customer_add) {

            // Adding needs the real phone number and a deadline that has not passed. The server
            // check then decides: status 1 continues to addCustomer, status 3 means the customer
            // is already private and only the list is reloaded, and anything else shows the
            // server's message or the busy text.
            if (StringUtil.isEmpty(bean.realPhone)) {
                ToastUtil.toast(mContext, "没有获取到手机号，不能加为私客");
                return;
            }

            if (!checkTimeDated(bean)) {
                showLoading();
                if (mCheckCall != null) mCheckCall.cancel();
                mCheckCall = ApiClient.create(ShangjiApi.LJwCustomerApi.class)
                        .getCusHelperCheckResponse(bean.recommendId, bean.from);
                mCheckCall.enqueue(new SimpleCallback<Result<BaseStateBean>>() {

                    @Override
                    public void onResponse(HttpCall<Result<BaseStateBean>> call, Result<BaseStateBean> result) {
                        dismissLoading();
                        // When the callback reports no data, only the loading dialog is dismissed
                        // and no toast is shown.
                        if (hasData()) {
                            LogUtil.e(TAG, "拓客加私客:" + result.data.status);
                            if (result.data.status != null) {
                                if (result.data.status == 1) { // 可以添加私客
                                    addCustomer(bean);
                                } else if (result.data.status == 3) { // 该客户已存在于您的私客列表中，默认维护成功
                                    ToastUtil.toast(mContext, "该客户已存在于您的私客列表中，默认维护成功");
                                    onRefresh();
                                } else {
                                    if (StringUtil.isNotEmpty(result.data.message)) {
                                        ToastUtil.toast(mContext, StringUtil.trim(result.data.message));
                                    } else {
                                        ToastUtil.toast(mContext, getString(R.string.newhouse_net_busy));
                                    }
                                }
                            } else {
                                ToastUtil.toast(mContext, getString(R.string.newhouse_net_busy));
                            }
                        }
                    }
                });
            }
        } else if (id == R.id.tv_customer_nullity) {
            // Marking invalid has the same two preconditions as adding: a real phone number and a
            // deadline that has not passed.
            if (StringUtil.isEmpty(bean.realPhone)) {
                ToastUtil.toast(mContext, "没有获取到手机号，不能标为无效");
                return;
            }
            if (!checkTimeDated(bean)) {
                executeCallResultTask(bean);
            }
        }
    }

    /**
     * Returns true when the answer deadline has passed. uanswerTime is in seconds and is scaled to
     * milliseconds to compare with the clock, so 1,000 becomes 1,000,000 ms. An expired card is
     * changed locally to state 4, with a remark chosen by whether its old state was 2 or 3, and
     * the list is redrawn; nothing is sent to the server. A null deadline never expires.
     */
    private boolean checkTimeDated(final NewHouseRecommandVo bean) {
        if (bean.uanswerTime != null) {
            if (System.currentTimeMillis() > bean.uanswerTime * 1000L) {
                ToastUtil.toast(mContext, getString(R.string.newhouse_time_dated_toast));
                if (bean.state == 2 || bean.state == 3) {
                    bean.stateRemark = UIUtil.getString(mContext, R.string.newhouse_time_dated);
                } else {
                    bean.stateRemark = UIUtil.getString(mContext, R.string.newhouse_no_recall);
                }
                bean.state = 4;
                mAdapter.notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the server whether this recommendation may be marked invalid. Only status 1 opens
     * MarkInvalidationActivity with request code 101, and the list reloads when it returns. Other
     * statuses show the recall-failure toast, and a missing result shows the busy text.
     */
    private void executeCallResultTask(final NewHouseRecommandVo bean) {
        mProgressBar.show();
        if (mReCallResultCall != null) mReCallResultCall.cancel();
        mReCallResultCall = ApiClient.create(ShangjiApi.LJwCustomerApi.class)
                .getRecallResponse(bean.recommendId, bean.from);
        mReCallResultCall.enqueue(new SimpleCallback<Result<BaseStateBean>>() {

            @Override
            public void onResponse(HttpCall<Result<BaseStateBean>> call, Result<BaseStateBean> result) {

                mProgressBar.dismiss();
                if (isSuccess() && result.data != null) {
                    if (result.data.status != null && result.data.status == 1) { //成功
                        Bundle bundle = new Bundle();
                        bundle.putString("allocation_id", bean.recommendId);
                        bundle.putString("chance_type", String.valueOf(bean.from));
                        bundle.putInt("invalid_type", MarkInvalidationActivity.FROM_TYPE_CYDETEC_CUSTOMER);
                        IntentUtil.goToOthersForResult(mContext, MarkInvalidationActivity.class, bundle, 101);
                    } else {
                        ToastUtil.toast(mContext, R.string.toast_recall_failure);
                    }
                } else {
                    ToastUtil.toast(mContext, R.string.newhouse_net_busy);
                }
            }
        });
    }

    /**
     * With isRecall false the number is dialled at once and nothing is sent. Otherwise the recall
     * is reported first, and dialling happens only if the server answers with data.
     */
    private void postClickRecall(final View view, final NewHouseRecommandVo bean, boolean isRecall) {

        if (isRecall) {
            mProgressBar.show();
            if (mReCallClickCall != null) mReCallClickCall.cancel();
            mReCallClickCall = ApiClient.create(ShangjiApi.LJwCustomerApi.class)
                    .getRecallStateResponse(bean.recommendId, bean.from);
            mReCallClickCall.enqueue(new SimpleCallback<Result<BaseStateBean>>() {

                @Override
                public void onResponse(HttpCall<Result<BaseStateBean>> call, Result<BaseStateBean> result) {

                    mProgressBar.dismiss();
                    if (isSuccess() && result.data != null) {
                        // The dial intent starts immediately, while the row's change to state 2
                        // and the redraw are posted 300 ms later on the clicked view.
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bean.state = 2;
                                mAdapter.notifyDataSetChanged();
                            }
                        }, 300);
                        IntentUtil.goToCall(mContext, bean.phone);
                    } else {
                        ToastUtil.toast(mContext, R.string.newhouse_net_busy);
                    }
                }
            });
        } else {
            IntentUtil.goToCall(mContext, bean.phone);
        }
    }

    /**
     * 添加私客
     *
     * @param bean
     */
    private void addCustomer(NewHouseRecommandVo bean) {
        // 先请求后台，获取到url 判断url是否能够解析，能，才跳转私客详情，否直接显示错误信息
        if (mOwnCreateSchemaCall != null) mOwnCreateSchemaCall.cancel();
        // The scheme is requested with the card's allocId and a fixed type of 1. That id differs
        // from the recommendId used by the other calls.
        mOwnCreateSchemaCall = ApiClient.create(CustomerApi.EnterCustomerApi.class).getOwnCreateSchema(bean.allocId, 1);
        mOwnCreateSchemaCall.enqueue(new SimpleCallback<Result<Map<String, String>>>() {
            @Override
            public void onResponse(HttpCall<Result<Map<String, String>>> call, Result<Map<String, String>> result) {
                // The busy toast shows whenever no non-empty "scheme" value came back, whether the
                // result was null, empty or lacked that key.
                boolean hasSchema = false;
                if (result != null && result.hasData()) {
                    String schema = result.data.get("scheme");
                    if (!TextUtils.isEmpty(schema)) {
                        hasSchema = true;
                        // The returned scheme is handed straight to the router, which opens the
                        // target page.
                        Router.create(schema).navigate(mContext);
                    }
                }
                if (!hasSchema) {
                    ToastUtil.toast(mContext, R.string.newhouse_net_busy);
                }
            }
        });

        NewHouseCustomerInfoForm bean2 = new NewHouseCustomerInfoForm();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Every returning activity reloads the list, whatever its request or result code.
        onRefresh();
    }

    @Override
    public void onTabSelectionChanged(int index) {
        // index must be 0–3, because it indexes both four-entry arrays here and in getDatas.
        mCurrTab = index;
        System.out.println("onTabSelectionChanged = " + mRequestParams[mCurrTab]);
        DigStatisticsManager.savePvEventWithAction("home/cust",
                new DigActionParams.Builder().put("online_cust_tab", CUST_TAB_STRING[index]).build());
        // 重新请求当前tab的列表
        onLoadingRefresh();
    }

    // 埋点用的tab名称
    private final String[] CUST_TAB_STRING = new String[]{"todo", "own", "unvalid", "callback"};

    @Override
    protected void onDestroy() {
        // Unregisters from the bus and cancels all five request fields, so no pending callback
        // tries to update this activity after it is gone.
        EventBus.getDefault().unregister(this);
        if (mListCall != null) mListCall.cancel();
        if (mReCallResultCall != null) mReCallResultCall.cancel();
        if (mReCallClickCall != null) mReCallClickCall.cancel();
        if (mCheckCall != null) mCheckCall.cancel();
        if (mOwnCreateSchemaCall != null) mOwnCreateSchemaCall.cancel();
        dismissLoading();
        super.onDestroy();
    }
}
