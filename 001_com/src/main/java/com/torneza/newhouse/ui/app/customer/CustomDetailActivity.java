/*
 * Shows one new-house customer's detail screen in either a private mode or a shared-pool mode,
 * chosen by the launching intent, and lets the agent act on that customer. initIntentData resolves
 * the customer id and the source. onCreate builds the views and calls getDataFromNet, whose
 * response is stored in mData and spread by updateUI over the header, tags, demand, progress and
 * remark sections. Menu items and bottom buttons either call the backend directly (claim, cancel
 * unfollow, conversion) or start other screens for a result, which onActivityResult folds back
 * into fields or answers with a reload. mAttendStatus and mInvalidStatus are shared state that
 * decide which actions and menu items are offered.
 */
package com.torneza.newhouse.ui.app.customer;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.EventBusManager;
import com.torneza.im.util.TagUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyRatingBar;
import com.torneza.itf.OnItemClickListener;
import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.dialog.fragment.ContactCustomDialogFragment;
import com.torneza.newhouse.dialog.fragment.SimpleDialogFragment;
import com.torneza.newhouse.dialog.itf.INegativeButtonDialogListener;
import com.torneza.newhouse.dialog.itf.IPositiveButtonDialogListener;
import com.torneza.newhouse.io.net.BaseAsyncTask;
import com.torneza.newhouse.io.net.NetApiService;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.model.bean.ContactCustomItemBean;
import com.torneza.newhouse.model.bean.NewHouseAgentItem;
import com.torneza.newhouse.model.bean.NewHouseCustomerDemandInfoVo;
import com.torneza.newhouse.model.bean.NewHouseCustomerDetailVo;
import com.torneza.newhouse.model.bean.NewHouseCustomerOtherFollowInfo;
import com.torneza.newhouse.model.bean.NewHouseCustomerSelfFollowInfo;
import com.torneza.newhouse.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newhouse.model.bean.NewHouseRemarkInfoVo;
import com.torneza.newhouse.model.bean.SecondHouseCustomerToNewHouseRequest;
import com.torneza.newhouse.model.event.CloseDetailEvent;
import com.torneza.newhouse.model.request.NewHouseCustomCancelUnattendRequest;
import com.torneza.newhouse.model.request.NewHouseCustomProgressDetailRequest;
import com.torneza.newhouse.model.request.NewHouseCustomRemarkRequest;
import com.torneza.newhouse.model.response.NewHouseSecondHouseConversionResponse;
import com.torneza.newhouse.ui.adapter.NewHouseCustomDemandAdapter;
import com.torneza.newhouse.ui.adapter.NewHouseMyCustomProgressAdapter;
import com.torneza.newhouse.ui.adapter.NewHouseOtherAgentProgressAdapter;
import com.torneza.newhouse.ui.adapter.NewHousePrivateCustomersAdapter;
import com.torneza.newhouse.ui.adapter.NewHouseRemarkAdapter;
import com.torneza.newhouse.ui.app.newreport.NewReportActivity;
import com.torneza.newhouse.utils.NewHouseHttpMsgNoticeUtils;
import com.torneza.newhouse.view.MyMenuItem;
import com.torneza.newhouse.view.MyPopupMenu;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.LogUtil;
import com.prinono.libbusiness.view.MyProgressBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Acts as click listener for its own views and as the OnItemClickListener handed to
 * NewHouseMyCustomProgressAdapter. It also receives both buttons of the two conversion dialogs,
 * which it tells apart by request code.
 */
