/*
 * Shows one private customer's detail page and lets the agent act on that customer. getPageCall
 * supplies the detail request for mCustomId, and updateUI binds the returned
 * NewHouseCustomerDetailVo into the header, bottom action bar, demand list, follow-up progress,
 * remarks, recommended projects and analysis sections, keeping it in mData. Clicks and popup-menu
 * items read mData and mAttendStatus to open other screens with the REQUEST_* codes, and
 * onActivityResult either refreshes, patches state in place or finishes. Each network call is kept
 * in a field so a repeat request cancels the one before it, and a CustomerDetailRefreshEvent from
 * EventBus also triggers refresh().
 */
package com.torneza.newlink.ui.customer.detail;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.torneza.newlink.R;
import com.torneza.newhouse.view.MyMenuItem;
import com.torneza.newhouse.view.MyPopupMenu;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libbase.analytics.compass.ClickEvent;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.im.util.TagUtil;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.agent.model.NewhouseDetailPermissionResult;
import com.torneza.newlink.ui.customer.comment.DealCommentActivity;
import com.torneza.newlink.ui.customer.detail.info.CustomerInfoActivity;
import com.torneza.newlink.ui.customer.detail.info.NewHouseCustomDemandAdapter;
import com.torneza.newlink.ui.customer.detail.info.NewHouseOtherAgentProgressAdapter;
import com.torneza.newlink.ui.customer.detail.info.NewHouseRemarkAdapter;
import com.torneza.newlink.ui.customer.detail.progress.CustomProgressDetailActivity;
import com.torneza.newlink.ui.customer.detail.progress.MyCustomProgressListActivity;
import com.torneza.newlink.ui.customer.detail.progress.NewHouseMyCustomProgressAdapter;
import com.torneza.newlink.ui.customer.detail.remark.CustomerRemarkListActivity;
import com.torneza.newlink.ui.customer.detail.remark.WriteCustomRemarkActivity;
import com.torneza.newlink.ui.customer.dialog.ContactCaseFieldDialogFragment;
import com.torneza.newlink.ui.customer.dialog.ContactCustomDialogFragment;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.dispatch.NewHouseManagerSelectPartnerActivity;
import com.torneza.newlink.ui.customer.dispatch.WaitDispatchActivity;
import com.torneza.newlink.ui.customer.entering.EnterCustomerActivity;
import com.torneza.newlink.ui.customer.invalid.MarkInvalidationActivity;
import com.torneza.newlink.ui.customer.list.NewHousePrivateCustomersAdapter;
import com.torneza.newlink.ui.customer.model.ContactCustomItemBean;
import com.torneza.newlink.ui.customer.model.CustomRecommendResblockInfo;
import com.torneza.newlink.ui.customer.model.CustomerDemandInfo;
import com.torneza.newlink.ui.customer.model.New2ConversionInfo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerDetailVo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerOtherFollowInfo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerSelfFollowInfo;
import com.torneza.newlink.ui.customer.model.NewHouseRemarkInfoVo;
import com.torneza.newlink.ui.customer.model.SecondHouseCustomerToNewHouseRequest;
import com.torneza.newlink.ui.customer.model.StatusInfo;
import com.torneza.newlink.ui.customer.model.event.CustomerDetailRefreshEvent;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.torneza.newlink.ui.customer.model.event.SharePoolRefreshEvent;
import com.torneza.newlink.ui.customer.model.request.CustomerProgressDetailRequest;
import com.torneza.newlink.ui.customer.rule.CustomerRuleFragment;
import com.torneza.newlink.ui.customer.transform.SelectAgentCustomerTransferActivity;
import com.torneza.newlink.ui.customer.unattend.MarkUnattendActivity;
import com.torneza.newlink.ui.house.ChooseBusinessActivity;
import com.torneza.newlink.ui.house.detail.HouseDetailActivity;
import com.torneza.newlink.ui.shangji.model.TrueOrFalse;
import com.torneza.newlink.ui.work.report.NewReportActivity;
import com.torneza.newlink.ui.work.visit.RecordVisitationActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonHorizontalProgressBar;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.math.DecimalUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 私客详情
 */
