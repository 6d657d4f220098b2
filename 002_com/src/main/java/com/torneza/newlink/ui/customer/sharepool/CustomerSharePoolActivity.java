/*
 * Shows one customer taken from a shared pool and lets the logged-in agent claim that customer.
 * initIntentData settles mCustomId from the extras, and both getPageCall and the claim request are
 * keyed by that id. updateUI renders a loaded NewhouseCustomerSharePoolVo: name, sex, code, tags,
 * days in pool, reason, the demand list, the first follow-up and the first remark. It also stores
 * the data in mData, which onClick later reads. Tapping the bottom bar sends the claim; on success
 * the screen closes and posts refresh events.
 */
package com.torneza.newlink.ui.customer.sharepool;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.im.util.TagUtil;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.customer.detail.info.NewHouseCustomDemandAdapter;
import com.torneza.newlink.ui.customer.detail.info.NewHouseRemarkAdapter;
import com.torneza.newlink.ui.customer.detail.progress.MyCustomProgressListActivity;
import com.torneza.newlink.ui.customer.detail.progress.NewHouseMyCustomProgressAdapter;
import com.torneza.newlink.ui.customer.detail.remark.CustomerRemarkListActivity;
import com.torneza.newlink.ui.customer.dialog.ContactCustomDialogFragment;
import com.torneza.newlink.ui.customer.model.ContactCustomItemBean;
import com.torneza.newlink.ui.customer.model.CustomerDemandInfo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerSelfFollowInfo;
import com.torneza.newlink.ui.customer.model.NewHouseRemarkInfoVo;
import com.torneza.newlink.ui.customer.model.NewhouseCustomerSharePoolVo;
import com.torneza.newlink.ui.customer.model.SecondHouseCustomerToNewHouseRequest;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.torneza.newlink.ui.customer.model.event.SharePoolRefreshEvent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the router under the annotated path, so other screens can open it by that path
 * rather than by class.
 */
@Route("lianjialink://xinxuan/customer/detail/public")
public class CustomerSharePoolActivity extends BaseOldLoadActivity<NewhouseCustomerSharePoolVo> implements View.OnClickListener, OnItemClickListener<NewHouseAgentItem> {
    /**
     * Key for the detail request, the claim request and the page-view event. It is taken from the
     * "customerId" extra and replaced by the bean's id when that id is non-empty.
     */
    private String mCustomId;

    private LinearLayout ll_tags;

    private LinearLayout remark_listview_container;

    private TextView tv_customer_name, tv_customer_code;

    private LinearLayout ll_remand_container;

    private TextView btn_see_more;

    private RelativeLayout ll_customer_demand;

    /**
     * Width the tag rows may fill: screen width minus four margins. For example, 1080 px minus 4 ×
     * 30 px gives 960 px.
     */
    private int labelContainerLength;

    private LinearLayout progress_listview_container;

    private LinearLayout share_bottom_container;

    private TextView tv_customer_enterpool;

    private TextView tv_nomaintain_cause, tv_nomaintain_cause_txt;

    private TextView tv_my_custom_progress;

    private View mllNomaintainCause;

    private TextView tv_seeall;

    private TextView tv_customer_sex;

    private LinearLayout my_custom_progress_container;
    /**
     * Last loaded detail; it is null until updateUI runs.
     */
    private NewhouseCustomerSharePoolVo mData;

    private NewHouseMyCustomProgressAdapter mMyCustomProgressAdapter;

    /**
     * List last handed to initMyCustomProgress; updateUI always builds it with one element, the
     * first follow-up.
     */
    private List<NewHouseCustomerSelfFollowInfo> mMyCustomProgressData;
    /**
     * Carries the customer id, kept equal to mCustomId in initIntentData.
     */
    private SecondHouseCustomerToNewHouseRequest newToSecondRequest = new SecondHouseCustomerToNewHouseRequest();

    /**
     * Optional bean from the "data" extra; updateUI copies the fresh name and phone list into it.
     */
    private NewHousePrivateCustomerBean mPrivateCustomBean;

    private NewHouseRemarkAdapter mRemarkAdapter;
    private TextView tv_remark_num;

    /**
     * Claim request in flight, kept so that another tap cancels it before a new one is sent.
     */
    private HttpCall<Result> mClaimCall;