public class CustomDetailActivity extends BaseOldActivity implements View.OnClickListener, OnItemClickListener<NewHouseAgentItem>,
        IPositiveButtonDialogListener,INegativeButtonDialogListener {
    /**
     * Values for mComeFrom. Any other value skips the source-specific visibility setup in initView
     * and loads through the private-detail endpoint, because getDataFromNet only tests for the
     * shared value.
     */
    public static final int COME_FROM_PRIVATE = 1;
    public static final int COME_FROM_SHARE = 2;
    /**
     * Extra key under which the follow-up screen returns the edited text for a
     * REQUEST_WRITE_FOLLOWUP result.
     */
    public static final String CUSTOM_FOLLOWUP_KEY = "custom_followup";
    public static final String CUSTOM_FOLLOWUP_TIME_KEY = "custom_followup_time_key";
    /**
     * Request codes for screens started for a result; onActivityResult dispatches on them.
     */
    public static final int REQUEST_CANCEL_UNATTEND = 2;
    public static final int REQUEST_EDIT = 4;
    public static final int REQUEST_INVALID = 3;
    public static final int REQUEST_UNATTEND = 1;
    public static final int REQUEST_WRITE_FOLLOWUP = 5;
    public static final int REQUEST_WRITE_REMARK = 0;
    public static final int REQUEST_WRITE_REPORT = 6;

    /**
     * Starts as the private source and is overwritten in initIntentData from the "from" extra.
     */
    public int mComeFrom = 1;
    private LinearLayout btn_back;
    private LinearLayout ll_add_newreport;

    private ImageView btn_edit;
    private TextView tv_customer_name, tv_customer_code,tv_claim_count;
    private View mllNomaintainCause;
    private LinearLayout ll_remand_container;
    private LinearLayout progress_listview_container, other_progress_listview_container;
    private RelativeLayout ll_customer_demand;
    private ImageView btn_see_more;
    private LinearLayout remark_listview_container;

    private MyRatingBar rating_bar;
    private TextView tv_entrust_time;
    private TextView tv_last_maintain_time;
    private TextView tv_seeall;
    private TextView tv_customer_enterpool;
    private TextView tv_nomaintain_cause;
    private TextView tv_my_custom_progress;
    private TextView tv_customer_nomaintain;
    private TextView tv_nomaintain_cause_txt;
    private TextView no_remark_txt;
    private LinearLayout private_bottom_container;
    private LinearLayout share_bottom_container;
    private LinearLayout other_agent_container;
    private View ll_time;
    private TextView tv_customer_sex;

    private String mCustomId;
    private String mMyUserCode;

    private LinearLayout ll_content;
    private LinearLayout ll_loading;
    private LinearLayout ll_no_data;

    private LinearLayout ll_attr;
    private LinearLayout my_custom_progress_container;
    private LinearLayout ll_tags;
    /**
     * Width available to the tag row, set in initView as screen width minus four margins.
     */
    private int labelContainerLength;

    /**
     * Each call is kept so that a repeat request can cancel the earlier one and onDestroy can
     * cancel whatever is still pending.
     */
    private HttpCall<Result<NewHouseCustomerDetailVo>> mCustomerDetailCall;
    private HttpCall<Result> mCancelUnattendCall;
    private HttpCall<Result> mClaimCall;

    private List<NewHouseRemarkInfoVo> mRemarkList = new ArrayList<>();
    /**
     * Last successful detail response. It stays null until the first load succeeds, so handlers
     * that read it assume a load has completed.
     */
    private NewHouseCustomerDetailVo mData;

    private NewHouseRemarkAdapter mRemarkAdapter;
    private MyPopupMenu popup;
    /**
     * 0 leaves reporting, remarks and editing open. 1 blocks them, swaps the menu label and forces
     * the rating to zero. It is set from mData.unfollow on a private load and from
     * MarkUnattendActivity results.
     */
    private int mAttendStatus = 0;
    /**
     * While true, the "mark useless" menu item is not offered. A shared-pool load always sets it
     * to true.
     */
    private boolean mInvalidStatus = false;

    /**
     * Reused for every cancel-unfollow call. Only customerId is filled before the request is
     * converted into a form map.
     */
    private NewHouseCustomCancelUnattendRequest mCancelUnattendRequest = new NewHouseCustomCancelUnattendRequest();
    private NewHousePrivateCustomerBean mPrivateCustomBean;

    /**
     * Conversion request reused across the two-step dialog. customerId is filled in
     * initIntentData, while type and isRetain are set only when the second dialog is answered.
     */
    private SecondHouseCustomerToNewHouseRequest newToSecondRequest = new SecondHouseCustomerToNewHouseRequest();
    /**
     * The first dialog uses request code 41 and the second uses 42; the button callbacks rely on
     * these codes to know which step was answered.
     */
    private SimpleDialogFragment sdfToSecondHouseOne = new SimpleDialogFragment();
    private SimpleDialogFragment sdfToSecondHouseTwo = new SimpleDialogFragment();

    @Override
    protected void initIntentData(Bundle data) {
        // The "name" extra is read as the customer id. It must parse as a long, or Long.valueOf
        // throws NumberFormatException.
        mCustomId = data.getString("name");
        mComeFrom = data.getInt("from");
        if(mCustomId!=null) {
            newToSecondRequest.customerId = Long.valueOf(mCustomId);
        }
        // A serialized list bean with a non-empty customerId overrides the id from "name". The
        // bean is kept so a later successful load can update it through update(mData).
        mPrivateCustomBean = (NewHousePrivateCustomerBean) data.getSerializable("data");
        if(mPrivateCustomBean!=null&&!TextUtils.isEmpty(mPrivateCustomBean.customerId)){
            mCustomId = mPrivateCustomBean.customerId;
            if(mCustomId!=null) {
                newToSecondRequest.customerId = Long.valueOf(mCustomId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_custom_detail);

        // Registered for the activity's lifetime, so a CloseDetailEvent posted anywhere closes
        // this screen; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        AgentInfoVo mInfo = BaseSharedPreferences.getLoginResultInfo();
        // Own user code, which onItemClick compares against so the agent is never offered a call
        // to themself.
        mMyUserCode = mInfo.usercode;

        // initView must run before initListeners because the listeners attach to views it finds.
        // The loading state is shown before the request so the content stays hidden until a
        // response arrives.
        initView();
        initListeners();
        resetLoading(true);
        getDataFromNet();
    }

    /**
     * MAIN thread mode keeps finish() on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onFinish(CloseDetailEvent event){
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the views and applies the visibility that depends on the source. It reads mComeFrom,
     * so the source must already have been taken from the intent.
     */
    private void initView() {
        ll_attr = (LinearLayout) findViewByIdExt(R.id.ll_attr);
        btn_back = (LinearLayout) findViewByIdExt(R.id.btn_back);


        btn_edit = (ImageView) findViewByIdExt(R.id.btn_edit);
        rating_bar = (MyRatingBar) findViewByIdExt(R.id.rating_bar);
        ll_time = findViewByIdExt(R.id.ll_time);
        tv_entrust_time = (TextView) findViewByIdExt(R.id.tv_entrust_time);
        tv_last_maintain_time = (TextView) findViewByIdExt(R.id.tv_last_maintain_time);
        ll_tags = (LinearLayout) findViewByIdExt(R.id.ll_tags);

        remark_listview_container = (LinearLayout) findViewByIdExt(R.id.remark_listview_container);

        ll_no_data = (LinearLayout) findViewByIdExt(R.id.ll_no_data);
        ll_loading = (LinearLayout) findViewByIdExt(R.id.ll_loading);
        ll_content = (LinearLayout) findViewByIdExt(R.id.ll_content);

        tv_customer_name = (TextView) findViewByIdExt(R.id.tv_customer_name);
        tv_customer_code = (TextView) findViewByIdExt(R.id.tv_customer_code);
        tv_claim_count = (TextView) findViewByIdExt(R.id.tv_claim_count);

        ll_remand_container = (LinearLayout) findViewByIdExt(R.id.ll_remand_container);
        btn_see_more = (ImageView) findViewByIdExt(R.id.btn_see_more);
        ll_customer_demand = (RelativeLayout) findViewByIdExt(R.id.ll_customer_demand);

        progress_listview_container = (LinearLayout) findViewByIdExt(R.id.progress_listview_container);
        other_progress_listview_container = (LinearLayout) findViewByIdExt(R.id.other_progress_listview_container);

        tv_seeall = (TextView) findViewByIdExt(R.id.tv_seeall);

        // Example: a 1080 px screen with a 30 px margin leaves 1080 − 120 = 960 px for the tag
        // row.
        labelContainerLength = DeviceUtil.getScreenWidth(this) - UIUtils.getDimens(R.dimen.margin) * 4;

        private_bottom_container = (LinearLayout) findViewByIdExt(R.id.private_bottom_container);
        share_bottom_container = (LinearLayout) findViewByIdExt(R.id.share_bottom_container);
        tv_customer_enterpool = (TextView) findViewByIdExt(R.id.tv_customer_enterpool);

        tv_nomaintain_cause = (TextView) findViewByIdExt(R.id.tv_nomaintain_cause);
        mllNomaintainCause = findViewByIdExt(R.id.ll_nomaintain_cause);
        tv_nomaintain_cause_txt = (TextView) findViewByIdExt(R.id.tv_nomaintain_cause_txt);
        tv_my_custom_progress = (TextView) findViewByIdExt(R.id.tv_my_custom_progress);
        other_agent_container = (LinearLayout) findViewByIdExt(R.id.other_agent_container);

        // Private mode shows edit, rating and the private action bar. Shared mode shows the claim
        // bar as a click target instead, together with pool age and the no-maintain cause.
        if (mComeFrom == COME_FROM_PRIVATE) {
            btn_edit.setVisibility(View.VISIBLE);
            rating_bar.setVisibility(View.VISIBLE);
            private_bottom_container.setVisibility(View.VISIBLE);
            share_bottom_container.setVisibility(View.GONE);
            tv_customer_enterpool.setVisibility(View.GONE);
            mllNomaintainCause.setVisibility(View.GONE);
        } else if (mComeFrom == COME_FROM_SHARE) {
            btn_edit.setVisibility(View.GONE);
            rating_bar.setVisibility(View.GONE);
            private_bottom_container.setVisibility(View.GONE);
            share_bottom_container.setVisibility(View.VISIBLE);
            share_bottom_container.setOnClickListener(this);
            tv_customer_enterpool.setVisibility(View.VISIBLE);
            tv_nomaintain_cause.setVisibility(View.VISIBLE);
            tv_nomaintain_cause_txt.setVisibility(View.VISIBLE);
        }
        no_remark_txt = (TextView) findViewByIdExt(R.id.no_remark_txt);
        tv_customer_sex = (TextView) findViewByIdExt(R.id.tv_customer_sex);
        my_custom_progress_container = (LinearLayout) findViewByIdExt(R.id.my_custom_progress_container);
        // Only two margins are removed here, so the name row is wider than the tag row.
        int containerLen = DeviceUtil.getScreenWidth(this) - UIUtil.getDimens(this, R.dimen.margin) * 2;
        setMaxWidth(ll_attr, containerLen, tv_customer_name );
    }

    /**
     * Caps the text view's width so it fits in one row beside its visible siblings. It starts from
     * len minus the container padding, then subtracts each visible child's horizontal margins and,
     * for siblings only, their width. Example: len 1000 with 20 px padding per side gives 960; a
     * 100 px sibling with 10+10 margins leaves 840; the text view's own 5+5 margins leave 830.
     * Children that are GONE take no room. Every visible child must carry
     * LinearLayout.LayoutParams for the cast.
     */
    public static void setMaxWidth(LinearLayout container, int len, TextView textView) {
        int maxWidth = len - container.getPaddingLeft() - container.getPaddingRight();
        for (int i = 0; i < container.getChildCount(); ++i) {
            int space;
            View view = container.getChildAt(i);
            if (view.getVisibility() != View.GONE) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                space = lp.leftMargin + lp.rightMargin;
                space += textView == view ? 0 : UIUtils.getWidth(view);
                maxWidth -= space;
            }
        }
        textView.setMaxWidth(maxWidth);
        container.invalidate();
    }

    private void initListeners() {
        btn_back.setOnClickListener(this);
        // The add-report button is found here rather than in initView and is always made visible.
        ll_add_newreport = (LinearLayout) findViewByIdExt(R.id.ll_add_newreport);
        ll_add_newreport.setOnClickListener(this);
        ll_add_newreport.setVisibility(View.VISIBLE);
        findViewByIdExt(R.id.ll_contact).setOnClickListener(this);
        findViewByIdExt(R.id.ll_write_remark).setOnClickListener(this);
    }

    private void getDataFromNet() {
        // The earlier request is cancelled so only the latest response drives the UI; for example,
        // an edit result that arrives mid-load triggers a fresh fetch.
        if (mCustomerDetailCall != null) mCustomerDetailCall.cancel();

        if (mComeFrom == COME_FROM_SHARE) {
            mCustomerDetailCall = ServiceGenerator.createService(NetApiService.class).getSharepoolCustomerDetail(mCustomId);
        } else {
            mCustomerDetailCall = ServiceGenerator.createService(NetApiService.class).getPrivateCustomerDetail(mCustomId);
        }

        mCustomerDetailCall.enqueue(new LinkCallbackAdapter<Result<NewHouseCustomerDetailVo>>() {

            @Override
            public void onResponse(Result<NewHouseCustomerDetailVo> entity, Response<?> response, Throwable error) {
                // Loading is hidden on every outcome, including a null entity after a network
                // error.
                resetLoading(false);

                // Success needs a non-null entity, errno 0 and non-null data. Otherwise mData and
                // the status fields keep their previous values.
                if (entity != null && entity.errno == 0 && entity.data != null) {
                    mData = entity.data;
                    if(mPrivateCustomBean!=null) {
                        mPrivateCustomBean.update(mData);
                    }
                    if (mComeFrom == COME_FROM_PRIVATE) {
                        mAttendStatus = mData.unfollow;
                        mInvalidStatus = false;
                    } else if (mComeFrom == COME_FROM_SHARE) {
                        mInvalidStatus = true;// 共享客源默认无效，无法设置为有效
                    }
                    updateUI(entity.data);

                    // The edit listener is attached only after a successful load, so the popup and
                    // its actions, which read mCustomId-based state and mData, cannot start
                    // earlier.
                    btn_edit.setOnClickListener(CustomDetailActivity.this);

                }

                // The helper decides from the entity, which may be null, whether to show a no-data
                // view. A null view means the content is shown, and this check runs after success
                // as well.
                View newhouseNoDataView = NewHouseHttpMsgNoticeUtils.initDetailNoDataView(CustomDetailActivity.this, entity);
                if (newhouseNoDataView != null) {
                    ll_no_data.removeAllViews();
                    ll_no_data.addView(newhouseNoDataView);
                    ll_no_data.setVisibility(View.VISIBLE);
                    ll_content.setVisibility(View.GONE);
                } else {
                    ll_no_data.setVisibility(View.GONE);
                    ll_content.setVisibility(View.VISIBLE);
                }
            }

        });

    }
    /**
     * True shows only the loading view. False just hides it and leaves the choice between content
     * and no-data to the caller.
     */
    private void resetLoading(boolean Loading) {
        if (Loading) {
            ll_loading.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.GONE);
        } else {
            ll_loading.setVisibility(View.GONE);
        }
    }
    /**
     * Shows exactly one of the no-data view and the content area.
     */
    private void resetContentView(boolean isNoData) {
        if (isNoData) {
            ll_no_data.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        } else {
            ll_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onClick(View v) {
        // Every click is first reported to the analytics bridge, before the action runs.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_edit:

                AnalyticsAgent.onEvent("edit_customer_click");
                showPopupMenu(v);
                break;

            case R.id.ll_contact://电话联系

                // The dialog opens only when at least one phone exists. Each phone becomes a
                // type-0 entry, and the backup contact is appended as type 1 when its trimmed
                // phone is non-empty. mData must already be loaded.
                if (!CollectionUtil.isEmpty(mData.phoneList)) {

                    AnalyticsAgent.onEvent("customerdetail_contact_click");
                    List<ContactCustomItemBean> itemBeans = new ArrayList<ContactCustomItemBean>();
                    for (NewHousePrivateCustomerBean.PhoneWrap phoneWrap : mData.phoneList) {
                        ContactCustomItemBean itemBean = new ContactCustomItemBean(mData.name,phoneWrap,0);
                        itemBeans.add(itemBean);
                    }
                    if (!TextUtils.isEmpty(mData.backPersonPhone.trim())) {
                        ContactCustomItemBean itemBean = new ContactCustomItemBean();
                        itemBean.telNum = mData.backPersonPhone;
                        itemBean.name = mData.backPersonName;
                        itemBean.is_enable = mData.backPersonPhoneIsEnable;
                        itemBean.type = 1;
                        itemBeans.add(itemBean);
                    }

                    ContactCustomDialogFragment.newInstance(mData.name,itemBeans,0,true).show(getFragmentManager(), "contact_custom");

                }


                break;
            case R.id.tv_seeall:
                AnalyticsAgent.onEvent("customerprogress_list_click");
                // The full list opens only when there are own follow-ups. The list is passed
                // through a Serializable cast, so the runtime list type must be serializable.
                if (mData != null && mData.selfFollowInfoList != null && mData.selfFollowInfoList.size() > 0) {
                    Bundle ibundle = new Bundle();
                    ibundle.putSerializable("data", (Serializable) mData.selfFollowInfoList);
                    ibundle.putInt("from", mComeFrom);
                    IntentUtils.goToActivity(this, MyCustomProgressListActivity.class, ibundle);
                }
                break;

            case R.id.ll_add_newreport:
                HashMap<String,String> params = new HashMap<>();
                params.put("baobei_detail_from","baobei_detail_from_customer_detail");
                AnalyticsAgent.onEvent("baobei_click",params);
                // Reporting is allowed only while the customer is not unfollowed. A successful
                // report comes back as REQUEST_WRITE_REPORT and reloads the detail.
                if(mAttendStatus==0) {
                    Bundle ibundle = new Bundle();
                    ibundle.putSerializable("data",mData.trans());
                    ibundle.putInt("come_from", 1);
                    IntentUtils.goToActivityForResult(this, NewReportActivity.class, ibundle,REQUEST_WRITE_REPORT);
                }else {
                    ToastUtil.toast(getString(R.string.unattend_notice));
                }
                break;

            case R.id.ll_write_remark:
                // Remarks are allowed only while followed. The returned remark is inserted locally
                // instead of reloading the whole screen.
                if(mAttendStatus == 0) {
                    Bundle tbundle = new Bundle();
                    tbundle.putInt("from", 0);
                    tbundle.putString("id", mCustomId);
                    IntentUtils.goToActivityForResult(this, WriteCustomRemarkActivity.class, tbundle, REQUEST_WRITE_REMARK);
                }else {
                    ToastUtil.toast(getString(R.string.unattend_notice));
                }
                break;

            case R.id.share_bottom_container:
                HashMap<String,String> params_renling = new HashMap();
                params_renling.put("renling_from","renling_from_customer_detail_bootom");
                AnalyticsAgent.onEvent("renling_click",params_renling);
                // A new claim cancels any earlier pending claim. The progress bar is dismissed in
                // the callback on every outcome.
                if (mClaimCall != null) mClaimCall.cancel();
                final MyProgressBar bar = new MyProgressBar(this);
                bar.show();
                mClaimCall = ServiceGenerator.createService(NetApiService.class).claimSPCustomer(mCustomId);
                mClaimCall.enqueue(new LinkCallbackAdapter<Result>() {

					@Override
					public void onResponse(Result entity, Response<?> response, Throwable error) {
						bar.dismiss();
						if (entity != null) {
	                        // On success the screen finishes and two refresh events are posted so
	                        // the pool and customer lists reload. On failure the server's error
	                        // text is preferred over the generic notice.
	                        if (entity.errno == 0) {
	                            ToastUtil.toast(R.string.newhouse_claim_success_notice);
	                            finish();
	                            EventBusManager.handleSharePoolRefresh();
	                            EventBusManager.handleCustomerRefresh();
	                        } else if (!TextUtils.isEmpty(entity.error)) {
	                            ToastUtil.toast(entity.error);
	                        } else {
	                            ToastUtil.toast(R.string.newhouse_claim_faile_notice);
	                        }
	                    } else {
	                        ToastUtil.toast(R.string.newhouse_claim_faile_notice);
	                    }
					}
				});
                break;

        }
    }

    /**
     * The popup is rebuilt on each open so its items reflect the current state. Example: a
     * followed private customer gets edit, mark useless and unfollow, plus conversion when the
     * second-house mode is on. A shared-pool customer never gets mark useless, because the shared
     * load sets mInvalidStatus.
     */
    private void showPopupMenu(View v) {
        popup = new MyPopupMenu(this);
        popup.setOnItemSelectedListener(new MyPopupMenu.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MyMenuItem item) {
                dealItemClick(item);
            }
        });
        popup.add(R.id.menu_item_1, R.string.edit_custom);
        if(MyApplication.getInstance().hasErShouMode()) {
            popup.add(R.id.menu_item_4, R.string.newhouse_to_second_house);
        }
        if (!mInvalidStatus) popup.add(R.id.menu_item_2, R.string.mark_useless);
        // Statuses other than 0 and 1 add no follow item at all.
        if (mAttendStatus == 0) {
            popup.add(R.id.menu_item_3, R.string.unfollow);
        } else if (mAttendStatus == 1) {
            popup.add(R.id.menu_item_3, R.string.cancel_unfollow);
        }
        popup.show(v);
    }
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Positive on the first dialog (41) opens the second dialog (42). Negative on 41 has no
        // branch in onNegativeButtonClicked, so that dialog simply closes.
        if (41 == requestCode) {
           sdfToSecondHouseTwo.createBuilder(this, getSupportFragmentManager())
                    .setMessage(getString(R.string.newhouse_to_secondhouse_tip_two))
                    .setPositiveButtonText(getString(R.string.newhouse_new_report_yes))
                    .setNegativeButtonText(getString(R.string.newhouse_new_report_no))
                    .setRequestCode(42).show();
        } else if (42 == requestCode) {
            // Positive on 42 sends the conversion with isRetain true and isSkip false, so this
            // screen stays open afterwards.
            newToSecondRequest.type = 2;
            newToSecondRequest.isRetain = true;
            postConversionToNewhouse(false);
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        if (42 == requestCode) {
            // Negative on 42 sends the conversion with isRetain false and isSkip true, so after a
            // result with data the screen finishes and the customer list is told to refresh.
            newToSecondRequest.type = 2;
            newToSecondRequest.isRetain = false;
            postConversionToNewhouse(true);
        }
    }

    private void dealItemClick(MyMenuItem item) {
        // The bundle carries the customer id under "name" for the invalidation and unfollow
        // screens.
        Bundle ibundle = new Bundle();
        ibundle.putString("name", mCustomId);
        switch (item.itemId) {

            case R.id.menu_item_1:
                // Editing is refused while unfollowed. EnterCustomerActivity gets its own bundle
                // from transF, and a successful edit triggers a reload.
                if (mAttendStatus == 1) {
                    ToastUtil.toast(getString(R.string.unattend_notice));
                } else {
                    ibundle.putBoolean("from", true);
                    IntentUtils.goToActivityForResult(this, EnterCustomerActivity.class,
                            EnterCustomerActivity.transF(true,mCustomId,null), REQUEST_EDIT);
                }
                break;

            case R.id.menu_item_2:
                // The returned boolean becomes mInvalidStatus, which controls whether the next
                // popup offers this item again.
                IntentUtils.goToActivityForResult(this, MarkInvalidationActivity.class, ibundle, REQUEST_INVALID);
                break;

            case R.id.menu_item_3:
                // Unfollowing goes through a separate screen, but cancelling it is a direct call
                // with a progress bar dismissed on every outcome.
                if (mAttendStatus == 0) {
                    IntentUtils.goToActivityForResult(this, MarkUnattendActivity.class, ibundle, REQUEST_UNATTEND);
                } else if (mAttendStatus == 1) {
                    final MyProgressBar progressBar = new MyProgressBar(this);
                    progressBar.show();
                    mCancelUnattendRequest.customerId = mCustomId;
                    if (mCancelUnattendCall != null) mCancelUnattendCall.cancel();
                    Map<String,String> requestMaps = CollectionUtil.parseBean2Map(mCancelUnattendRequest);
                    mCancelUnattendCall = ServiceGenerator.createService(NetApiService.class).setCustomCancelUnattend(requestMaps);
                    mCancelUnattendCall.enqueue(new LinkCallbackAdapter<Result>() {

						@Override
						public void onResponse(Result entity, Response<?> response, Throwable error) {
							progressBar.dismiss();
							if (entity != null){
	                            if (entity.errno == 0) {
	                                // On success the status returns to 0, and the rating is
	                                // restored from mData.intention, since initStars showed 0
	                                // while the customer was unfollowed.
	                                mAttendStatus = 0;
	                                ToastUtil.toast(getString(R.string.newhouse_cancel_attend_success));
	                                initStars(mData.intention);
	                                EventBusManager.handleCustomerRefresh();
	                            }else {
	                                ToastUtil.toast(StringUtil.trim(entity.error));
	                            }
	                        } else {
	                            ToastUtil.toast(R.string.something_wrong);
	                        }
						}
					});
                }
                break;
            case R.id.menu_item_4:
                // Starts the two-step conversion chain with request code 41.
                sdfToSecondHouseOne.createBuilder(this, getSupportFragmentManager())
                .setMessage("是否确定转化为二手客源？")
                .setPositiveButtonText(getString(R.string.newhouse_new_report_yes))
                .setNegativeButtonText(getString(R.string.newhouse_new_report_no))
                .setRequestCode(41).show();
                break;
        }
    }

    /**
     * Sends newToSecondRequest on a BaseAsyncTask. doInBackground makes the blocking call off the
     * main thread, and any exception is logged and turns into a null response. onPostResult
     * dismisses the progress bar and chooses a toast. isSkip decides whether the screen closes
     * after a result with data.
     */
    private void postConversionToNewhouse(final boolean isSkip) {
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        BaseAsyncTask<NewHouseSecondHouseConversionResponse> oldToNewTask = new BaseAsyncTask<NewHouseSecondHouseConversionResponse>(newToSecondRequest,
                new OnPostResultListener<NewHouseSecondHouseConversionResponse>() {

                    @Override
                    public void onPostResult(NewHouseSecondHouseConversionResponse result) {
                        progressBar.dismiss();
                        // A result with data counts as handled and shows its description if there
                        // is one. Otherwise the server error text is shown, and as a last resort
                        // toastError receives the result, which may be null.
                        if (result != null && result.data != null) {
                            if(result.data.description!=null) {
                                ToastUtil.toast(result.data.description);
                            }
                            if(isSkip) {
                                CustomDetailActivity.this.finish();
                                EventBusManager.handleCustomerRefresh();
                            }
                        } else if (result != null && !TextUtils.isEmpty(result.error)) {
                            ToastUtil.toast(result.error);
                        } else {
                           ToastUtil.toastError(CustomDetailActivity.this, result);
                        }
                    }
                }) {

            @Override
            protected NewHouseSecondHouseConversionResponse doInBackground(String... url) {
                NewHouseSecondHouseConversionResponse response = null;
                try {
                    response = new NewHouseLinkApi().getConvertNewHouseSecondHouse(newToSecondRequest);
                } catch (Exception e) {
                    LogUtil.e(CustomDetailActivity.class.getSimpleName(), e.getMessage());
                }
                return response;
            }
        };
        oldToNewTask.execute();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Requires a RESULT_OK intent carrying "custom_remark". The new remark is timestamped in
        // seconds, so 1,700,000,000,123 ms becomes 1,700,000,000. It is inserted at index 0 so it
        // is listed first.
        if (requestCode == REQUEST_WRITE_REMARK) {
            if (resultCode == RESULT_OK) {
                NewHouseCustomRemarkRequest remarkInfo = (NewHouseCustomRemarkRequest) data.getSerializableExtra("custom_remark");
                NewHouseRemarkInfoVo remarkInfoVo = new NewHouseRemarkInfoVo();
                remarkInfoVo.remark = remarkInfo.content;
                remarkInfoVo.is_self = true;
                remarkInfoVo.time = System.currentTimeMillis() / 1000;
                mRemarkList.add(0, remarkInfoVo);
                if (mRemarkList != null && mRemarkList.size() > 0) {
                    no_remark_txt.setVisibility(View.GONE);
                    updateRemarkList(mRemarkList);
                } else {
                    remark_listview_container.setVisibility(View.GONE);
                    no_remark_txt.setVisibility(View.VISIBLE);
                }

            }
        } else if (requestCode == REQUEST_UNATTEND) {
            if (resultCode == RESULT_OK) {
                // Status comes from the "data" extra with a default of 0. The rating is forced to
                // 0, the same as initStars shows for an unfollowed customer.
                mAttendStatus = data.getIntExtra("data", 0);
                initStars(0);
            }
        } else if (requestCode == REQUEST_INVALID) {
            if (resultCode == RESULT_OK) {
                // Updates the flag that hides or shows the "mark useless" menu item.
                mInvalidStatus = data.getBooleanExtra("data", false);
            }
        } else if (requestCode == REQUEST_EDIT) {
            if (resultCode == RESULT_OK) {
                // An edit may change any field, so the whole detail is fetched again.
                getDataFromNet();
            }
        } else if (requestCode == REQUEST_WRITE_FOLLOWUP) {
            if (resultCode == RESULT_OK) {
                // Updates the row recorded in mPos by MyOnClickListener and redraws the section.
                // mPos must still index mMyCustomProgressData, which holds when no reload has
                // replaced the list in between.
                mLatestFollowInfo = data.getStringExtra(CUSTOM_FOLLOWUP_KEY);
                NewHouseCustomerSelfFollowInfo tmpData = mMyCustomProgressData.get(mPos);
                tmpData.followMsg = mLatestFollowInfo;
                initMyCustomProgress(mMyCustomProgressData);
            }
        } else if (requestCode == REQUEST_WRITE_REPORT) {
            if (resultCode == RESULT_OK) {
                // A new report can change progress data, so the detail is reloaded.
                getDataFromNet();
            }
        }
    }

    /**
     * The adapter is created once and reused. mRemarkList then refers to the list passed in, so
     * later local remarks are added to that same list. Rows are rebuilt from scratch, and the last
     * row hides its divider; with three remarks, rows 0 to 2 are added and row 2 has no divider.
     */
    private void updateRemarkList(List<NewHouseRemarkInfoVo> listData) {
        if (mRemarkAdapter == null) mRemarkAdapter = new NewHouseRemarkAdapter(this);
        mRemarkAdapter.setDatas(listData);
        mRemarkList = listData;

        remark_listview_container.setVisibility(View.VISIBLE);
        remark_listview_container.removeAllViews();

        View vTmp = null;
        final int itemCnt = mRemarkAdapter.getCount();
        for (int i = 0; i < itemCnt; i++) {
            vTmp = mRemarkAdapter.getView(i, null, null);
            if (i == (itemCnt - 1)) vTmp.findViewById(R.id.remark_divider).setVisibility(View.GONE);
            remark_listview_container.addView(vTmp, i);
        }
    }

    /**
     * Spreads the loaded detail over every section; a null argument leaves the screen untouched.
     */
    private void updateUI(NewHouseCustomerDetailVo data) {
        if (data != null) {
            tv_customer_name.setText(StringUtil.trim(data.name));
            // Sex code 2 shows female; every other value, including 0, shows male.
            if(data.sex==2){
				tv_customer_sex.setText(getString(R.string.newhouse_female));
			}else {
				tv_customer_sex.setText(getString(R.string.newhouse_male));
			}
            String customerIdStr  = getString(R.string.str_customer_id,data.customerId);
            // The first five characters of the formatted id are shown in grey.
            handContent(tv_customer_code, customerIdStr, 5);

            initTags(data);
            if (mComeFrom == COME_FROM_SHARE) {
                // 0 days shows "today", a positive count is formatted into the pool-age text, and
                // a negative count clears the text.
                if(data.inPoolDay == 0) {
                    tv_customer_enterpool.setText(getString(R.string.newhouse_in_pool_today));
                }else if(data.inPoolDay > 0) {
                    tv_customer_enterpool.setText(StringUtil.getFromHtmlString(getString(R.string.newhouse_in_pool_time),new String[]{data.inPoolDay+""}));
                }else {//数据逻辑错误
                    tv_customer_enterpool.setText("");
                }
                tv_nomaintain_cause.setText(data.reason);
            } else {
                // Both timestamps must be positive. ll_time is only made visible here, so a
                // missing timestamp leaves the time row as the layout defines it.
                if (data.entrustTime > 0 && data.lastMaintainTime > 0) {

                    // Seconds are multiplied by a long 1000 so the conversion to milliseconds is
                    // done in long arithmetic.
                    String entrustTimeStr = getString(R.string.str_entrust_time, NewHousePrivateCustomersAdapter.entrustTimeFormat.format(new Date(data.entrustTime * (long) 1000)));

                    handContent(tv_entrust_time, entrustTimeStr, 5);

                    int color;
                    // Example: 12 days unmaintained uses the warning color, 3 days uses grey, and
                    // 0 days shows the "maintained today" text. The color covers the whole string.
                    if(data.notMaintainDay>=10) {
                        color = R.color.color_de6843;
                    }else {
                        color = R.color.color_999999;
                    }
                    String content;
                    if(data.notMaintainDay == 0) {
                        content = getString(R.string.str_maintain_today);
                    }else {
                        content = getString(R.string.str_no_maintain_day,data.notMaintainDay);
                    }
                    Spannable word = new SpannableString(content);
                    word.setSpan(new ForegroundColorSpan(UIUtils.getColor(color)), 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_last_maintain_time.setText(word);
                    ll_time.setVisibility(View.VISIBLE);
                }

                // The rating is only set in private mode, where initStars applies the follow
                // status.
                initStars(data.intention);
            }
            initDemand(data.demandInfoList);
            if (data.selfFollowInfoList != null && data.selfFollowInfoList.size() > 0) {
                // The section title depends on the source; the rows themselves are built by
                // initMyCustomProgress.
                my_custom_progress_container.setVisibility(View.VISIBLE);
                if (mComeFrom == COME_FROM_PRIVATE) {
                    tv_my_custom_progress.setText(R.string.my_custom_progress);
                } else if (mComeFrom == COME_FROM_SHARE) {
                    tv_my_custom_progress.setText(R.string.custom_progress);
                }
                initMyCustomProgress(data.selfFollowInfoList);
            } else {
                my_custom_progress_container.setVisibility(View.GONE);
            }

            if (data.otherFollowInfoList != null && data.otherFollowInfoList.size() > 0) {
                other_agent_container.setVisibility(View.VISIBLE);
                initOtherAgentProgress(data.otherFollowInfoList);
            } else {
                other_agent_container.setVisibility(View.GONE);
            }

            if (data.remarkList != null && data.remarkList.size() > 0) {
                no_remark_txt.setVisibility(View.GONE);

                updateRemarkList(data.remarkList);

            } else {
                remark_listview_container.setVisibility(View.GONE);
                no_remark_txt.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initStars(int intention) {
        // Example: status 1 with intention 4 shows 0 stars, while status 0 shows 4.
        int i = mAttendStatus == 1 ? 0 : intention;
        rating_bar.setRating(i);
    }

    private void initTags(NewHouseCustomerDetailVo data) {
        // Null or empty tags leave ll_tags as it was. The first tag gets its own text color and
        // the rest share another. TagUtil lays them out within labelContainerLength with a 6 dp
        // gap.
        if (data.tags != null && data.tags.size() > 0) {
            ll_tags.setVisibility(View.VISIBLE);
            List<TextView> tags = new ArrayList<>();
            for (int i = 0; i < data.tags.size(); i++) {
                RoundTextView textView = TagUtil.getDefaultTag(this, data.tags.get(i));
                if(i==0) {
                    textView.setTextColor(Color.parseColor("#de6843"));
                }else {
                    textView.setTextColor(Color.parseColor("#41bc6a"));
                }
                tags.add(textView);
            }
            TagUtil.initTags(ll_tags, labelContainerLength, tags, DensityUtil.dip2px(this, 6));
        }
    }

    /**
     * Number of demand rows currently shown: 1 when collapsed, the full size when expanded. The
     * toggle reads it to decide which way to switch.
     */
    private int mDemandlimit;

    /**
     * Example: with 3 demands, 1 row and a down arrow show first; a tap shows all 3 with an up
     * arrow, and another tap collapses back to 1. A single demand gets no toggle. Because
     * initRemandContent has just set the limit to 1, the first arrow always points down.
     */
    private void initDemand(List<NewHouseCustomerDemandInfoVo> data) {
        if (data == null || data.isEmpty()) {
            ll_customer_demand.setVisibility(View.GONE);
            return;
        } else {
            ll_customer_demand.setVisibility(View.VISIBLE);
        }

        final int size = data.size();

        initRemandContent(data, 1, size);

        if (size > 1) {
            btn_see_more.setVisibility(View.VISIBLE);
            btn_see_more.setImageResource(mDemandlimit == 1 ? R.drawable.icon_arrow_down : R.drawable.icon_arrow_up);
            btn_see_more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    if (mDemandlimit == 1) {
                        initRemandContent(data, size, size);
                        btn_see_more.setImageResource(R.drawable.icon_arrow_up);
                    } else {
                        initRemandContent(data, 1, size);
                        btn_see_more.setImageResource(R.drawable.icon_arrow_down);
                    }
                }
            });
        } else {
            btn_see_more.setVisibility(View.GONE);
        }
    }

    /**
     * limit must lie between 1 and size, or subList throws. The adapter is told the full size but
     * holds only the first limit items, and the last shown row hides its divider.
     */
    private void initRemandContent(List<NewHouseCustomerDemandInfoVo> data, int limit, int size) {
        mDemandlimit = limit;
        ll_remand_container.removeAllViews();
        NewHouseCustomDemandAdapter adapter = new NewHouseCustomDemandAdapter(CustomDetailActivity.this, size);
        adapter.setDatas(data.subList(0, limit));

        View view;
        for (int i = 0; i < limit; i++) {
            view = adapter.getView(i, null, ll_remand_container);
            ll_remand_container.addView(view);
            if (i == (limit - 1)) view.findViewById(R.id.divider).setVisibility(View.GONE);
        }
    }

    /**
     * State for the own-progress section: the adapter, the list whose rows are displayed, the
     * latest edited follow-up text, and the row index last opened.
     */
    private NewHouseMyCustomProgressAdapter mMyCustomProgressAdapter;
    private List<NewHouseCustomerSelfFollowInfo> mMyCustomProgressData;
    private String mLatestFollowInfo;
    private int mPos;

    /**
     * Shows at most two rows, and "see all" appears only when there are more than two. Example: 5
     * follow-ups show rows 0 and 1 with "see all" visible, while 2 follow-ups hide it and clear
     * its listener. The adapter and rows are rebuilt on each call, and each row gets a listener
     * holding that row's ids.
     */
    private void initMyCustomProgress(List<NewHouseCustomerSelfFollowInfo> data) {
        if (data == null || data.isEmpty()) {
            progress_listview_container.setVisibility(View.GONE);
        } else {

            if (data.size() <= 2) {
                tv_seeall.setVisibility(View.GONE);
                tv_seeall.setOnClickListener(null);
            } else {
                tv_seeall.setVisibility(View.VISIBLE);
                tv_seeall.setOnClickListener(this);
            }
            progress_listview_container.setVisibility(View.VISIBLE);
            progress_listview_container.removeAllViews();

            mMyCustomProgressAdapter = new NewHouseMyCustomProgressAdapter(CustomDetailActivity.this,0,mComeFrom,CustomDetailActivity.this);

            mMyCustomProgressData = data;
            mMyCustomProgressAdapter.setDatas(mMyCustomProgressData);
            for (int i = 0; i < data.size() && i < 2; i++) {
                View view = mMyCustomProgressAdapter.getView(i, null, progress_listview_container);
                progress_listview_container.addView(view);
                NewHouseCustomerSelfFollowInfo tmpData = data.get(i);
                NewHouseCustomProgressDetailRequest progressDetailRequest = new NewHouseCustomProgressDetailRequest(tmpData.registerId, tmpData.customerId);
                view.setOnClickListener(new MyOnClickListener(progressDetailRequest,tmpData.maintainGroup,i,tmpData.processPushTime));
            }

        }

    }

    /**
     * Taps are ignored in shared mode. Otherwise the row index is stored in mPos so the
     * REQUEST_WRITE_FOLLOWUP result can update that row, and the detail screen is opened with the
     * group name, the request ids, the follow status and the push time.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private NewHouseCustomProgressDetailRequest progressDetailRequest;
        private String mainGroupName;
        private int postion;
        private long pushTime;

        public MyOnClickListener (NewHouseCustomProgressDetailRequest progressDetailRequest,String mainGroupName,int positon,long pushTime) {
            this.progressDetailRequest = progressDetailRequest;
            this.mainGroupName = mainGroupName;
            this.postion = positon;
            this.pushTime = pushTime;
        }

        @Override
        public void onClick(View v) {
            AnalyticsEventsBridge.onViewClick(v);
            if (mComeFrom != COME_FROM_SHARE) {
                mPos = postion;
                Bundle ibundle = new Bundle();
                ibundle.putString("name", mainGroupName);
                ibundle.putSerializable("data", progressDetailRequest);
                ibundle.putInt("info",mAttendStatus);
                ibundle.putLong("item_action_time",pushTime);
                IntentUtils.goToActivityForResult(CustomDetailActivity.this, CustomProgressDetailActivity.class, ibundle, REQUEST_WRITE_FOLLOWUP);
            }
        }

    }

    /**
     * Lists every other-agent follow-up with no row limit and hides the divider on the last row.
     */
    private void initOtherAgentProgress(List<NewHouseCustomerOtherFollowInfo> data) {
        if (data == null || data.isEmpty()) {
            other_progress_listview_container.setVisibility(View.GONE);
        } else {
            NewHouseOtherAgentProgressAdapter adapter = new NewHouseOtherAgentProgressAdapter(this);
            adapter.setDatas(data);

            other_progress_listview_container.setVisibility(View.VISIBLE);
            other_progress_listview_container.removeAllViews();

            View vTmp = null;
            final int itemCnt = adapter.getCount();
            for (int i = 0; i < itemCnt; i++) {
                vTmp = adapter.getView(i, null, null);
                if (i == (itemCnt - 1)) vTmp.findViewById(R.id.divider).setVisibility(View.GONE);
                other_progress_listview_container.addView(vTmp, i);
            }
        }
    }

    /**
     * Colors the first index characters grey. content must be at least index characters long, or
     * setSpan throws. Example: "ABCDEFGH" with index 5 greys "ABCDE".
     */
    private void handContent(TextView textView, String content, int index) {
        Spannable word = new SpannableString(content);
        word.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.color_999999)), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(word);
    }


    /**
     * Clicks on the agent's own entry are ignored. Other agents get a single-entry contact dialog
     * built from their mobile number, opened in mode 3 for position codes "10010" and "10011" and
     * in mode 2 for any other code.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onItemClick(int position, NewHouseAgentItem item, View v) {
        if (!TextUtils.equals(mMyUserCode, item.usercode)) {
            List<ContactCustomItemBean> itemBeans = new ArrayList<>();
            ContactCustomItemBean itemBean = new ContactCustomItemBean();
            itemBean.telNum = item.mobile;
            itemBeans.add(itemBean);
            if("10010".equals(item.positionCode) || "10011".equals(item.positionCode)) {
                ContactCustomDialogFragment.newInstance(item.name,itemBeans,3).show(getFragmentManager(), "contact_custom");
            }else{
                ContactCustomDialogFragment.newInstance(item.name,itemBeans,2).show(getFragmentManager(), "contact_custom");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering and cancelling the pending calls keeps their callbacks from touching views
        // of a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mCustomerDetailCall != null) mCustomerDetailCall.cancel();
        if (mCancelUnattendCall != null) mCancelUnattendCall.cancel();
        if (mClaimCall != null) mClaimCall.cancel();
        super.onDestroy();

    }

}
