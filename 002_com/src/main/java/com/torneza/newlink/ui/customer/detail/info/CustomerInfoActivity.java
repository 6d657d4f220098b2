/*
 * Shows a read-only customer detail screen built from the NewHouseCustomerDetailVo passed in the
 * intent extras under "info", and runs report actions through a ZhiyePresent. onCreate binds the
 * views, fills them in init, and only then creates and attaches the presenter, so init must never
 * call present. Most text rows go through handleContent, which puts a label span next to a value
 * span, or a placeholder when the value is empty. The three report buttons share onViewClicked.
 * Each presenter callback stores its response in resoponse, and while that field is non-null,
 * later clicks reuse it instead of asking the presenter again. An OK activity result closes the
 * screen and posts a refresh event.
 */
package com.torneza.newlink.ui.customer.detail.info;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.compass.ClickEvent;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libbase.view.TagLayout;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.libcore.ui.share.WeiXinShareUtil;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.im.view.fulllist.FullListView;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.entering.EnterCustomerActivity;
import com.torneza.newlink.ui.customer.list.NewHousePrivateCustomersAdapter;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerDetailVo;
import com.torneza.newlink.ui.customer.model.ZhiyeShareResponse;
import com.torneza.newlink.ui.customer.model.event.CustomerDetailRefreshEvent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomerInfoActivity extends BaseActivity implements ZhiyeContract.View {
    /**
     * Request codes passed to createReport and received back as the type argument of
     * onCreateReportResult, which picks the follow-up from them: 0 only shows a toast, 1 opens the
     * report URL, and 2 shows the share dialog.
     */
    private static final int REQUESTCODE_CREATE = 0;
    private static final int REQUESTCODE_CONSULT = 1;
    private static final int REQUESTCODE_SHARE = 2;
    @BindView(R.id.tv_bar_right)
    TextView mBtnEdit;
    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.list)
    FullListView mList;
    @BindView(R.id.ll_no_demand)
    View mLLNoDemand;
    @BindView(R.id.divider_no_demand)
    View mDividerNoDemand;

    @BindView(R.id.tv_customer_name)
    CommonTextView mTvCustomerName;
    @BindView(R.id.tv_customer_sex)
    CommonTextView mTvCustomerSex;
    @BindView(R.id.tv_intention)
    TextView tvIntention;

    @BindView(R.id.taglayout)
    TagLayout mTaglayout;

    @BindView(R.id.tv_number)
    CommonTextView mTvNumber;
    @BindView(R.id.tv_entrusttime)
    CommonTextView mTvEntrusttime;

    @BindView(R.id.tv_online_consultant)
    TextView tvOnlineConsultant;
    @BindView(R.id.tv_phone)
    CommonTextView mTvPhone;
    @BindView(R.id.tv_wechat)
    CommonTextView tvWechat;
    @BindView(R.id.tv_backpersonname)
    CommonTextView mTvBackpersonname;
    @BindView(R.id.tv_backpersonphone)
    CommonTextView mTvBackpersonphone;

    @BindView(R.id.tv_age)
    CommonTextView mTvAge;
    @BindView(R.id.tv_maritalStatus)
    CommonTextView mTvMaritalStatus;
    @BindView(R.id.tv_hasRetired)
    CommonTextView mTvHasRetired;

    @BindView(R.id.tv_address)
    CommonTextView mTvAddress;
    @BindView(R.id.tv_house_state)
    CommonTextView mTvHouseState;
    @BindView(R.id.tv_buy_quality)
    CommonTextView mTvBuyQuality;
    @BindView(R.id.divider_zhiye)
    View dividerZhiye;
    @BindView(R.id.tv_share)
    RoundTextView tvShare;
    @BindView(R.id.ll_zhiye_report)
    LinearLayout llZhiyeReport;

    /**
     * Taken from baseInfo in init. It is null when baseInfo is missing, and it is still passed as
     * is to the presenter and to the click events.
     */
    private String customerId;
    private ZhiyePresent present;
    /**
     * Last response given to onCreateReportResult. It is null until the first callback and again
     * after a null result, and a null value makes the next button click ask the presenter again.
     */
    private ZhiyeShareResponse resoponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_info_layout);
        ButterKnife.bind(this);
        // init writes to the bound views, so it must run after ButterKnife.bind. The presenter is
        // attached after init, so it is also created when init has already called finish() for
        // missing data.
        init();
        present = new ZhiyePresent();
        present.onAttach(this);
    }

    /**
     * Returns source unchanged, or the "yet to be perfected" string resource when source is null
     * or empty, so each row always shows some value.
     */
    private String getValidContent(String source) {
        return TextUtils.isEmpty(source) ? UIUtil.getString(mContext, R.string.yet_to_be_perfected) : source;
    }

    /**
     * Rebuilds tv's text as the label string in colour color_9297a6, followed by the value in
     * colour color_4a4e59. The value goes through getValidContent, so a null value shows the
     * placeholder rather than nothing.
     */
    private void handleContent(TextView tv, @StringRes int label, String content) {
        SpanHelper.newInstance(tv).clear().append(SpanBuilder.span(UIUtil.getString(mContext, label)).color(UIUtil.getColor(mContext, R.color.color_9297a6)))
                .append(SpanBuilder.span(getValidContent(content)).color(UIUtil.getColor(mContext, R.color.color_4a4e59)))
                .commit();
    }


    /**
     * Fills every view once from the intent data. The report row and its divider are visible only
     * when AgentConfig.isNewWangXiao() returns true.
     */
    private void init() {
        if (AgentConfig.isNewWangXiao()) {
            llZhiyeReport.setVisibility(View.VISIBLE);
            dividerZhiye.setVisibility(View.VISIBLE);
        } else {
            llZhiyeReport.setVisibility(View.GONE);
            dividerZhiye.setVisibility(View.GONE);
        }
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(getString(R.string.customerinfo));

        mBtnEdit.setVisibility(View.VISIBLE);
        mBtnEdit.setText(getString(R.string.work_edit));

        // 客户详情
        final NewHouseCustomerDetailVo detailVo = (NewHouseCustomerDetailVo) mIntentData.getSerializable("info");
        if (detailVo == null) {
            // 没有详情信息时直接关闭页面
            finish();
            return;
        }
        // A missing baseInfo does not stop the screen. It only leaves customerId null and skips
        // the baseInfo rows below.
        customerId = detailVo.baseInfo != null ? detailVo.baseInfo.customerId : null;
        // Edit stays visible and clickable only when registerEnabled is 1, baseInfo exists and
        // recommendStatus is not 1. For example, registerEnabled 1 with recommendStatus 0 keeps
        // the button, while recommendStatus 1 hides it.
        if (detailVo.registerEnabled == 1 && detailVo.baseInfo != null && detailVo.baseInfo.recommendStatus != 1) {
            mBtnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // unfollow is checked at click time. Any non-zero value shows a notice instead
                    // of opening the editor.
                    if (detailVo.unfollow != 0) {
                        ToastUtil.toast(CustomerInfoActivity.this.mContext, getString(R.string.unattend_notice));
                        return;
                    }
                    // Opens the editor for this customer with request code 4. onActivityResult
                    // does not look at the code, so any OK result coming back from here closes
                    // this screen.
                    IntentUtil.goToOthersForResult(CustomerInfoActivity.this.mContext, EnterCustomerActivity.class, EnterCustomerActivity.transF(true, detailVo.baseInfo.customerId, null), 4);
                }
            });
        } else {
            mBtnEdit.setVisibility(View.GONE);
        }

        if (detailVo.baseInfo != null) {
            mTvCustomerName.setText(detailVo.baseInfo.name);
            mTvCustomerSex.setText(Tools.getSex(detailVo.baseInfo.sex));

            // 意向
            tvIntention.setText(NewHousePrivateCustomersAdapter.getIntentDesc(detailVo.baseInfo.intention));

            // 标签
            initTags(detailVo.baseInfo.tags);

            handleContent(mTvNumber, R.string.customerinfo_number, detailVo.baseInfo.customerId);
            // entrustTime is treated as seconds. Multiplying by 1000L widens it to long before the
            // multiply, so 1600000000 becomes 1600000000000 ms with no int overflow, and the
            // result is formatted with the pattern yy.MM.dd.
            handleContent(mTvEntrusttime, R.string.customerinfo_entrusttime, DateUtil.getDateString(detailVo.baseInfo.entrustTime * 1000L, DateUtil.getSafeSimpleDateFormat("yy.MM.dd")));

            // The consultant row is shown, made clickable and filled only when consultant info
            // exists with a non-empty phone. The value is the name, one space, then the phone;
            // otherwise the row is hidden.
            if (detailVo.online_consultant_info != null && !TextUtils.isEmpty(detailVo.online_consultant_info.phone)) {
                tvOnlineConsultant.setOnClickListener(this);
                String content = detailVo.online_consultant_info.name + " " + detailVo.online_consultant_info.phone;
                handleContent(tvOnlineConsultant, R.string.customerinfo_online_consultant, content);
            } else {
                tvOnlineConsultant.setVisibility(View.GONE);
            }

            // The phone row is set directly instead of through handleContent, so it gets no label
            // span.
            mTvPhone.setText(getPhones(detailVo.baseInfo.phone));

            // An empty name gives null, so handleContent shows the placeholder. Otherwise the
            // value is the name, two spaces, then the sex text from Tools.getSex.
            String backPerson = TextUtils.isEmpty(detailVo.baseInfo.backPersonName) ? null : (detailVo.baseInfo.backPersonName + "  " + Tools.getSex(detailVo.baseInfo.backPersonSex));
            handleContent(mTvBackpersonname, R.string.customerinfo_backpersonname, backPerson);
            handleContent(tvWechat, R.string.customerinfo_wechat, detailVo.baseInfo.wechat);
            handleContent(mTvBackpersonphone, R.string.customerinfo_backpersonphone, detailVo.baseInfo.backPersonPhone);

            handleContent(mTvAge, R.string.customerinfo_age, detailVo.baseInfo.age);
            handleContent(mTvMaritalStatus, R.string.customerinfo_maritalStatus, detailVo.baseInfo.maritalStatus);
            handleContent(mTvHasRetired, R.string.customerinfo_hasRetired, detailVo.baseInfo.hasRetired);

            handleContent(mTvAddress, R.string.customerinfo_address, detailVo.baseInfo.address);
            handleContent(mTvHouseState, R.string.customerinfo_house_state, detailVo.baseInfo.houseStatus);
            handleContent(mTvBuyQuality, R.string.customerinfo_buy_quality, detailVo.baseInfo.hasQuality);
        }

        // When there are demands, the list gets a new adapter and the empty-state view and its
        // divider are hidden. A null or empty demand list shows only those two empty-state views.
        if (CollectionUtil.isNotEmpty(detailVo.demandInfo)) {
            mLLNoDemand.setVisibility(View.GONE);
            mDividerNoDemand.setVisibility(View.GONE);
            CustomerInfoDemandAdapter adapter = new CustomerInfoDemandAdapter(mContext);
            mList.setAdapter(adapter);
            adapter.setDatas(detailVo.demandInfo);
        } else {
            mLLNoDemand.setVisibility(View.VISIBLE);
            mDividerNoDemand.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Masks each non-empty number with ContactUtils.hideNumber and joins them with "/". For
     * entries a and b the result is hideNumber(a) + "/" + hideNumber(b). A null or empty list
     * returns the placeholder instead.
     */
    private String getPhones(List<PhoneWrap> phoneWraps) {
        if (CollectionUtil.isEmpty(phoneWraps)) {
            return getValidContent(null);
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < phoneWraps.size(); i++) {
                String phone = phoneWraps.get(i).phone;
                if (TextUtils.isEmpty(phone)) {
                    continue;
                }
                sb.append(ContactUtils.hideNumber(phone));
                if (i != phoneWraps.size() - 1) {
                    sb.append("/");
                }
            }
            return sb.toString();
        }
    }


    /**
     * Makes one rounded tag view per string, all in the theme base colour, and passes the growing
     * list to mTaglayout on every pass. A null or empty list hides the layout.
     */
    private void initTags(List<String> tagArray) {
        if (CollectionUtil.isNotEmpty(tagArray)) {
            mTaglayout.setVisibility(View.VISIBLE);
            List<TextView> textViews = new ArrayList<>();
            for (int i = 0; i < tagArray.size(); i++) {
                TextView tagView;
                if (i == 0) {
                    tagView = getTag(mContext, tagArray.get(i), ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color));
                } else {
                    tagView = getTag(mContext, tagArray.get(i), ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color));
                }
                textViews.add(tagView);
                mTaglayout.setTagViews(textViews);
            }
        } else {
            mTaglayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据输入参数获取标签
     */
    public static com.cydetec.common.ui.view.RoundTextView getTag(Context ctx, String s, @ColorInt int contentColor) {
        // Sizes are converted from dp with DensityUtil: 7 dp padding on the left and right, a 9 dp
        // corner radius and a 3 dp right margin. The text size is set as 12 in DIP units, so it
        // does not follow the user's font scale.
        com.cydetec.common.ui.view.RoundTextView roundTv = new com.cydetec.common.ui.view.RoundTextView(ctx);
        roundTv.setGravity(Gravity.CENTER);
        roundTv.setPadding(DensityUtil.dip2px(ctx, 7), 0, DensityUtil.dip2px(ctx, 7), 0);
        roundTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        roundTv.setText(s);
        roundTv.setTextColor(contentColor);
        roundTv.setFill(true).setAutoColor(true).setCornerRadius(DensityUtil.dip2px(ctx, 9)).setStrokeAlpha(0.17f);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, DensityUtil.dip2px(ctx, 3), 0);
        roundTv.setLayoutParams(layoutParams);


        return roundTv;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Any OK result closes the screen, whatever the request code, and then posts
        // CustomerDetailRefreshEvent on the default EventBus so that subscribers can reload. Other
        // result codes do nothing.
        if (resultCode == Activity.RESULT_OK) {
            finish();
            // 编辑后的返回更新列表
            EventBus.getDefault().post(new CustomerDetailRefreshEvent());
        }
    }

    @OnClick({R.id.tv_create, R.id.tv_consult, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 生成置业报告
            case R.id.tv_create:
                new ClickEvent("23077")
                        .append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .append("cust_id", customerId)
                        .append("user_ucid", AgentConfig.getAgentId())
                        .append("action_time", com.cydetec.common.utils.base.DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
                        .post();
                // With a cached response, create shows a toast saying the report already exists
                // and makes no presenter call.
                if (resoponse!=null){
                    ToastUtil.toast(mContext,"置业报告已生成");
                }else {
                    present.createReport(customerId, REQUESTCODE_CREATE);
                }
                break;
            // 置业报告
            case R.id.tv_consult:
                new ClickEvent("23078")
                        .append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .append("cust_id", customerId)
                        .append("user_ucid", AgentConfig.getAgentId())
                        .append("action_time", com.cydetec.common.utils.base.DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
                        .post();
                // A cached response is routed through onCreateReportResult, so cached and fresh
                // responses reach the web page by the same path.
                if (resoponse!=null){
                    onCreateReportResult(resoponse,REQUESTCODE_CONSULT);
                }else {
                    present.createReport(customerId, REQUESTCODE_CONSULT);
                }
                break;
            // 分享报告
            case R.id.tv_share:
                new ClickEvent("23076")
                        .append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .append("cust_id", customerId)
                        .append("user_ucid", AgentConfig.getAgentId())
                        .append("action_time", com.cydetec.common.utils.base.DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
                        .post();
                if (resoponse!=null){
                    onCreateReportResult(resoponse,REQUESTCODE_SHARE);
                }else {
                    present.createReport(customerId, REQUESTCODE_SHARE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateReportResult(final ZhiyeShareResponse data, int type) {
        resoponse = data;
        if (data == null) {
            ToastUtil.toast(mContext, "置业报告生成失败，请稍后再试");
            return;
        }
        if (type == REQUESTCODE_CREATE) {
            ToastUtil.toast(mContext, "置业报告已生成，请点击查看置业报告进行查看");
        } else if (type == REQUESTCODE_SHARE) {
            // Sharing needs the wx block. Without it the method returns with no message, although
            // the response stays cached.
            if (data.wx==null)return;
            // A full-width dialog anchored at the bottom. Each of its three buttons dismisses it
            // before doing its own work.
            final BaseDialog dialog = new BaseDialog(mContext);
            dialog.setGravity(Gravity.BOTTOM);
            dialog.setContentView(R.layout.dialog_share_zhiye);
            dialog.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.findViewById(R.id.tv_send_sms).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Sending the SMS is handed to the presenter, and the outcome comes back in
                    // onSendSmsResult.
                    present.sendSms(customerId);
                }
            });
            dialog.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Shares data.url along with the title, thumbnail, access key and page from
                    // data.wx. The null and false arguments are passed exactly as given.
                    WeiXinShareUtil.shareWebpageToWechat(mContext, data.url, data.wx.title,
                            null, data.wx.thumbUrl, data.wx.accessKey, data.wx.page, false);
                }
            });
            dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (type == REQUESTCODE_CONSULT) {
            // Consult opens data.url in CommonWebActivity, with null as the third argument.
            CommonWebActivity.startActivity(mContext, data.url, null);
        }
    }

    @Override
    public void onSendSmsResult(String data) {
        // A null message means success and shows a fixed success toast. Any non-null string is
        // shown in the toast exactly as received.
        if (data == null) {
            ToastUtil.toast(mContext, "短信发送成功");
        } else {
            ToastUtil.toast(mContext, data);
        }
    }

}