    /**
     * Number of demand rows currently shown: 1 when collapsed, the full list size when expanded.
     * The toggle button reads it to choose its direction.
     */
    private int mDemandlimit;

    /**
     * Request code that onActivityResult accepts for a follow-up written elsewhere.
     */
    public static final int REQUEST_WRITE_FOLLOWUP = 5;

    /**
     * Logged-in agent's id; onItemClick compares it with the tapped item so no contact dialog
     * opens for oneself.
     */
    private String mMyUserId;

    @Override
    protected void initIntentData(Bundle bundle) {
        mCustomId = bundle.getString("customerId");
        newToSecondRequest.customerId = mCustomId;
        mPrivateCustomBean = (NewHousePrivateCustomerBean) bundle.getSerializable("data");
        // The bean's id overrides the extra only when it is non-empty, so an empty id in the bean
        // cannot erase a valid "customerId".
        if (mPrivateCustomBean != null) {
            if (!TextUtils.isEmpty(mPrivateCustomBean.customerId)) {
                mCustomId = mPrivateCustomBean.customerId;
                newToSecondRequest.customerId = mCustomId;
            }
        }

        // Without login info mMyUserId stays null, and TextUtils.equals(null, id) is then true
        // only for an item whose id is also null.
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        if (agentInfoVo != null) {
            mMyUserId = agentInfoVo.id;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootTimeUtil.logStartTime(this);
        // Page-view event tagged with the customer id. mCustomId is assigned only in
        // initIntentData, so that must already have run.
        DigStatisticsManager.savePvEventWithAction("cust/detail", new DigActionParams.Builder()
                .put("customerid", mCustomId)
                .build());

    }

    @Override
    protected HttpCall<Result<NewhouseCustomerSharePoolVo>> getPageCall() {
        return ApiClient.create(CustomerApi.DetailApi.class).
                getSharepoolCustomerDetailNew(mCustomId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share_pool;
    }

    @Override
    protected void init() {
        ll_tags = (LinearLayout) findViewByIdExt(R.id.ll_tags);
        remark_listview_container = (LinearLayout) findViewByIdExt(R.id.remark_listview_container);
        tv_customer_name = (TextView) findViewByIdExt(R.id.tv_customer_name);
        tv_customer_code = (TextView) findViewByIdExt(R.id.tv_customer_code);
        ll_remand_container = (LinearLayout) findViewByIdExt(R.id.ll_remand_container);
        btn_see_more = (TextView) findViewByIdExt(R.id.btn_see_more);
        ll_customer_demand = (RelativeLayout) findViewByIdExt(R.id.ll_customer_demand);
        progress_listview_container = (LinearLayout) findViewByIdExt(R.id.progress_listview_container);
        tv_seeall = (TextView) findViewByIdExt(R.id.tv_seeall);
        // Computed once here and reused by initTags on every load.
        labelContainerLength = DeviceUtil.getScreenWidth(this) - UIUtil.getDimens(mContext, R.dimen.margin) * 4;
        share_bottom_container = (LinearLayout) findViewByIdExt(R.id.share_bottom_container);
        tv_customer_enterpool = (TextView) findViewByIdExt(R.id.tv_customer_enterpool);
        tv_nomaintain_cause = (TextView) findViewByIdExt(R.id.tv_nomaintain_cause);
        mllNomaintainCause = findViewByIdExt(R.id.ll_nomaintain_cause);
        tv_nomaintain_cause_txt = (TextView) findViewByIdExt(R.id.tv_nomaintain_cause_txt);
        tv_my_custom_progress = (TextView) findViewByIdExt(R.id.tv_my_custom_progress);
        // These pool-only views are shown before any data arrives; updateUI fills their texts.
        mllNomaintainCause.setVisibility(View.VISIBLE);
        share_bottom_container.setVisibility(View.VISIBLE);
        share_bottom_container.setOnClickListener(this);
        tv_customer_enterpool.setVisibility(View.VISIBLE);
        tv_nomaintain_cause.setVisibility(View.VISIBLE);
        tv_nomaintain_cause_txt.setVisibility(View.VISIBLE);
        tv_customer_sex = (TextView) findViewByIdExt(R.id.tv_customer_sex);
        my_custom_progress_container = (LinearLayout) findViewByIdExt(R.id.my_custom_progress_container);
        // The remark label is clickable from the start; updateUI disables it when there are no
        // remarks.
        tv_remark_num = (TextView) findViewById(R.id.tv_remark_num);
        tv_remark_num.setOnClickListener(this);
    }

    @Override
    protected void updateUI(@NonNull NewhouseCustomerSharePoolVo data) {
        // Closes the timing started by logStartTime in onCreate, so it measures launch up to the
        // first rendered data.
        BootTimeUtil.logEndTime(this);
        mData = data;
        // Keeps the bean in step with the server. The phone list is replaced only when the server
        // sends a non-null one, while the name is always overwritten.
        if (mPrivateCustomBean != null) {
            if (mData.baseInfo.phone != null) {
                mPrivateCustomBean.phoneList = mData.baseInfo.phone;
            }
            mPrivateCustomBean.name = mData.baseInfo.name;
        }

        tv_customer_name.setText(StringUtil.trim(data.baseInfo.name));
        // A sex code of 2 shows the female text; any other value, including 0, shows the male
        // text.
        if (data.baseInfo.sex == 2) {
            tv_customer_sex.setText(getString(R.string.newhouse_female));
        } else {
            tv_customer_sex.setText(getString(R.string.newhouse_male));
        }
        String codeText = getString(R.string.str_customer_id, data.baseInfo.customerId);
        // Only the first five characters of the formatted code get the grey span.
        handContent(tv_customer_code, codeText, 5);

        initTags(data);

        // A value of 0 shows the "today" text. A positive count is put into the HTML template, so
        // 3 becomes "3". A negative value clears the text.
        if (data.inPoolDay == 0) {
            tv_customer_enterpool.setText(getString(R.string.newhouse_in_pool_today));
        } else if (data.inPoolDay > 0) {
            tv_customer_enterpool.setText(StringUtil.getFromHtmlString(getString(R.string.newhouse_in_pool_time),
                    new String[]{data.inPoolDay + ""}));
        } else {
            tv_customer_enterpool.setText("");
        }
        tv_nomaintain_cause.setText(data.reason);
        // 用户需求
        initDemand(data.demandInfo);

        // 跟进列表
        if (data.selfFollowInfoList != null && data.selfFollowInfoList.size() > 0) {
            // The count label shows the full list size while only the first entry is rendered. For
            // example, four follow-ups show a count of 4 and a single row.
            my_custom_progress_container.setVisibility(View.VISIBLE);
            tv_my_custom_progress.setText(R.string.my_custom_progress);
            if (CollectionUtil.isNotEmpty(data.selfFollowInfoList)) {
                tv_seeall.setText(getResources().getString(R.string.customer_detail_remark_num,
                        data.selfFollowInfoList.size() + ""));
            }

            List<NewHouseCustomerSelfFollowInfo> mDatas = new ArrayList<>();
            mDatas.add(data.selfFollowInfoList.get(0));
            initMyCustomProgress(mDatas);
        } else {
            my_custom_progress_container.setVisibility(View.GONE);
        }
        // 房勾备注列表
        if (data.remark != null && data.remark.list.size() > 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_right);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its natural size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_remark_num.setCompoundDrawables(null,null, drawable, null);
            tv_remark_num.setText(getResources().getString(R.string.customer_detail_remark_num, data.remark.total + ""));
            List<NewHouseRemarkInfoVo> newData = new ArrayList<>();
            newData.add(data.remark.list.get(0));
            updateRemarkList(newData);
            tv_remark_num.setEnabled(true);
        } else {
            // With no remarks the list is hidden, the arrow removed and the label disabled, so a
            // tap cannot open an empty remark list.
            remark_listview_container.setVisibility(View.GONE);
            tv_remark_num.setText(getResources().getString(R.string.customer_detail_remark_no));
            tv_remark_num.setCompoundDrawables(null,null, null, null);
            tv_remark_num.setEnabled(false);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_seeall:
                // Passes the whole follow-up list, not just the one shown row, cast to
                // Serializable, with a flag marking the shared-pool source.
                if (mData != null && (mData.selfFollowInfoList != null && mData.selfFollowInfoList.size() > 0)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) mData.selfFollowInfoList);
                    bundle.putBoolean("is_sharepool", true);
                    IntentUtil.goToOthers(mContext,
                            MyCustomProgressListActivity.class, bundle);
                }
                break;
            case R.id.share_bottom_container:
                // Cancelling the earlier call keeps a second tap from producing two claim results.
                if (mClaimCall != null) {
                    mClaimCall.cancel();
                }
                // The progress bar is dismissed first thing in onResponse, whatever the outcome.
                mProgressBar.show();
                mClaimCall = ApiClient.create(CustomerApi.DetailApi.class).claimSPCustomer(mCustomId);
                mClaimCall.enqueue(new SimpleCallback<Result>() {

                    @Override
                    public void onResponse(HttpCall<Result> httpCall, Result response) {
                        mProgressBar.dismiss();
                        if (null != response) {
                            // An errno of 0 means success: toast, finish, then post both refresh
                            // events. finish does not stop this method, so the events are still
                            // posted.
                            if (response.errno == 0) {
                                ToastUtil.toast(CustomerSharePoolActivity.this, R.string.newhouse_claim_success_notice);
                                finish();
                                SharePoolRefreshEvent.post();
                                CustomerRefreshEvent.post();
                            } else {
                                // The server's own error text is preferred; the generic failure
                                // string covers an empty error or a null response.
                                if (!TextUtils.isEmpty(response.error)) {
                                    ToastUtil.toast(mContext, response.error);
                                } else {
                                    ToastUtil.toast(mContext, R.string.newhouse_claim_faile_notice);
                                }
                            }
                        } else {
                            ToastUtil.toast(mContext, R.string.newhouse_claim_faile_notice);
                        }

                    }

                });
                break;
            // Opens the full remark list with source 2, using the customer id from the loaded data
            // rather than mCustomId.
            case R.id.tv_remark_num:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("remarkListFrom", 2);
                bundle2.putString("customerId", mData.baseInfo.customerId);
                IntentUtil.goToOthers(this, CustomerRemarkListActivity.class, bundle2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful follow-up write is handled. A null mMyCustomProgressData means no
        // follow-ups were ever rendered, so nothing is redrawn.
        if (requestCode == REQUEST_WRITE_FOLLOWUP && resultCode == Activity.RESULT_OK) {
            //跟进已经更新
            if (mMyCustomProgressData == null) {
                return;
            }
            if (CollectionUtil.isNotEmpty(mMyCustomProgressData)) {
                // The count is the size of the list last passed to initMyCustomProgress, which
                // updateUI builds with one element.
                tv_seeall.setText(getResources().getString(R.string.customer_detail_remark_num, mMyCustomProgressData.size() + ""));
            }

            // Re-renders from the first stored entry, matching the single-row display that
            // updateUI produces.
            List<NewHouseCustomerSelfFollowInfo> mDatas = new ArrayList<>();
            mDatas.add(mMyCustomProgressData.get(0));
            initMyCustomProgress(mDatas);
        }
    }

    /**
     * The adapter is created once and reused across reloads. Rows are rebuilt from scratch, and
     * the divider is hidden on the last row so the list has no trailing line.
     */
    private void updateRemarkList(List<NewHouseRemarkInfoVo> data) {
        if (mRemarkAdapter == null) {
            mRemarkAdapter = new NewHouseRemarkAdapter(this);
        }
        mRemarkAdapter.setDatas(data);
        remark_listview_container.setVisibility(View.VISIBLE);
        remark_listview_container.removeAllViews();

        int count = mRemarkAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View v = mRemarkAdapter.getView(i, null, null);
            if (i == count - 1) {
                v.findViewById(R.id.remark_divider).setVisibility(View.GONE);
            }
            remark_listview_container.addView(v, i);
        }
    }