@Route(value = {"lianjialink://xinxuan/customer/detail/private"})
public class CustomDetailActivity extends BaseOldLoadActivity<NewHouseCustomerDetailVo> implements View
        .OnClickListener, OnItemClickListener<NewHouseAgentItem> {

    public static final String CUSTOMER_SOURCE_ONLINE = "1";
    // Extra key that onActivityResult reads from the REQUEST_WRITE_FOLLOWUP result to get the
    // latest follow-up text.
    public static final String CUSTOM_FOLLOWUP_KEY = "custom_followup"; // 携带下次跟进key
    public static final String CUSTOM_FOLLOWUP_TIME_KEY = "custom_followup_time_key";//下次跟进时间key

    // Request codes passed to IntentUtil.goToOthersForResult and matched in onActivityResult; each
    // must stay distinct, or a result would take another branch.
    public static final int REQUEST_WRITE_REMARK = 0;
    public static final int REQUEST_UNATTEND = 1;
    public static final int REQUEST_CANCEL_UNATTEND = 2;
    public static final int REQUEST_INVALID = 3;
    public static final int REQUEST_EDIT = 4;
    public static final int REQUEST_WRITE_FOLLOWUP = 5; // 写跟进
    public static final int REQUEST_WRITE_REPORT = 6; // 写前来报备
    public static final int REQUEST_RECORD = 7; // 记录
    public static final int REQUEST_REMARK_LIST = 8; // 备注列表
    public static final int REQUEST_DISPATCH_CUSTOMER = 9;// 分派


    // data
    private String mCustomId;
    // Width in pixels that TagUtil.initTags may use for the tag row, computed in init as screen
    // width minus four margins; for example a 1080 px screen with a 30 px margin gives 1080 - 120
    // = 960.
    private int labelContainerLength;

    // Containers that updateUI clears and refills with adapter rows, plus the one-to-one
    // consultant row and its text.
    private LinearLayout remark_listview_container;
    private LinearLayout progress_listview_container;
    private View ll_oneline_consultant;
    private TextView tv_oneline_consultant;

    // Deal-comment frame and its status text; shown only when AgentConfig.isNewWangXiao() is true.
    private FrameLayout fl_deal_comment;
    private TextView tv_comment_state;

    // Views of the customer analysis section, looked up in initCustomerExplainView and filled by
    // initCustomerExplainViewData.
    private LinearLayout ll_all_customer_explain;
    private TextView tv_customer_active;
    private TextView tv_first_circle;
    private TextView tv_active_percent;
    private TextView tv_second_circle;
    private TextView tv_active_second_percent;
    private TextView tv_third_circle;
    private TextView tv_active_third_percent;
    private TextView tv_customer_trace;
    private LinearLayout ll_customer_active;
    private LinearLayout ll_top_prefer_circle;
    private ImageView iv_customer_explian;
    private TextView tv_web;
    private TextView tv_custom_active_title;
    private LinearLayout ll_second_circle;
    private LinearLayout ll_third_circle;
    private View divider_second;
    private View divider_first;
    private TextView tv_customer_complete;
    // views
    private ImageView btn_edit;
    // Header, bottom-bar and section views found in init; most are set up again on every updateUI,
    // so values shown depend on the latest detail response.
    private TextView tv_intention;
    private TextView tv_write_remark;
    private TextView tv_entrust_time;
    private TextView tv_last_maintain_time;
    private LinearLayout ll_tags;
    private TextView tv_customer_name;
    private TextView tv_customer_code;
    private TextView tv_customer_from_agent;
    private TextView tv_customer_sex;
    private TextView tv_remark_num;
    private TextView btn_see_more;
    private LinearLayout ll_remand_container;
    private RelativeLayout ll_customer_demand;
    private LinearLayout my_custom_progress_container;
    private LinearLayout other_agent_container;
    private LinearLayout other_progress_listview_container;
    private TextView tv_seeall;
    private TextView tv_my_custom_progress;
    private LinearLayout ll_from_agent;
    private LinearLayout ll_write_remark;
    private LinearLayout ll_contact;
    private LinearLayout ll_contact_2;
    private LinearLayout ll_dispatch;
    private LinearLayout ll_add_newreport;
    private LinearLayout ll_record_visitation;
    private TextView tv_maintain;

    // 推荐楼盘
    private LinearLayout mLlRecommendResblock;
    // Holds one inflated item per recommended project; its view tag holds a Boolean that records
    // whether items after the second are expanded.
    private LinearLayout mLlRecommendContainer;
    private CommonTextView mTvRecommnedFeedback;
    private CommonTextView mTvRecommendFullText;
    private CommonTextView mTvMessage;

    // Created on first use in updateRemarkList and reused on later refreshes.
    private NewHouseRemarkAdapter mRemarkAdapter;
    // Recreated on each initMyCustomProgress call; also receives this activity as its agent item
    // click listener.
    private NewHouseMyCustomProgressAdapter mMyCustomProgressAdapter;

    // Rebuilt on each showPopupMenu call, so menu items always reflect the current mInvalidStatus.
    private MyPopupMenu popup;
    // Latest bound detail; null until the first updateUI, and most click handlers dereference it
    // without checking.
    private NewHouseCustomerDetailVo mData;
    // Follow state: 0 means followed and 1 means no longer followed; copied from mData.unfollow in
    // updateUI and changed by the unattend result and the cancel-unattend call.
    private int mAttendStatus = 0;
    // When true, showPopupMenu leaves out the mark-useless entry.
    private boolean mInvalidStatus = false;
    // Optional list bean passed in the "data" extra; its customerId takes priority over the
    // "customerId" extra, and updateUI copies the latest phone list and name into it.
    private NewHousePrivateCustomerBean mPrivateCustomBean;
    // Conversion request body; customerId is set in initIntentData, while type and isRetain are
    // set by the conversion dialogs just before postConversionToNewhouse serializes it.
    private SecondHouseCustomerToNewHouseRequest newToSecondRequest = new SecondHouseCustomerToNewHouseRequest();

    // Follow-up text last returned by the progress detail screen, written into the progress item
    // at mPos.
    private String mLatestFollowInfo; // 携带下次跟进
    // Progress items currently rendered; after updateUI it holds only the newest self-follow item.
    private List<NewHouseCustomerSelfFollowInfo> mMyCustomProgressData;
    // Index of the progress row last tapped, set by MyOnClickListener and used by onActivityResult
    // to know which item to update.
    private int mPos;

    // In-flight calls kept so a new request of the same kind can cancel the previous one, and so
    // onDestroy can cancel several of them.
    private HttpCall<Result> mCancelUnattendCall;
    private HttpCall<Result> mClaimCall;
    private HttpCall<Result<TrueOrFalse>> mCheckRecordCall;
    private HttpCall<Result<StatusInfo>> mCheckCanRecommendCall;
    private HttpCall<Result<New2ConversionInfo>> mTransformCall;

    // 客户需求当前显示条数
    private int mDemandlimit;
    // Role flags read from the intent; either one hides editing and the report and visit entries.
    private boolean mIsFromManager;
    private boolean mIsFromCircleManager;
    private String mCurrentRole;

    // Duration in milliseconds of the pie chart's Y animation in initChartView.
    public static final int ANIMAL_DURATION_MILLS = 1400;
    // Delay in milliseconds before setData hands the pie data to the chart.
    public static final int CHART_POST_DELAY = 200;
    // Permission check for the last tapped recommended project; cancelled when another project is
    // tapped.
    private HttpCall<Result<NewhouseDetailPermissionResult>> mNewhousePermissionCall;
    // Logged-in agent id from shared preferences; onItemClick ignores taps on the agent item with
    // this id.
    private String mMyUserId;

    /**
     * @param customerId 客户ID
     */
    public static void start(Context mContext, String customerId) {
        Intent intent = new Intent(mContext, CustomDetailActivity.class);
        intent.putExtra("customerId", customerId);
        mContext.startActivity(intent);
    }

    // Placeholder text loaded in initIntentData and shown when the customer id or entrust time is
    // missing.
    private String strDefault = null;

    @Override
    protected void initIntentData(Bundle intent) {
        strDefault = UIUtil.getString(this, R.string.customer_detail_default);
        mCustomId = intent.getString("customerId");
        mIsFromManager = intent.getBoolean("from_manager");
        mCurrentRole = intent.getString("NEWHOUSE_CUSTOMER");
        if (StringUtil.isNotEmpty(mCurrentRole)) {
            // Only the exact role string turns the circle-manager flag on; an empty or missing
            // role leaves it at its default false.
            if (mCurrentRole.equals("NEWHOUSE_CUSTOMER_BIZCIRCLE")) {
                mIsFromCircleManager = true;
            } else {
                mIsFromCircleManager = false;
            }
        }
        newToSecondRequest.customerId = mCustomId;
        // A "data" extra of another type makes the cast throw; finish() is requested, but the rest
        // of this method still runs with a null bean.
        try {
            mPrivateCustomBean = (NewHousePrivateCustomerBean) intent.getSerializable("data");
        } catch (Exception e) {
            finish();
        }
        // An empty bean id is ignored, so the "customerId" extra remains the id in that case.
        if (mPrivateCustomBean != null && !TextUtils.isEmpty(mPrivateCustomBean.customerId)) {
            mCustomId = mPrivateCustomBean.customerId;
            newToSecondRequest.customerId = mCustomId;
        }

        // Without saved login info mMyUserId stays null; onItemClick then still matches an agent
        // item whose id is also null.
        AgentInfoVo loginResultInfo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        if(loginResultInfo != null){
            mMyUserId = loginResultInfo.id;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootTimeUtil.logStartTime(this);
        DigStatisticsManager.savePvEventWithAction("cust/detail", new DigActionParams.Builder()
                .put("customerid", mCustomId)
                .build());
        EventBus.getDefault().register(this);
    }

    /**
     * create the network call when load data
     */
    @Override
    @NonNull
    protected HttpCall<Result<NewHouseCustomerDetailVo>> getPageCall() {
        return ApiClient.create(CustomerApi.DetailApi.class).getPrivateCustomerDetail(mCustomId);
    }

    /**
     * layout of your activity
     *
     * @return
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_newhouse_custom_detail;
    }

    /**
     * init your fields and findview after setContentView in this method
     */
    @Override
    protected void init() {
        ll_from_agent = (LinearLayout) findViewByIdExt(R.id.ll_from_agent);
        btn_edit = (ImageView) findViewByIdExt(R.id.btn_edit);
        btn_edit.setOnClickListener(this);
        btn_edit.setEnabled(false);
        tv_intention = (TextView) findViewByIdExt(R.id.tv_intention);
        tv_write_remark = (TextView) findViewByIdExt(R.id.tv_write_reamrk);
        tv_entrust_time = (TextView) findViewByIdExt(R.id.tv_entrust_time);
        tv_last_maintain_time = (TextView) findViewByIdExt(R.id.tv_last_maintain_time);
        ll_tags = (LinearLayout) findViewByIdExt(R.id.ll_tags);
        remark_listview_container = (LinearLayout) findViewByIdExt(R.id.remark_listview_container);
        tv_customer_name = (TextView) findViewByIdExt(R.id.tv_customer_name);
        tv_customer_code = (TextView) findViewByIdExt(R.id.tv_customer_code);
        ll_remand_container = (LinearLayout) findViewByIdExt(R.id.ll_remand_container);
        btn_see_more = (TextView) findViewByIdExt(R.id.btn_see_more);
        ll_customer_demand = (RelativeLayout) findViewByIdExt(R.id.ll_customer_demand);
        progress_listview_container = (LinearLayout) findViewByIdExt(R.id.progress_listview_container);
        other_progress_listview_container = (LinearLayout) findViewByIdExt(R.id.other_progress_listview_container);
        tv_seeall = (TextView) findViewByIdExt(R.id.tv_seeall);
        // Tag row width: screen width minus four standard margins, later passed to
        // TagUtil.initTags.
        labelContainerLength = DeviceUtil.getScreenWidth(this) - UIUtil.getDimens(mContext, R.dimen.margin) * 4;
        tv_my_custom_progress = (TextView) findViewByIdExt(R.id.tv_my_custom_progress);
        other_agent_container = (LinearLayout) findViewByIdExt(R.id.other_agent_container);
        // Initial edit button visibility by role only; updateUI overrides it with the full rule
        // once data arrives.
        if (mIsFromCircleManager) {
            btn_edit.setVisibility(View.GONE);
        } else {
            btn_edit.setVisibility(View.VISIBLE);
        }
        tv_customer_from_agent = (TextView) findViewByIdExt(R.id.tv_customer_from_agent);
        tv_customer_sex = (TextView) findViewByIdExt(R.id.tv_customer_sex);
        my_custom_progress_container = (LinearLayout) findViewByIdExt(R.id.my_custom_progress_container);
        ll_write_remark = (LinearLayout) findViewByIdExt(R.id.ll_write_remark);
        ll_contact = (LinearLayout) findViewByIdExt(R.id.ll_contact);
        ll_contact_2 = (LinearLayout) findViewByIdExt(R.id.ll_contact_2);
        ll_dispatch = (LinearLayout) findViewByIdExt(R.id.ll_dispatch);

        ll_add_newreport = (LinearLayout) findViewByIdExt(R.id.ll_add_newreport);
        ll_record_visitation = (LinearLayout) findViewByIdExt(R.id.ll_record_visitation);
        ll_write_remark.setOnClickListener(this);
        ll_contact.setOnClickListener(this);
        ll_contact_2.setOnClickListener(this);
        ll_dispatch.setOnClickListener(this);
        // Recommendation views, the count toggle and the message view; their listeners are
        // attached per load in initRecommendResblock.
        mLlRecommendContainer = findViewById(R.id.ll_recommend_container);
        mLlRecommendResblock = findViewById(R.id.ll_recommend_resblock);
        mTvRecommendFullText = findViewById(R.id.tv_recommend_full_text);
        mTvRecommnedFeedback = findViewById(R.id.tv_recommned_feedback);
        mTvMessage = (CommonTextView) findViewByIdExt(R.id.tv_message);

        //完整度
        tv_customer_complete = findViewById(R.id.tv_customer_complete);
        tv_customer_complete.setOnClickListener(this);

        // 跟进进程
        tv_maintain = findViewById(R.id.tv_maintain);
        tv_remark_num = findViewById(R.id.tv_remark_num);
        tv_remark_num.setOnClickListener(this);

        // 一对一顾问
        tv_oneline_consultant = findViewById(R.id.tv_oneline_consultant);
        ll_oneline_consultant = findViewById(R.id.ll_oneline_consultant);
        tv_oneline_consultant.setOnClickListener(this);
        // 客户解析
        initCustomerExplainView();
        // 成交点评
        fl_deal_comment = findViewById(R.id.fl_deal_comment);
        tv_comment_state = findViewById(R.id.tv_comment_state);
        // The deal-comment frame is shown and made clickable only under this config; otherwise it
        // stays hidden and updateUI skips filling it.
        if (AgentConfig.isNewWangXiao()) {
            fl_deal_comment.setVisibility(View.VISIBLE);
            tv_comment_state.setOnClickListener(this);
        } else {
            fl_deal_comment.setVisibility(View.GONE);
        }
    }

    // Looks up the analysis section views once; initCustomerExplainViewData later sets their text,
    // visibility and click listeners from the response.
    private void initCustomerExplainView() {
        ll_all_customer_explain = findViewById(R.id.ll_all_customer_explain);
        tv_customer_active = findViewById(R.id.tv_customer_active);

        // 偏好商圈
        tv_first_circle = findViewById(R.id.tv_first_circle);
        tv_active_percent = findViewById(R.id.tv_active_percent);
        tv_second_circle = findViewById(R.id.tv_second_circle);
        tv_active_second_percent = findViewById(R.id.tv_active_second_percent);
        tv_third_circle = findViewById(R.id.tv_third_circle);
        tv_active_third_percent = findViewById(R.id.tv_active_third_percent);
        tv_customer_trace = findViewById(R.id.tv_customer_trace);
        ll_customer_active = findViewById(R.id.ll_customer_active);
        ll_top_prefer_circle = findViewById(R.id.ll_top_prefer_circle);
        iv_customer_explian = findViewById(R.id.iv_customer_explian);
        tv_web = findViewById(R.id.tv_web);
        tv_custom_active_title = findViewById(R.id.tv_custom_active_title);

        ll_second_circle = findViewById(R.id.ll_second_circle);
        ll_third_circle = findViewById(R.id.ll_third_circle);
        divider_second = findViewById(R.id.divider_second);
        divider_first = findViewById(R.id.divider_first);
    }

    /**
     * if you want to load data when activity created,you should do it here
     */
    @Override
    protected void onLoadData() {
        btn_edit.setEnabled(false);
    }

    /*
    无报备权限时写备注按钮单独占满底部。
    */
    private void initViewByPermission(boolean isAttend) {
        ll_contact.setVisibility(View.VISIBLE);
        ll_contact_2.setVisibility(View.GONE);
        ll_dispatch.setVisibility(View.GONE);

        if (isAttend) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_write_remark.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.weight = 1;
            ll_write_remark.setLayoutParams(layoutParams);
            ll_write_remark.setBackgroundColor(Color.parseColor("#FF862D"));
            tv_write_remark.setTextSize(18);
            tv_write_remark.setTextColor(Color.parseColor("#ffffff"));
            tv_write_remark.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = ThemeHelper.getDrawable(mContext, R.attr.theme_drawable_customer_detail_remark);
            // A drawable must have bounds before setCompoundDrawables will draw it; its intrinsic
            // minimum size is used here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_write_remark.setCompoundDrawables(null, drawable, null, null);
            ll_write_remark.setBackgroundColor(UIUtil.getColor(mContext, R.color.white));
            tv_write_remark.setTextSize(11);
        }
    }

    /**
     * you should do the binding of data in this method because it will be
     * called when auto refreshing
     *
     * @param data
     */
    @Override
    protected void updateUI(@NonNull final NewHouseCustomerDetailVo data) {
        // The status text is clickable only when comment info exists; type "4" uses one fixed
        // color and other types use the theme base color, while a missing info gets a gray,
        // non-clickable text.
        if (AgentConfig.isNewWangXiao() && !TextUtils.isEmpty(data.baseInfo.deal_comment_status)) {
            tv_comment_state.setText(data.baseInfo.deal_comment_status);
            if (data.baseInfo.deal_comment_info != null) {
                tv_comment_state.setOnClickListener(this);
                if ("4".equals(data.baseInfo.deal_comment_type)) {
                    tv_comment_state.setTextColor(getResources().getColor(R.color.color_FF614C));
                } else {
                    tv_comment_state.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color));
                }
            } else {
                tv_comment_state.setTextColor(getResources().getColor(R.color.color_9297a6));
                tv_comment_state.setOnClickListener(null);
            }
        }

        // 一对一顾问信息
        if (data.online_consultant_info != null && !TextUtils.isEmpty(data.online_consultant_info.phone)) {
            tv_oneline_consultant.setText(data.online_consultant_info.name + " " + data.online_consultant_info.phone);
            ll_oneline_consultant.setVisibility(View.VISIBLE);
        } else {
            ll_oneline_consultant.setVisibility(View.GONE);
        }

        // A pending-dispatch customer gets the second contact entry plus the dispatch entry;
        // otherwise initViewByPermission lays out the bar, using the full-width remark style when
        // reporting is disabled or a manager role opened the page.
        if (data.baseInfo.allocStatus) {
            ll_contact_2.setVisibility(View.VISIBLE);
            ll_contact.setVisibility(View.GONE);
            ll_dispatch.setVisibility(View.VISIBLE);
        } else {
            initViewByPermission(data.registerEnabled == 0 || mIsFromManager || mIsFromCircleManager);
        }

        // 客户已报备并且没有待分派，此时可以编辑
        if (data.baseInfo.allocStatus || data.baseInfo.recommendStatus == 1 || data.registerEnabled == 0 || mIsFromManager || mIsFromCircleManager) {
            btn_edit.setVisibility(View.GONE);
        } else {
            btn_edit.setVisibility(View.VISIBLE);
            btn_edit.setEnabled(true);
        }

        mData = data;
        // 客户完整度
        if (!StringUtil.isEmpty(data.integrityRate)) {
            tv_customer_complete.setText(getString(R.string.customer_detail_complete_rate, data.integrityRate));
        }

        // Keeps the passed-in bean in step with the server's phone list and name; a null phone
        // list leaves the bean's old list.
        if (mPrivateCustomBean != null) {
            if (mData.baseInfo.phone != null) {
                mPrivateCustomBean.phoneList = mData.baseInfo.phone;
            }
            mPrivateCustomBean.name = mData.baseInfo.name;
        }
        // 写前来报备
        controlReport(data);
        // 写前来记录
        controlRecordvisition(data);

        // Follow state comes from the server on each bind and is read later by clicks, menus and
        // initStars.
        mAttendStatus = mData.unfollow;

        tv_customer_name.setText(StringUtil.trim(data.baseInfo.name));
        // Sex code 2 shows female, 1 shows male, and any other value shows the neutral label.
        if (data.baseInfo.sex == 2) {
            tv_customer_sex.setText(getString(R.string.newhouse_female));
        } else if (data.baseInfo.sex == 1) {
            tv_customer_sex.setText(getString(R.string.newhouse_male));
        } else {
            tv_customer_sex.setText(getString(R.string.newhouse_nonmale));
        }
        // handContent grays the first five characters of the formatted text and leaves the rest in
        // the view's own color; a missing id falls back to the placeholder text.
        if (!StringUtil.isEmpty(data.baseInfo.customerId)) {
            String s = getString(R.string.str_customer_id, data.baseInfo.customerId);
            handContent(tv_customer_code, s, 5);
        } else {
            String s = getString(R.string.str_customer_id, strDefault);
            handContent(tv_customer_code, s, 5);
        }

        initTags(data);
        // Both times are needed to fill the dates; the entrust time is in seconds and is
        // multiplied by 1000 to get the milliseconds Date expects, so 1600000000 becomes
        // 1600000000000.
        if (data.baseInfo.entrustTime > 0 && data.baseInfo.lastMaintainTime > 0) {
            String s = getString(R.string.str_entrust_time,
                    // 委托时间
                    NewHousePrivateCustomersAdapter.entrustTimeFormat.format(new Date(data.baseInfo.entrustTime * 1000)));
            handContent(tv_entrust_time, s, 5);

            // The days-without-maintenance text turns highlighted once the count reaches the
            // reminder limit; for example 7 days with remindDays 7 is highlighted, 6 is not.
            int resId = data.baseInfo.notMaintainDay >= data.baseInfo.remindDays ? R.color.color_de6843 : R.color.color_999999;
            String contentStr;
            // Zero days shows the "maintained today" text instead of a day count.
            if (data.baseInfo.notMaintainDay == 0) {
                contentStr = getString(R.string.str_maintain_today);
            } else {
                contentStr = getString(R.string.str_no_maintain_day, data.baseInfo.notMaintainDay);
            }
            // Recommended customers get an extra prefix before the day text; the color span below
            // covers the whole combined string.
            if (data.baseInfo.recommendStatus == 1) {
                contentStr = getResources().getString(R.string.recommend_customer_people) + contentStr;
            }
            Spannable sp = new SpannableString(contentStr);
            sp.setSpan(new ForegroundColorSpan(UIUtil.getColor(mContext, resId)), 0, contentStr.length(), 18);
            tv_last_maintain_time.setText(sp);
        } else {
            String s1 = getString(R.string.str_entrust_time, strDefault);
            handContent(tv_entrust_time, s1, 5);
        }
        // Intention text goes through initStars, which shows 0 while the customer is unfollowed.
        initStars(data.baseInfo.intention);

        initDemand(data.demandInfo);

        // Only the newest self-follow item is rendered here, while the see-all label shows the
        // full count; tapping it passes the full list from mData.
        if (data.selfFollowInfoList != null && data.selfFollowInfoList.size() > 0) {
            my_custom_progress_container.setVisibility(View.VISIBLE);
            tv_my_custom_progress.setText(R.string.my_custom_progress);
            //查看全部进度
            if (CollectionUtil.isNotEmpty(data.selfFollowInfoList))
                tv_seeall.setText(getResources().getString(R.string.customer_detail_remark_num, "" + data.selfFollowInfoList.size()));
            List<NewHouseCustomerSelfFollowInfo> customerSelfFollowInfoList = new ArrayList<>();
            customerSelfFollowInfoList.add(data.selfFollowInfoList.get(0));

            initMyCustomProgress(customerSelfFollowInfoList);
        } else {
            my_custom_progress_container.setVisibility(View.GONE);
        }
        // The recommendation section hides itself when the info is missing or its list is empty.
        if (data.recommendResblockInfo != null) {
            initRecommendResblock(data.recommendResblockInfo, data.baseInfo.customerId);
        } else {
            mLlRecommendResblock.setVisibility(View.GONE);
        }

        if (data.otherFollowInfoList != null && data.otherFollowInfoList.size() > 0) {
            other_agent_container.setVisibility(View.VISIBLE);
            initOtherAgentProgress(data.otherFollowInfoList);
        } else {
            other_agent_container.setVisibility(View.GONE);
        }
        // 备注记录
        if (data.remark != null && data.remark.list.size() > 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_remark_num.setCompoundDrawables(null, null, drawable, null);
            tv_remark_num.setText(getResources().getString(R.string.customer_detail_remark_num, "" + data.remark.total));
            List<NewHouseRemarkInfoVo> list = new ArrayList<>();
            list.add(data.remark.list.get(0));
            updateRemarkList(list);
        } else {
            remark_listview_container.setVisibility(View.GONE);
            tv_remark_num.setText(getResources().getString(R.string.customer_detail_remark_no));
        }

        // An empty process text leaves the previous value on screen.
        if (StringUtil.isNotEmpty(data.baseInfo.maintainProcess)) {
            tv_maintain.setText(data.baseInfo.maintainProcess);
        }

        // 客户解析
        initCustomerExplainViewData(data, data.baseInfo.customerId);

        // case 详情
        if (StringUtil.isNotEmpty(data.baseInfo.fromRealAgentName)) {
            ll_from_agent.setVisibility(View.VISIBLE);
            tv_customer_from_agent.setText(data.baseInfo.fromRealAgentName);
        } else {
            ll_from_agent.setVisibility(View.GONE);
        }
    }

    // Decides whether the new-report entry (ll_add_newreport) is shown. It is hidden when the
    // customer is pending dispatch, reporting is disabled, or a manager role opened the page.
    // Otherwise it shows only when registerEnabled is 1 and recommendStatus is not 1; any other
    // registerEnabled value also hides it. The click listener is attached only in the visible
    // case.
    private void controlRecordvisition(NewHouseCustomerDetailVo data) {
        if (data.baseInfo.allocStatus || (!data.baseInfo.allocStatus && (data.registerEnabled == 0 || mIsFromManager || mIsFromCircleManager))) {
            ll_add_newreport.setVisibility(View.GONE);
        } else if (data.registerEnabled == 1) {
            if (mIsFromManager && data.registerEnabled == 1) {
                ll_add_newreport.setVisibility(View.GONE);
            } else {
                if (data.baseInfo.recommendStatus == 1) {
                    ll_add_newreport.setVisibility(View.GONE);
                } else {
                    ll_add_newreport.setVisibility(View.VISIBLE);
                    ll_add_newreport.setOnClickListener(this);
                }
            }
        } else {
            ll_add_newreport.setVisibility(View.GONE);
        }
    }

    // Decides whether the record-visit entry (ll_record_visitation) is shown, using the same
    // dispatch, registerEnabled 0 and role rules plus recommendStatus 1. Unlike
    // controlRecordvisition, registerEnabled values other than 0 and 1 still show it.
    private void controlReport(NewHouseCustomerDetailVo data) {
        if (data.baseInfo.allocStatus || (!data.baseInfo.allocStatus && (data.registerEnabled == 0 || mIsFromManager || mIsFromCircleManager))) {
            ll_record_visitation.setVisibility(View.GONE);
        } else if (data.baseInfo.recommendStatus == 1) {
            ll_record_visitation.setVisibility(View.GONE);
        } else {
            ll_record_visitation.setVisibility(View.VISIBLE);
            ll_record_visitation.setOnClickListener(this);
        }
    }

    // Fills the customer analysis section. No analysis info hides the whole section. Otherwise a
    // detailed view appears when there are preferred business circles, a trace message or an
    // activation level, and the section and web link open the analysis page if detailPermission is
    // set or else show the completion prompt. With none of the three, a gray no-register message
    // replaces the details.
    private void initCustomerExplainViewData(final NewHouseCustomerDetailVo data, final String customerId) {
        if (data != null && data.analyzeInfo != null) {
            ll_all_customer_explain.setVisibility(View.VISIBLE);

            // The web link listener is attached only when a URL exists; without detail permission
            // it goes to the completion prompt instead.
            if (StringUtil.isNotEmpty(data.analyzeInfo.url)) {
                tv_web.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.analyzeInfo.detailPermission) {
                            CommonWebActivity.startActivity(
                                    CustomDetailActivity.this,
                                    data.analyzeInfo.url,
                                    UIUtil.getString(CustomDetailActivity.this, R
                                            .string.customer_detail_trace_title));
                        } else {
                            checkCustomerExplainComplete(data, customerId);
                        }
                    }
                });
            }
            // The help icon acts only when help info exists, logging a click event and overlaying
            // CustomerRuleFragment.
            iv_customer_explian.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (data.analyzeInfo.helpInfo != null) {
                        DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder()
                                .put("customerid", customerId)
                                .put("linkxinfangapp_click", "10057")
                                .build());

                        FragmentManager fm = getSupportFragmentManager();
                        // A fragment already present under the same tag means the help page is
                        // open, so a second tap adds nothing.
                        if (fm.findFragmentByTag(CustomerRuleFragment.class.getSimpleName()) != null) {
                            return;
                        }

                        CustomerRuleFragment ruleFragment = new CustomerRuleFragment();
                        Bundle bundle = new Bundle();
                        // The help info is tagged with the customer id before it is serialized
                        // into the fragment arguments.
                        data.analyzeInfo.helpInfo.customerId = customerId;
                        data.analyzeInfo.helpInfo.isCustomerIdDig = true;

                        bundle.putSerializable("info", data.analyzeInfo.helpInfo);
                        ruleFragment.setArguments(bundle);
                        // Added over the whole content area with a back-stack entry so Back
                        // removes it; commitAllowingStateLoss lets the commit proceed even after
                        // the activity state is saved.
                        fm.beginTransaction()
                                .addToBackStack(null)
                                .add(android.R.id.content, ruleFragment, CustomerRuleFragment.class.getSimpleName())
                                .commitAllowingStateLoss();
                    }
                }
            });
            String active = null;
            if (data.analyzeInfo != null) {
                active = data.analyzeInfo.activationLevel;
            }
            // Any one of the three pieces of data is enough to show the detailed analysis layout.
            if ((data.analyzeInfo != null && CollectionUtil.isNotEmpty(data.analyzeInfo.preferBizCircleList)) ||
                    (data.analyzeInfo.traceInfo != null && StringUtil.isNotEmpty(data.analyzeInfo.traceInfo.message)) ||
                    StringUtil.isNotEmpty(active)) {

                ll_all_customer_explain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder()
                                .put("customerid", customerId)
                                .put("linkxinfangapp_click", "10053")
                                .build());
                        if (data.analyzeInfo.detailPermission) {
                            CommonWebActivity.startActivity(CustomDetailActivity.this, data.analyzeInfo.url,
                                    UIUtil.getString(CustomDetailActivity.this, R.string.customer_detail_trace_title));
                        } else {
                            checkCustomerExplainComplete(data, customerId);
                        }
                    }
                });
                String activationLevel = null;
                if (data.analyzeInfo != null) {
                    activationLevel = data.analyzeInfo.activationLevel;
                }
                // The activation level is drawn highlighted followed by "-" and the activation
                // text in black; for example level "A" with text "active" reads "A-active".
                if (data.analyzeInfo != null && StringUtil.isNotEmpty(activationLevel)) {
                    handleContentTwo(this, tv_customer_active, data.analyzeInfo.activationLevel, "-" + data.analyzeInfo.activationText);
                } else {
                    ll_customer_active.setVisibility(View.GONE);
                }

                // Fills at most the first three circle slots; an entry with an empty preference
                // degree leaves its slot's old text.
                if ((CollectionUtil.isNotEmpty(data.analyzeInfo.preferBizCircleList))) {
                    for (int i = 0; i < data.analyzeInfo.preferBizCircleList.size(); i++) {
                        if (i == 0 && StringUtil.isNotEmpty(data.analyzeInfo.preferBizCircleList.get(0).preferDegree)) {
                            tv_first_circle.setText(data.analyzeInfo.preferBizCircleList.get(0).bizCircleName);
                            tv_active_percent.setText(data.analyzeInfo.preferBizCircleList.get(0).preferDegree);
                        }

                        if (i == 1 && StringUtil.isNotEmpty(data.analyzeInfo.preferBizCircleList.get(1).preferDegree)) {
                            tv_second_circle.setText(data.analyzeInfo.preferBizCircleList.get(1).bizCircleName);
                            tv_active_second_percent.setText(data.analyzeInfo.preferBizCircleList.get(1).preferDegree);
                        }

                        if (i == 2 && StringUtil.isNotEmpty(data.analyzeInfo.preferBizCircleList.get(2).preferDegree)) {
                            tv_third_circle.setText(data.analyzeInfo.preferBizCircleList.get(2).bizCircleName);
                            tv_active_third_percent.setText(data.analyzeInfo.preferBizCircleList.get(2).preferDegree);
                        }
                    }
                    // Two circles hide the third slot and its divider; one circle hides the second
                    // and third slots and both dividers. INVISIBLE keeps the row's spacing, and
                    // three or more circles change no visibility here.
                    if (data.analyzeInfo.preferBizCircleList.size() == 2) {
                        ll_third_circle.setVisibility(View.INVISIBLE);
                        divider_second.setVisibility(View.INVISIBLE);
                    } else if (data.analyzeInfo.preferBizCircleList.size() == 1) {
                        ll_second_circle.setVisibility(View.INVISIBLE);
                        divider_first.setVisibility(View.INVISIBLE);
                        ll_third_circle.setVisibility(View.INVISIBLE);
                        divider_second.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ll_top_prefer_circle.setVisibility(View.GONE);
                }

                // The trace line shows the resource heading followed by the message in a second
                // color.
                if (data.analyzeInfo.traceInfo != null && StringUtil.isNotEmpty(data.analyzeInfo.traceInfo.message)) {
                    tv_customer_trace.setVisibility(View.VISIBLE);
                    handleContentForFoot(CustomDetailActivity.this, tv_customer_trace, R.string.customer_detail_trace_content, data.analyzeInfo.traceInfo.message);
                } else {
                    tv_customer_trace.setVisibility(View.GONE);
                }
            } else {
                ll_top_prefer_circle.setVisibility(View.GONE);
                tv_customer_trace.setVisibility(View.GONE);
                tv_custom_active_title.setVisibility(View.GONE);
                tv_customer_active.setText(UIUtil.getString(this, R.string.customer_detail_no_register));
                tv_customer_active.setTextColor(UIUtil.getColor(this, R.color.color_9297A6));
                tv_web.setVisibility(View.GONE);
            }
        } else {
            ll_all_customer_explain.setVisibility(View.GONE);
        }
    }

    // Logs the click and asks the agent to complete the customer's information, with the server's
    // alert message. Confirming opens the edit screen with REQUEST_EDIT, so a successful edit
    // refreshes this page; unfollowed customers only get a toast. Cancelling logs a separate click
    // event.
    private void checkCustomerExplainComplete(final NewHouseCustomerDetailVo data, final String customerId) {
        DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder()
                .put("customerid", customerId)
                .put("linkxinfangapp_click", "10054")
                .build());

        new MyAlertDialog(this).setSubTitle(R.string.customer_detail_trace_tip)
                .setIcon(R.drawable.icon_alert_prompt)
                .setMessage(data.analyzeInfo.alertMessage)
                .setPositiveButton(R.string.customer_detail_trace_sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder()
                                        .put("customerid", customerId)
                                        .put("linkxinfangapp_click", "10056")
                                        .build());

                                dialog.dismiss();
                                if (mAttendStatus == 1) {
                                    ToastUtil.toast(mContext, getString(R.string
                                            .unattend_notice));
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("name", mCustomId);
                                    bundle.putBoolean("from", true);
                                    // transF builds the extras for editing mCustomId; the bundle
                                    // filled just above is not the one sent.
                                    IntentUtil.goToOthersForResult(mContext, EnterCustomerActivity.class, EnterCustomerActivity.transF(true, mCustomId, null), REQUEST_EDIT);
                                }
                            }
                        })
                .setNegativeButton(R.string.customer_detail_trace_cancle,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int w) {
                                dialog.cancel();
                                DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder()
                                        .put("customerid", customerId)
                                        .put("linkxinfangapp_click", "10055")
                                        .build());
                            }
                        }).show();
    }

    // Rebuilds the recommended projects: an empty list hides the section. The feedback link opens
    // its URL only when one is set, and source 1 hides the message text. With more than two items
    // a toggle shows the count. The container is cleared, marked collapsed, filled with one item
    // per project, and items after the second are hidden; for example five items leave indexes 2
    // to 4 GONE and the toggle shows 5.
    private void initRecommendResblock(final CustomRecommendResblockInfo info, final String customerId) {
        if (CollectionUtil.isEmpty(info.list)) {
            mLlRecommendResblock.setVisibility(View.GONE);
        } else {
            mLlRecommendResblock.setVisibility(View.VISIBLE);
            // 跳转反馈H5页面
            mTvRecommnedFeedback.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder()
                            .put("customerid", customerId)
                            .put("linkxinfangapp_click", "10048")
                            .build());
                    if (!TextUtils.isEmpty(info.feedbackUrl)) {
                        Intent intent = new Intent(CustomDetailActivity.this, CommonWebActivity.class);
                        intent.putExtra("url", info.feedbackUrl);
                        startActivity(intent);
                    }
                }
            });
            if (info.source == 1) {
                mTvMessage.setVisibility(View.GONE);
            } else {
                if (!StringUtil.isEmpty(info.message)) {
                    mTvMessage.setText(info.message);
                }
            }
            int size = info.list.size();
            if (size <= 2) {
                mTvRecommendFullText.setVisibility(View.GONE);
            } else {
                mTvRecommendFullText.setVisibility(View.VISIBLE);
                mTvRecommendFullText.setText(getResources().getString(R.string.recommend_full_text, size));
            }

            mTvRecommendFullText.setOnClickListener(CustomDetailActivity.this);
            mLlRecommendContainer.removeAllViews();
            mLlRecommendContainer.setTag(false);
            // Items are appended in list order, so child index i matches list position i for the
            // toggle in onClick.
            for (int i = 0; i < size; i++) {
                initRecommendItem(info, i, info.list.get(i), customerId);
            }

            // 默认隐藏只需要这一步
            if (mLlRecommendContainer.getChildCount() > 2) {
                for (int i = 2; i < mLlRecommendContainer.getChildCount(); i++) {
                    mLlRecommendContainer.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 添加一个推荐楼盘条目
     */
    private int initRecommendItem(final CustomRecommendResblockInfo info, final int i, final CustomRecommendResblockInfo.RecommendResblockItem bean, final String customerId) {
        List<Entry> yVals1 = new ArrayList<>();
        List<String> xVals = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();

        LinearLayout itemView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_costom_recommend_resblock, null);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                digAllContractHouse(i, bean, customerId);

                // Cancelling the previous check keeps only the latest tap's response able to
                // navigate.
                if(mNewhousePermissionCall != null){
                    mNewhousePermissionCall.cancel();
                }
                mNewhousePermissionCall = ApiClient.create(AgentApi.class).getNewhouseDetailPermission(bean.projectId);
                mNewhousePermissionCall.enqueue(new SimpleCallback<Result<NewhouseDetailPermissionResult>>() {
                    @Override
                    public void onResponse(@NonNull HttpCall<Result<NewhouseDetailPermissionResult>> call, @NonNull Result<NewhouseDetailPermissionResult> response) {
                        if(hasData()) {
                            if (response.data.permission) {
                                Bundle bundle = new Bundle();
                                bundle.putString("projectId", bean.projectId);
                                IntentUtil.goToOthers(CustomDetailActivity.this,HouseDetailActivity.class,bundle);
                            } else {
                                ToastUtil.toast(CustomDetailActivity.this, response.data.message);
                            }
                        }else {
                            if (response != null && response.errno != 0 && !TextUtils.isEmpty(response.error)) {
                                ToastUtil.toast(LibConfig.getContext(), response.error);
                            } else {
                                ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                            }
                        }
                    }
                });
            }
        });

        PieChart mChart = itemView.findViewById(R.id.chart);
        LinearLayout llDemand = itemView.findViewById(R.id.ll_demand);
        LinearLayout llInterest = itemView.findViewById(R.id.ll_interest);
        LinearLayout llInternalReason = itemView.findViewById(R.id.ll_intrenal_reasons);
        LinearLayout llRecommendReason = itemView.findViewById(R.id.ll_recommend_reason);

        RoundTextView tvBuildingType = itemView.findViewById(R.id.tv_buildingType);
        RoundTextView tvBuildingArea = itemView.findViewById(R.id.tv_buildingArea);
        CommonTextView tvAvgPrice = itemView.findViewById(R.id.tv_avgPrice);
        CommonTextView tvRank = itemView.findViewById(R.id.tv_rank);
        CommonTextView tvResblockName = itemView.findViewById(R.id.tv_resblockName);
        CommonHorizontalProgressBar pgDemand = itemView.findViewById(R.id.pg_demand);
        CommonHorizontalProgressBar pgInterest = itemView.findViewById(R.id.pg_interest);
        CommonTextView tvDemandPercent = itemView.findViewById(R.id.tv_demandPercent);
        CommonTextView tvInterestPercent = itemView.findViewById(R.id.tv_interestPercent);
        CommonTextView tvDemandTitle = itemView.findViewById(R.id.tv_demand_title);//需求
        CommonTextView tvInterestTitle = itemView.findViewById(R.id.tv_interest_title);//兴趣

        // prepareData fills the entry, label and color lists that initChartView then gives to the
        // pie chart.
        prepareData(info, bean, yVals1, xVals, colors);
        initChartView(info, bean, mChart, yVals1, xVals, colors);

        if (!StringUtil.isEmpty(bean.avgPrice)) {
            tvAvgPrice.setText(bean.avgPrice);
        }
        if (!StringUtil.isEmpty(bean.buildingArea)) {
            tvBuildingArea.setText(bean.buildingArea);
        }
        if (!StringUtil.isEmpty(bean.resblockName)) {
            // The name gets a 1-based index prefix: position 0 shows "1.Name".
            tvResblockName.setText(i + 1 + "." + bean.resblockName);
        }
        if (!StringUtil.isEmpty(bean.buildingType)) {
            tvBuildingType.setText(bean.buildingType);
        }


        // Rank and total are shown as "rank/total", such as 3 and 12 giving "3/12"; both being
        // zero switches to the no-rank text.
        String demand = getFormatValue(bean.rank + "") + "/" + getFormatValue(bean.total + "");
        tvRank.setText(getResources().getString(R.string.recommend_rank, demand));

        if (bean.rank == 0 && bean.total == 0) {
            tvRank.setText(getResources().getString(R.string.recommend_rank_no));
        }

        // Source 2 hides the demand and interest rows; otherwise a value of -1 in either
        // percentage hides both rows, even when the other has a real value.
        if (info.source == 2) {
            llDemand.setVisibility(View.INVISIBLE);
            llInterest.setVisibility(View.INVISIBLE);
        } else {
            pgDemand.setProgress(bean.demandPercent);
            pgInterest.setProgress(bean.interestPercent);
            tvDemandPercent.setText(bean.demandPercent + "%");
            tvInterestPercent.setText(bean.interestPercent + "%");
            if (bean.demandPercent == -1) {
                llDemand.setVisibility(View.INVISIBLE);
                llInterest.setVisibility(View.INVISIBLE);
            }
            if (bean.interestPercent == -1) {
                llDemand.setVisibility(View.INVISIBLE);
                llInterest.setVisibility(View.INVISIBLE);
            }
        }
        // Reasons are numbered from 1, each in its own inflated row; no reasons hides the whole
        // reason block.
        if (!CollectionUtil.isEmpty(bean.reasons)) {
            for (int j = 0; j < bean.reasons.size(); j++) {
                String reason = (j + 1) + "." + bean.reasons.get(j);
                LinearLayout reasonLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_recommend_reason, null);
                CommonTextView tvReason = reasonLayout.findViewById(R.id.tv_reason);
                tvReason.setText(reason);
                llInternalReason.addView(reasonLayout);
            }
        } else {
            llRecommendReason.setVisibility(View.GONE);
        }

        mLlRecommendContainer.addView(itemView);
        return i;
    }

    // Logs a click event for the first five positions, with the suffix being position plus one, so
    // position 0 gives "_1" and position 4 gives "_5"; positions from 5 on log nothing.
    private void digAllContractHouse(int position, CustomRecommendResblockInfo.RecommendResblockItem data, String customerId) {
        if (position == 0) {
            DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder()
                    .put("customerid", customerId)
                    .put("linkxinfangapp_click", "10045_1")
                    .build());

        } else if (position == 1) {
            DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder()
                    .put("customerid", customerId)
                    .put("linkxinfangapp_click", "10045_2")
                    .build());

        } else if (position == 2) {
            DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder()
                    .put("customerid", customerId)
                    .put("linkxinfangapp_click", "10045_3")
                    .build());

        } else if (position == 3) {
            DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder()
                    .put("customerid", customerId)
                    .put("linkxinfangapp_click", "10045_4")
                    .build());

        } else if (position == 4) {
            DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder()
                    .put("customerid", customerId)
                    .put("linkxinfangapp_click", "10045_5")
                    .build());

        }
    }

    // Styles one item's pie chart as a donut with a 70% white hole, fixed rotation, no tap
    // highlights, slice labels or legend. The center text shows the match percentage in green only
    // for source 1 with a real matchPercent; a value of -1 or any other source shows the gray
    // placeholder. setData then supplies the data and animateY runs for ANIMAL_DURATION_MILLS.
    private void initChartView(CustomRecommendResblockInfo info, CustomRecommendResblockInfo.RecommendResblockItem bean, final PieChart mChart, List<Entry> yVals1, List<String> xVals, List<Integer> colors) {
        mChart.setDescription("");
        mChart.setNoDataText("");
        mChart.setNoDataTextDescription("");
        mChart.setExtraOffsets(0f, 0f, 0f, 0f);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(70f);
        mChart.setTransparentCircleRadius(70f);
        mChart.setRotationAngle(270);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);

        mChart.highlightValues(null);
        mChart.setDrawCenterText(true);
        if (info.source == 1) {
            if (bean.matchPercent == -1) {
                mChart.setCenterText(SpanHelper.newInstance()
                        .append(SpanBuilder.span("匹配度").color(Color.GRAY).absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_9), true))
                        .append("\n")
                        .append(SpanBuilder.span("暂无").color(Color.GRAY).absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_15), true))
                        .build());
            } else {
                mChart.setCenterText(SpanHelper.newInstance()
                        .append(SpanBuilder.span("匹配度")
                                .color(Color.parseColor("#37CD8B"))
                                .absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_9), true))
                        .append("\n")
                        .append(SpanBuilder.span(bean.matchPercent + "%")
                                .color(Color.parseColor("#37CD8B"))
                                .absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_15), true))
                        .build());
            }
        } else {
            mChart.setCenterText(SpanHelper.newInstance()
                    .append(SpanBuilder.span("匹配度").color(Color.GRAY).absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_9), true))
                    .append("\n")
                    .append(SpanBuilder.span("暂无").color(Color.GRAY).absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_15), true))
                    .build());
        }

        mChart.setCenterTextSize(10f);
        mChart.setDrawSliceText(false);

        // setData only posts the data to the chart after CHART_POST_DELAY, so the animation starts
        // before that data is attached.
        setData(mChart, yVals1, xVals, colors);

        mChart.animateY(ANIMAL_DURATION_MILLS, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    // Any CustomerDetailRefreshEvent posted on EventBus reloads this page on the main thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(CustomerDetailRefreshEvent event) {
        refresh();
    }

    // Routes every click registered with this activity by view id. Most branches read mData, so
    // they assume updateUI has already run.
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_edit) {
            showPopupMenu(v);

        } else if (id == R.id.tv_customer_complete) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", mData);
            IntentUtil.goToOthers(mContext, CustomerInfoActivity.class, bundle);
        } else if (id == R.id.ll_dispatch) {
            Bundle bundle = new Bundle();
            ArrayList<NewHousePrivateCustomerBean> list = new ArrayList<>();
            NewHousePrivateCustomerBean bean = new NewHousePrivateCustomerBean();
            bean.customerId = mData.baseInfo.customerId;
            bean.name = mData.baseInfo.name;
            list.add(bean);
            bundle.putSerializable("manager_distribution_customer_list", list);
            IntentUtil.goToOthersForResult(mContext, NewHouseManagerSelectPartnerActivity.class, bundle, REQUEST_DISPATCH_CUSTOMER);

        } else if (id == R.id.ll_contact || id == R.id.ll_contact_2) {
            // Nothing happens, not even the click event, when there is no phone number.
            if (CollectionUtil.isEmpty(mData.baseInfo.phone)) {
                return;
            }
            DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder()
                    .put("linkxinfangapp_click", "10002")
                    .put("customerid", mCustomId)
                    .build());

            List<ContactCustomItemBean> contactCustomList = new ArrayList<>();
            ContactCustomItemBean item;
            // Each customer phone becomes a type 0 item tagged with the customer id; a non-blank
            // backup phone is added last as a type 1 item with its own name and enabled flag.
            // backPersonPhone is trimmed without a null check, so it must not be null.
            for (PhoneWrap phoneWrap : mData.baseInfo.phone) {
                item = new ContactCustomItemBean(mData.baseInfo.name, phoneWrap, 0);
                item.customerId = mCustomId;
                contactCustomList.add(item);
            }

            // 备用联系人
            if (!TextUtils.isEmpty(mData.baseInfo.backPersonPhone.trim())) {
                item = new ContactCustomItemBean();
                item.telNum = mData.baseInfo.backPersonPhone;
                item.name = mData.baseInfo.backPersonName;
                item.is_enable = mData.baseInfo.backPersonPhoneIsEnable;
                item.type = 1;
                contactCustomList.add(item);
            }
            // Uses the platform fragment manager; any exception while creating or showing the
            // dialog is logged and the click is dropped.
            try {
                ContactCustomDialogFragment f = ContactCustomDialogFragment.newInstance(mData.baseInfo.name, contactCustomList, 0, true, new DigOnTelephoneClickListener() {
                    @Override
                    public void onTelephoneClick(String phone) {
                        DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder()
                                .put("linkxinfangapp_click", "10003")
                                .put("customerphone", phone)
                                .build());
                    }
                });
                f.show(getFragmentManager(), "contact_custom");
            } catch (Exception e) {
                LogUtil.e("error", e.getMessage());
            }
        } else if (id == R.id.ll_add_newreport) {
            new ClickEvent("22169").post();

            // A schedule URL takes priority and opens in a web view instead of the report screen.
            if (mData.baseInfo != null && !TextUtils.isEmpty(mData.baseInfo.schedule_url)) {
                BusUtil.gotoWebViewActivity(mContext, mData.baseInfo.schedule_url, "");
                return;
            }
            // Only followed customers can be reported; the report screen gets a converted copy of
            // the detail and a come_from value of 1.
            if (mAttendStatus == 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mData.trans());
                bundle.putInt("come_from", 1);//1代表来源于客户的详情
                IntentUtil.goToOthersForResult(mContext, NewReportActivity.class, bundle, REQUEST_WRITE_REPORT);

            } else {
                ToastUtil.toast(this, getString(R.string.unattend_notice));
            }

        } else if (id == R.id.ll_write_remark) {
            new ClickEvent("22168").post();

            // Only followed customers can get a remark; the result always triggers a refresh in
            // onActivityResult.
            if (mAttendStatus == 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("from", 0);
                bundle.putString("customerId", mCustomId);
                IntentUtil.goToOthersForResult(mContext, WriteCustomRemarkActivity.class, bundle, REQUEST_WRITE_REMARK);
            } else {
                ToastUtil.toast(mContext, getString(R.string.unattend_notice));
            }

        } else if (id == R.id.ll_record_visitation) {
            new ClickEvent("22170").post();

            // Both the local follow state and the server's unfollow flag must be 0 before the
            // server check for existing records runs.
            if (mAttendStatus == 1) {
                ToastUtil.toast(LibConfig.getContext(), R.string.str_unfollow_not_handle);
                return;
            }
            if (mData.unfollow != 0) {
                ToastUtil.toast(LibConfig.getContext(), R.string.str_unfollow_not_handle);
                return;
            }
            checkRecordState();

        } else if (id == R.id.tv_seeall) {
            // Passes the full self-follow list, not the single item rendered on this page.
            if (mData != null && mData.selfFollowInfoList != null && mData.selfFollowInfoList.size() > 0) {
                Bundle b = new Bundle();
                b.putSerializable("data", (Serializable) mData.selfFollowInfoList);
                b.putBoolean("is_sharepool", false);
                IntentUtil.goToOthers(mContext, MyCustomProgressListActivity.class, b);
            }
        } else if (id == R.id.share_bottom_container) {
            // 认领
            if (mClaimCall != null) {
                mClaimCall.cancel();
            }
            mProgressBar.show();
            mClaimCall = ApiClient.create(CustomerApi.DetailApi.class).claimSPCustomer(mCustomId);
            mClaimCall.enqueue(new SimpleCallback<Result>() {
                @Override
                public void onResponse(@NonNull HttpCall<Result> call, @NonNull Result result) {
                    mProgressBar.dismiss();
                    if (result != null) {
                        if (result.errno == 0) {
                            ToastUtil.toast(CustomDetailActivity.this, R.string.newhouse_claim_success_notice);
                            finish();
                            SharePoolRefreshEvent.post();
                            CustomerRefreshEvent.post();
                        } else if (!TextUtils.isEmpty(result.error)) {
                            ToastUtil.toast(mContext, result.error);
                        } else {
                            ToastUtil.toast(mContext, R.string.newhouse_claim_faile_notice);
                        }
                    } else {
                        ToastUtil.toast(mContext, R.string.newhouse_claim_faile_notice);
                    }
                }
            });
        } else if (id == R.id.tv_recommend_full_text) {
            // The container tag tracks expansion: when expanded, items from index 2 on are hidden
            // and the toggle shows the total count again; when collapsed they are shown and the
            // toggle switches to the close text. A missing tag counts as collapsed.
            int size = mLlRecommendContainer.getChildCount();
            boolean isShowAll = mLlRecommendContainer.getTag() != null ? (boolean) mLlRecommendContainer.getTag() : false;
            if (isShowAll) {
                DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder()
                        .put("customerid", mCustomId)
                        .put("linkxinfangapp_click", "10047")
                        .build());


                for (int i = 2; i < size; i++) {
                    mLlRecommendContainer.getChildAt(i).setVisibility(View.GONE);
                }

                mTvRecommendFullText.setText(getResources().getString(R.string.recommend_full_text, size));
                mLlRecommendContainer.setTag(false);
            } else {
                //展开全部推荐楼盘
                DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder()
                        .put("customerid", mCustomId)
                        .put("linkxinfangapp_click", "10046")
                        .build());

                for (int i = 2; i < size; i++) {
                    mLlRecommendContainer.getChildAt(i).setVisibility(View.VISIBLE);
                }

                mTvRecommendFullText.setText(getResources().getString(R.string.recommend_full_text_close));
                mLlRecommendContainer.setTag(true);
            }
        } else if (id == R.id.tv_remark_num) {
            // The remark list is told whether the customer is still followed, using the server's
            // unfollow flag.
            Bundle bundle = new Bundle();
            bundle.putInt("remarkListFrom", 1);
            bundle.putString("customerId", mData.baseInfo.customerId);
            bundle.putBoolean("is_follow", mData.unfollow == 0);
            IntentUtil.goToOthersForResult(this, CustomerRemarkListActivity.class, bundle, REQUEST_REMARK_LIST);
        } else if (id == R.id.tv_comment_state) {
            // The comment screen opens only when comment info exists; updateUI also removes this
            // listener when it does not.
            if (mData.baseInfo.deal_comment_info != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mData.baseInfo.deal_comment_info);
                IntentUtil.goToOthers(mContext, DealCommentActivity.class, bundle);
            }
        } else if (id == R.id.tv_oneline_consultant) {
            // Calls the one-to-one consultant's phone through ContactUtils.
            if (mData.baseInfo == null || mData.online_consultant_info == null) {
                return;
            }
            ContactUtils.goToCall2(mContext, mData.online_consultant_info.phone);
        }
    }

    /**
     * 检查自己是否已经写过记录
     */
    private void checkRecordState() {
        mProgressBar.show();
        if (mCheckRecordCall != null) {
            mCheckRecordCall.cancel();
        }
        mCheckRecordCall = ApiClient.create(WorkApi.RecordVisitationApi.class).checkRecordState(mCustomId);
        mCheckRecordCall.enqueue(new SimpleCallback<Result<TrueOrFalse>>() {
            @Override
            public void onResponse(@NonNull HttpCall<Result<TrueOrFalse>> call, @NonNull Result<TrueOrFalse> response) {
                mProgressBar.dismiss();
                if (response != null && response.data != null) {
                    if (response.data.result) {
                        Bundle bundle = new Bundle();
                        bundle.putString("customerId", mCustomId);
                        IntentUtil.goToOthersForResult(mContext, RecordVisitationActivity.class, bundle, REQUEST_RECORD);
                    } else {
                        ToastUtil.toast(mContext, R.string.record_visitation_check_failed);
                    }
                } else {
                    ToastUtil.toast(mContext, R.string.error_no_data);
                }
            }
        });
    }

    // Builds a fresh popup anchored to the tapped view with the edit entry and, unless
    // mInvalidStatus is set, the mark-useless entry.
    private void showPopupMenu(View v) {
        popup = new MyPopupMenu(this);
        popup.setOnItemSelectedListener(new MyPopupMenu.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MyMenuItem menuItem) {
                dealItemClick(menuItem);
            }
        });
        popup.add(R.id.menu_item_1, R.string.edit_custom);
        if (!mInvalidStatus) {
            popup.add(R.id.menu_item_2, R.string.mark_useless);
        }

        popup.show(v);
    }

    // Handles a popup entry. The shared bundle carries the customer id under "name" for the
    // invalid and unattend screens. Edit needs a followed customer; invalid marking opens
    // MarkInvalidationActivity; the follow entry either opens MarkUnattendActivity or cancels the
    // unattend on the server; conversion asks twice before posting; the two dispatch entries first
    // ask the server whether dispatch is allowed.
    private void dealItemClick(MyMenuItem menuItem) {
        Bundle bundle = new Bundle();
        bundle.putString("name", mCustomId);

        int itemId = menuItem.itemId;
        if (itemId == R.id.menu_item_1) { //编辑
            if (mAttendStatus == 1) {
                ToastUtil.toast(mContext, getString(R.string.unattend_notice));
            } else {
                bundle.putBoolean("from", true);
                IntentUtil.goToOthersForResult(mContext, EnterCustomerActivity.class, EnterCustomerActivity.transF(true, mCustomId, null), REQUEST_EDIT);
            }
        } else if (itemId == R.id.menu_item_2) { //无效客户
            bundle.putInt("invalid_type", MarkInvalidationActivity.FROM_TYPE_CUSTOMER);
            IntentUtil.goToOthersForResult(mContext, MarkInvalidationActivity.class, bundle, REQUEST_INVALID);
        } else if (itemId == R.id.menu_item_3) { //取消关注
            // A followed customer is marked unfollowed through MarkUnattendActivity; an unfollowed
            // one is restored by the server call, which on success sets the state to 0 and redraws
            // the intention.
            if (mAttendStatus == 0) {
                IntentUtil.goToOthersForResult(mContext, MarkUnattendActivity.class, bundle, REQUEST_UNATTEND);
            } else if (mAttendStatus == 1) {
                mProgressBar.show();

                if (mCancelUnattendCall != null) {
                    mCancelUnattendCall.cancel();
                }
                mCancelUnattendCall = ApiClient.create(CustomerApi.DetailApi.class).setCustomCancelUnattend(mCustomId);
                mCancelUnattendCall.enqueue(new SimpleCallback<Result>() {
                    @Override
                    public void onResponse(@NonNull HttpCall<Result> call, @NonNull Result response) {
                        mProgressBar.dismiss();
                        if (response != null) {
                            if (response.errno == 0) {
                                mAttendStatus = 0;
                                ToastUtil.toast(mContext, getString(R.string.newhouse_cancel_attend_success));
                                initStars(mData.baseInfo.intention);
                            } else {
                                ToastUtil.toast(CustomDetailActivity.this, StringUtil.trim(response.error));
                            }
                        } else {
                            ToastUtil.toast(CustomDetailActivity.this, R.string.something_wrong);
                        }
                    }
                });
            }
        } else if (itemId == R.id.menu_item_4) {//转二手房
            // The first dialog confirms the conversion; in the second, the positive button keeps
            // the customer (isRetain true) and stays on this page, while the negative button does
            // not keep it and closes this page after success. Both send type 2.
            new MyAlertDialog(this)
                    .setMessage(R.string.customer_transform)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new MyAlertDialog(mContext)
                                    .setMessage(R.string.newhouse_to_secondhouse_tip_two)
                                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            newToSecondRequest.type = 2;
                                            newToSecondRequest.isRetain = true;
                                            postConversionToNewhouse(false);
                                        }
                                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    newToSecondRequest.type = 2;
                                    newToSecondRequest.isRetain = false;
                                    postConversionToNewhouse(true);
                                }
                            }).show();
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
        } else if (itemId == R.id.menu_item_5) {// 推荐给其他经纪人
            DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder()
                    .put("linkxinfangapp_click", "10089_1")
                    .build());

            // Dispatch type 1 is checked before opening the transfer screen; the phone numbers are
            // joined with commas, so phones "a" and "b" become "a,b".
            checkAndDispatch(1, new Callback() {
                @Override
                public void dispatch() {
                    //转移客户
                    StringBuilder ids = new StringBuilder();// 手机号
                    for (int i = 0; i < mData.baseInfo.phone.size(); i++) {
                        ids.append(mData.baseInfo.phone.get(i).phone);
                        if (i != mData.baseInfo.phone.size() - 1) {
                            ids.append(",");
                        }
                    }

                    SelectAgentCustomerTransferActivity.startActivity(mContext, null, 1, mData.baseInfo.customerId, ids.toString(), mData.baseInfo.name);
                }
            });
        } else if (itemId == R.id.menu_item_6) {// 分派给合作人
            DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder()
                    .put("linkxinfangapp_click", "10089_2")
                    .build());

            // Dispatch type 3 is checked before choosing a partner, with the same comma-joined
            // phone list.
            checkAndDispatch(3, new Callback() {
                @Override
                public void dispatch() {
                    StringBuilder ids = new StringBuilder();// 手机号
                    for (int i = 0; i < mData.baseInfo.phone.size(); i++) {
                        ids.append(mData.baseInfo.phone.get(i).phone);
                        if (i != mData.baseInfo.phone.size() - 1) {
                            ids.append(",");
                        }
                    }
                    ChooseBusinessActivity.startActivity(mContext, mData.baseInfo.customerId, ids.toString(), mData.baseInfo.name);
                }
            });
        }

    }

    // Asks the server whether this customer may be dispatched with the given type; status "1" runs
    // the callback, any other status toasts the server message, and a null or empty response does
    // nothing.
    private void checkAndDispatch(int dispatchType, final Callback callback) {
        if (mCheckCanRecommendCall != null) {
            mCheckCanRecommendCall.cancel();
        }
        mCheckCanRecommendCall = ApiClient.create(CustomerApi.class).checkCanRecommend(mCustomId, dispatchType);
        mCheckCanRecommendCall.enqueue(new SimpleCallback<Result<StatusInfo>>() {
            @Override
            public void onResponse(@NonNull HttpCall<Result<StatusInfo>> call, @NonNull Result<StatusInfo> response) {
                if (response != null && hasData()) {
                    if ("1".equals(response.data.status)) {
                        callback.dispatch();
                    } else {
                        ToastUtil.toast(mContext, response.data.msg);
                    }
                }
            }
        });
    }

    // Posts the conversion request built from newToSecondRequest. On data, a non-empty description
    // is toasted and, when needFinish is true, the page closes and customer lists are told to
    // refresh; otherwise the server error or a busy message is shown. The loading view is
    // dismissed on every response.
    private void postConversionToNewhouse(final boolean needFinish) {
        showLoading();
        if (mTransformCall != null) {
            mTransformCall.cancel();
        }

        // The request object is flattened into form fields, so type and isRetain must already be
        // set by the dialog.
        Map<String, String> params = RequestMapGenerateUtil.getBodyParams(newToSecondRequest);
        mTransformCall = ApiClient.create(CustomerApi.DetailApi.class).customTransform(params);
        mTransformCall.enqueue(new SimpleCallback<Result<New2ConversionInfo>>() {
            @Override
            public void onResponse(@NonNull HttpCall<Result<New2ConversionInfo>> call, @NonNull Result<New2ConversionInfo> response) {
                dismissLoading();
                if (hasData()) {
                    if (!TextUtils.isEmpty(response.data.description)) {
                        ToastUtil.toast(LibConfig.getContext(), response.data.description);
                    }
                    if (needFinish) {
                        finish();
                        CustomerRefreshEvent.post();
                    }
                } else {
                    if (response != null && response.errno != 0 && !TextUtils.isEmpty(response.error)) {
                        ToastUtil.toast(LibConfig.getContext(), response.error);
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                    }
                }
            }
        });

    }

    // Applies the result of the screen opened with each request code. Remark writes always
    // refresh; unattend, invalid, edit, follow-up, report, record, remark-list and dispatch
    // results act only on RESULT_OK. A RESULT_OK branch that reads extras expects a non-null
    // Intent.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WRITE_REMARK) {
            refresh();
        } else if (requestCode == REQUEST_UNATTEND) {
            if (resultCode == Activity.RESULT_OK) {
                // The new follow state comes from the "data" extra, defaulting to 0; initStars(0)
                // then shows the intention as 0.
                mAttendStatus = data.getIntExtra("data", 0);
                initStars(0);
            }
        } else if (requestCode == REQUEST_INVALID) {
            if (resultCode == Activity.RESULT_OK) {
                // A customer marked invalid leaves this page, and customer lists are told to
                // refresh.
                finish();
                CustomerRefreshEvent.post();
            }
        } else if (requestCode == REQUEST_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                refresh();
            }
        } else if (requestCode == REQUEST_WRITE_FOLLOWUP) {
            if (resultCode == Activity.RESULT_OK) {
                // With no rendered progress the follow-up text is dropped; otherwise it is written
                // into the tapped item and the progress rows are rebuilt without reloading the
                // page.
                if (mMyCustomProgressData == null) {
                    return;
                }

                mLatestFollowInfo = data.getStringExtra(CUSTOM_FOLLOWUP_KEY);
                mMyCustomProgressData.get(mPos).followMsg = mLatestFollowInfo;
                //查看全部进度
                if (CollectionUtil.isNotEmpty(mMyCustomProgressData))
                    tv_seeall.setText(getResources().getString(R.string.customer_detail_remark_num, "" + mData.selfFollowInfoList.size()));
                List<NewHouseCustomerSelfFollowInfo> customerSelfFollowInfoList = new ArrayList<>();
                customerSelfFollowInfoList.add(mMyCustomProgressData.get(0));

                initMyCustomProgress(customerSelfFollowInfoList);
            }
        } else if (requestCode == REQUEST_WRITE_REPORT) {
            if (resultCode == RESULT_OK) {
                refresh();
            }
        } else if (requestCode == REQUEST_RECORD) {
            if (resultCode == RESULT_OK) {
                refresh();
            }
        } else if (requestCode == REQUEST_REMARK_LIST) {
            if (resultCode == RESULT_OK) {
                refresh();
            }
        } else if (requestCode == REQUEST_DISPATCH_CUSTOMER) {
            if (resultCode == RESULT_OK) {
                // CLEAR_TOP brings an existing WaitDispatchActivity to the front and removes
                // activities above it, instead of stacking a new copy on top.
                Intent intent = new Intent(mContext, WaitDispatchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        }
    }

    // Renders the given remarks as plain rows from the shared adapter, clearing old rows first and
    // hiding the divider under the last row.
    private void updateRemarkList(List<NewHouseRemarkInfoVo> data) {
        if (mRemarkAdapter == null) {
            mRemarkAdapter = new NewHouseRemarkAdapter(this);
        }
        mRemarkAdapter.setDatas(data);
        remark_listview_container.setVisibility(View.VISIBLE);
        remark_listview_container.removeAllViews();
        int count = mRemarkAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = mRemarkAdapter.getView(i, null, null);
            if (i == (count - 1)) {
                view.findViewById(R.id.remark_divider).setVisibility(View.GONE);
            }
            remark_listview_container.addView(view, i);
        }
    }

    // Shows intention level 0 while the customer is unfollowed, otherwise the given level, through
    // the list adapter's description table.
    private void initStars(int level) {
        // 不再关注时,意向为0
        int intention = mAttendStatus == 1 ? 0 : level;
        tv_intention.setText(NewHousePrivateCustomersAdapter.getIntentDesc(intention));
    }

    // Builds one tag view per tag, the first in a fixed highlight color and the rest in the theme
    // tag color, then lets TagUtil lay them out within labelContainerLength with 6 dp spacing. No
    // tags leaves ll_tags as it was.
    private void initTags(final NewHouseCustomerDetailVo data) {
        if (data.baseInfo.tags != null && data.baseInfo.tags.size() > 0) {
            ll_tags.setVisibility(View.VISIBLE);
            List<TextView> tvList = new ArrayList<>();
            RoundTextView tagView;
            for (int i = 0; i < data.baseInfo.tags.size(); i++) {
                tagView = TagUtil.getDefaultTag(mContext, data.baseInfo.tags.get(i));
                if (i == 0) {
                    tagView.setTextColor(Color.parseColor("#de6843"));
                } else {
                    tagView.setTextColor(ThemeHelper.getColor(this, R.attr.theme_color_tag));
                }
                tvList.add(tagView);
            }
            TagUtil.initTags(ll_tags, labelContainerLength, tvList, DensityUtil.dip2px(mContext, 6));
        }
    }

    // Shows the first demand row and, with more than one, a see-more toggle that switches between
    // 1 row and all rows; for example 3 demands show 1, then 3 after a tap. Because
    // initRemandContent has just set mDemandlimit to 1, the toggle always starts as see-more on
    // each bind.
    private void initDemand(final List<CustomerDemandInfo> data) {
        if (data != null && !data.isEmpty()) {
            ll_customer_demand.setVisibility(View.VISIBLE);
            final int size = data.size();
            final int limit = 1;
            initRemandContent(data, limit, size);
            if (size > 1) {
                btn_see_more.setVisibility(View.VISIBLE);
                btn_see_more.setText(mDemandlimit == limit ? R.string.customer_detail_see_more :
                        R.string.customer_detail_pack_up);
                btn_see_more.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mDemandlimit == limit) {
                            initRemandContent(data, size, size);
                            btn_see_more.setText(R.string.customer_detail_pack_up);
                        } else {
                            initRemandContent(data, limit, size);
                            btn_see_more.setText(R.string.customer_detail_see_more);
                        }
                    }
                });
            } else {
                btn_see_more.setVisibility(View.GONE);
            }
        } else {
            ll_customer_demand.setVisibility(View.GONE);
            btn_see_more.setVisibility(View.GONE);
        }
    }

    // Rebuilds the demand rows for the first limit entries, telling the adapter the full size, and
    // hides the divider under the last row. limit must not exceed data.size(), or subList throws.
    private void initRemandContent(final List<CustomerDemandInfo> data, final int limit, final int
            size) {
        mDemandlimit = limit;
        ll_remand_container.removeAllViews();
        NewHouseCustomDemandAdapter adapter = new NewHouseCustomDemandAdapter(CustomDetailActivity.this, size);
        adapter.setDatas(data.subList(0, limit));
        for (int i = 0; i < limit; i++) {
            View view = adapter.getView(i, null, ll_remand_container);
            ll_remand_container.addView(view);
            // 最后一条隐藏分割线
            if (i == limit - 1) {
                view.findViewById(R.id.divider).setVisibility(View.GONE);
            }
        }
    }

    // Renders at most two progress rows from the given list and stores that list for later
    // follow-up updates. Each row gets its own listener carrying the detail request, group name,
    // position and next follow-up time; an empty or null list hides the container.
    private void initMyCustomProgress(List<NewHouseCustomerSelfFollowInfo> data) {
        if (data != null && !data.isEmpty()) {
            // 查看全部进度事件
            tv_seeall.setOnClickListener(this);
            progress_listview_container.setVisibility(View.VISIBLE);
            progress_listview_container.removeAllViews();
            mMyCustomProgressAdapter = new NewHouseMyCustomProgressAdapter(CustomDetailActivity.this, 0, false, this);
            mMyCustomProgressData = data;
            mMyCustomProgressAdapter.setDatas(mMyCustomProgressData);

            for (int i = 0; i < data.size() && i < 2; i++) {
                View view = mMyCustomProgressAdapter.getView(i, null, progress_listview_container);
                progress_listview_container.addView(view);

                NewHouseCustomerSelfFollowInfo observer = data.get(i);
                CustomerProgressDetailRequest progressDetailRequest = new CustomerProgressDetailRequest(observer
                        .registerId, observer.customerId);
                view.setOnClickListener(new MyOnClickListener(progressDetailRequest, observer.maintainGroup, i,
                        observer.processPushTime));
            }
        } else {
            progress_listview_container.setVisibility(View.GONE);
        }
    }

    // Per-row click handler for the progress rows; its fields are captured when the row is built.
    private class MyOnClickListener implements View.OnClickListener {
        private CustomerProgressDetailRequest progressDetailRequest;
        private String mainGroupName;
        private int postion;
        private long pushTime; // 下次跟进时间

        public MyOnClickListener(CustomerProgressDetailRequest progressDetailRequest, String mainGroupName, int
                postion, long pushTime) {
            this.progressDetailRequest = progressDetailRequest;
            this.mainGroupName = mainGroupName;
            this.postion = postion;
            this.pushTime = pushTime;
        }

        /**
         * Records the tapped position, then opens the progress detail with the current follow
         * state so the screen reflects it; its follow-up result comes back as
         * REQUEST_WRITE_FOLLOWUP.
         */
        @Override
        public void onClick(View v) {
            mPos = postion;
            Bundle mBundle = new Bundle();
            mBundle.putString("name", mainGroupName);
            mBundle.putSerializable("data", progressDetailRequest);
            mBundle.putInt("info", mAttendStatus);
            mBundle.putLong("item_action_time", pushTime);

            IntentUtil.goToOthersForResult(mContext, CustomProgressDetailActivity.class, mBundle, REQUEST_WRITE_FOLLOWUP);
        }
    }

    // Renders all other agents' progress rows through a new adapter, hiding the divider under the
    // last one.
    private void initOtherAgentProgress(List<NewHouseCustomerOtherFollowInfo> data) {
        if (data != null && !data.isEmpty()) {
            NewHouseOtherAgentProgressAdapter adapter = new NewHouseOtherAgentProgressAdapter(CustomDetailActivity
                    .this);
            adapter.setDatas(data);
            other_progress_listview_container.setVisibility(View.VISIBLE);
            other_progress_listview_container.removeAllViews();
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                View view = adapter.getView(i, null, null);
                if (i == (count - 1)) {
                    view.findViewById(R.id.divider).setVisibility(View.GONE);
                }
                other_progress_listview_container.addView(view, i);
            }
        } else {
            other_progress_listview_container.setVisibility(View.GONE);
        }
    }

    // Grays characters 0 to start of content; content shorter than start makes setSpan throw.
    private void handContent(TextView tv_entrust_time, String content, int start) {
        Spannable sp = new SpannableString(content);
        sp.setSpan(new ForegroundColorSpan(UIUtil.getColor(mContext, R.color.color_999999)), 0, start, 18);
        tv_entrust_time.setText(sp);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onItemClick(int position, NewHouseAgentItem data, View view) {
        if(TextUtils.equals(mMyUserId,data.id)){
            return;
        }
        List<NewHouseAgentItem> contactCaseItemBeen = new ArrayList<>();
        contactCaseItemBeen.add(data);
        try {
            ContactCaseFieldDialogFragment contactCaseDialog = ContactCaseFieldDialogFragment.newInstance(contactCaseItemBeen);
            contactCaseDialog.show(getFragmentManager(), "agent_info_contact");
        } catch (Exception e) {
            LogUtil.e("error", e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mCancelUnattendCall != null) {
            mCancelUnattendCall.cancel();
        }
        if (mClaimCall != null) {
            mClaimCall.cancel();
        }
        if (mCheckRecordCall != null) {
            mCheckRecordCall.cancel();
        }
        if (mTransformCall != null) {
            mTransformCall.cancel();
        }
    }

    // Returns "--" for null or empty input and the value unchanged otherwise.
    public static String getFormatValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }

        return value;
    }

    // Builds the pie data set from the prepared entries, labels and colors, with values hidden and
    // formatted through DecimalUtil when drawn. The data is set on the chart only after
    // CHART_POST_DELAY, while invalidate runs right away.
    private void setData(final PieChart mChart, List<Entry> yVals1, List<String> xVals, List<Integer> colors) {
        final PieDataSet dataSet = new PieDataSet(yVals1, "Election Results");
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(120.f);
        dataSet.setValueLinePart1Length(0.52f);
        dataSet.setValueLinePart2Length(0.0f);
        dataSet.setValueLineColor(this.getResources().getColor(R.color.color_e6e6e6));
        dataSet.setDrawValues(false);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return DecimalUtil.getValid(value);
            }
        });
        final PieData pieData = new PieData(xVals, dataSet);
        pieData.setValueTextSize(11f);
        pieData.setValueTypeface(Typeface.DEFAULT_BOLD);
        pieData.setValueTextColors(colors);

        mChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                mChart.setData(pieData);
            }
        }, CHART_POST_DELAY);
        mChart.invalidate();
    }

    // Produces two slices: the unmatched remainder first and the match second, colored light gray
    // and green in that order. For source 1 with matchPercent 35, values are 65 and 35 with labels
    // "65%" and "35%"; a -1 match or any other source gives 100 and 0. Labels are cleared only for
    // values strictly between the smallest and largest, which two slices never have.
    private void prepareData(CustomRecommendResblockInfo source, CustomRecommendResblockInfo.RecommendResblockItem bean, List<Entry> yVals, List<String> xVals, List<Integer> colors) {
        List<Integer> ys = new ArrayList<>();
        if (source.source == 1) {
            if (bean.matchPercent == -1) {
                ys.add(100);
                ys.add(0);
                xVals.add("100%");
                xVals.add("0%");
            } else {
                ys.add(100 - bean.matchPercent);
                ys.add(bean.matchPercent);
                xVals.add(100 - bean.matchPercent + "%");
                xVals.add(bean.matchPercent + "%");
            }
        } else {
            ys.add(100);
            ys.add(0);
            xVals.add("100%");
            xVals.add("0%");
        }
        colors.add(Color.parseColor("#e5e5e5"));
        colors.add(Color.parseColor("#03BF6D"));

        if (ys.size() == 0) {
            return;
        }
        Integer[] values = ys.toArray(new Integer[0]);
        Arrays.sort(values);
        int min = values[0];
        int max = values[values.length - 1];
        for (int i = 0; i < ys.size(); i++) {
            yVals.add(new Entry(ys.get(i), i));
            if ((ys.get(i) != min) && (ys.get(i) != max)) {
                xVals.set(i, "");
            }
        }
    }


    // Action run by checkAndDispatch once the server reports status "1".
    public interface Callback {
        void dispatch();
    }


    /**
     * 红字数值+黑字描述
     */
    public void handleContentTwo(Context context, TextView tv_customer_active, String active, String content) {
        SpanHelper.newInstance(tv_customer_active)
                .append(SpanBuilder.span(active).color(UIUtil.getColor(context, R.color.red)))
                .append(SpanBuilder.span(content).color(UIUtil.getColor(context, R.color.black)))
                .commit();
    }


    /**
     * 标头+相应内容
     */
    private void handleContentForFoot(Context context, TextView tv_customer_trace, int sourceId, String message) {
        SpanHelper.newInstance(tv_customer_trace)
                .append(SpanBuilder.span(UIUtil.getString(context, sourceId)).color(UIUtil.getColor(context, R.color.black)))
                .append(SpanBuilder.span(message).color(UIUtil.getColor(context, R.color.agent_file_preview)))
                .commit();
    }
}