    /**
     * Each tag takes the theme's base colour, and TagUtil lays the tags out in rows no wider than
     * labelContainerLength with 6 dp gaps. With no tags, ll_tags keeps whatever visibility it had.
     */
    private void initTags(NewhouseCustomerSharePoolVo data) {
        if (data.baseInfo.tags != null && data.baseInfo.tags.size() > 0) {
            ll_tags.setVisibility(View.VISIBLE);
            List<TextView> tags = new ArrayList<>();
            for (int i = 0; i < data.baseInfo.tags.size(); i++) {
                RoundTextView tagView = TagUtil.getDefaultTag(mContext, data.baseInfo.tags.get(i));
                int color = ThemeHelper.getColor(this, R.attr.theme_color_app_base_color);
                tagView.setTextColor(color);
                tags.add(tagView);
            }
            TagUtil.initTags(ll_tags, labelContainerLength, tags, DensityUtil.dip2px(mContext, 6.0f));
        }
    }

    /**
     * Starts collapsed to one row. The toggle appears only with two or more demands, and the
     * listener closes over data and size.
     */
    private void initDemand(final List<CustomerDemandInfo> data) {
        if (data != null && !data.isEmpty()) {
            ll_customer_demand.setVisibility(View.VISIBLE);

            final int size = data.size();
            initRemandContent(data, 1, size);

            if (size > 1) {
                btn_see_more.setVisibility(View.VISIBLE);
                // Right after initRemandContent(data, 1, size) mDemandlimit is 1, so this always
                // starts as "see more".
                btn_see_more.setText(mDemandlimit == 1 ? R.string.customer_detail_see_more : R.string.customer_detail_pack_up);
                btn_see_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With 3 demands: a limit of 1 expands to 3 and shows "pack up"; the next
                        // tap returns to 1.
                        if (mDemandlimit == 1) {
                            initRemandContent(data, size, size);
                            btn_see_more.setText(R.string.customer_detail_pack_up);
                        } else {
                            initRemandContent(data, 1, size);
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

    /**
     * Sets mDemandlimit before building the rows so the toggle sees the new state. limit must not
     * exceed data.size(), or subList throws. The adapter receives the total size while holding
     * only the first limit items.
     */
    private void initRemandContent(List<CustomerDemandInfo> data, int limit, int size) {
        mDemandlimit = limit;

        ll_remand_container.removeAllViews();
        NewHouseCustomDemandAdapter adapter = new NewHouseCustomDemandAdapter(this, size);
        adapter.setDatas(data.subList(0, limit));

        for (int i = 0; i < limit; i++) {
            View v = adapter.getView(i, null, ll_remand_container);

            ll_remand_container.addView(v);
            // The last row's divider is hidden, so the block ends without a separator.
            if (i == limit - 1) {
                View divider = v.findViewById(R.id.divider);
                divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The see-all listener is attached only when there is something to show. A new adapter is made
     * on each call with this as its item listener, and at most two rows are rendered.
     */
    private void initMyCustomProgress(List<NewHouseCustomerSelfFollowInfo> prodata) {
        if (prodata == null || prodata.isEmpty()) {
            progress_listview_container.setVisibility(View.GONE);
            return;
        }
        tv_seeall.setOnClickListener(this);
        progress_listview_container.setVisibility(View.VISIBLE);
        progress_listview_container.removeAllViews();
        mMyCustomProgressAdapter = new NewHouseMyCustomProgressAdapter(this, 0, true, this);
        mMyCustomProgressData = prodata;
        mMyCustomProgressAdapter.setDatas(mMyCustomProgressData);

        for (int i = 0; (i < prodata.size() && i < 2); i++) {
            View view = mMyCustomProgressAdapter.getView(i, null, progress_listview_container);
            progress_listview_container.addView(view);
        }
    }

    /**
     * Greys characters 0 to end; the text must have at least end characters or setSpan throws.
     */
    private void handContent(TextView view, String text, int end) {
        Spannable span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(UIUtil.getColor(mContext, R.color.color_999999)), 0, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(span);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onItemClick(int position, NewHouseAgentItem item, View view) {
        if (TextUtils.equals(mMyUserId, item.id)) {
            return;
        }
        List<ContactCustomItemBean> phone = new ArrayList<>();
        ContactCustomItemBean bean = new ContactCustomItemBean();
        bean.telNum = item.mobile;
        phone.add(bean);
        // A positionCode of "10010" or "10011" opens the dialog in mode 3; any other code,
        // including null, uses mode 2.
        if ("10010".equals(item.positionCode)
                || "10011".equals(item.positionCode)) {
            ContactCustomDialogFragment.newInstance(item.name, phone, 3).show(getFragmentManager(), "contact_custom");
        } else {
            ContactCustomDialogFragment.newInstance(item.name, phone, 2).show(getFragmentManager(), "contact_custom");
        }
    }
}
