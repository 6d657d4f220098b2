/*
 * Shows one customer's profile: header, rating stars, tags, linkman, demands, reading score,
 * latest remark, and the delegate and maintenance dates. The flow is newInstance storing the id,
 * onCreate reading it back, onCreateView binding the views and calling startLoading, then the
 * async callback passing the result to initData, which hands each part of CustomerInfoVo to its
 * own init method. The three panels llLoading, llNoData and llContent are switched by resetLoading
 * and resetContentView so only the right one shows. Manager mode, worked out once in initView,
 * changes which names appear. The host activity may receive the red-point flag through
 * RedPointListener.
 */
package com.torneza.im.ui.customer.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.CustomerApi;
import com.torneza.im.ui.customer.CustomerDetailActivityNew;
import com.torneza.im.ui.customer.CustomerReadingDetailActivity;
import com.torneza.im.ui.customer.CustomerRemarkListActivity;
import com.torneza.im.ui.customer.adapter.CustomerDemandAdapter;
import com.torneza.im.ui.customer.model.bean.CustomerDemandInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerInfoVo;
import com.torneza.im.ui.customer.model.bean.LinkmanInfoVo;
import com.torneza.im.ui.customer.model.bean.RemarkInfoVo;
import com.torneza.im.ui.customer.model.bean.UnscrambleVo;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.TagGray;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.BootTimeUtil;
import com.prinono.libbusiness.util.LogUtil;
import com.prinono.libbusiness.view.MyProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 客户简介
 */
public class CustomerDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Customer id read from the arguments in onCreate; it is used for the first load, retries, the
     * attention call, the remark screen and phone calls.
     */
    private String mCustomerId;
    /**
     * The three star views in display order, so index i is star i+1 when initStars compares it
     * with the rate.
     */
    private List<ImageView> stars;
    /**
     * Width in pixels given to the tag layout: screen width minus both outer margins and both
     * inner margins, e.g. 1080 - 2*30 - 2*39 = 942 if those dimens were 30 and 39.
     */
    private int labelContainerLength;

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_linkman_info)
    RelativeLayout llLinkmanInfo;

    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_linkman_name)
    MyTextView tvLinkmanName;
    @BindView(R.id.tv_customer_name)
    MyTextView tvCustomerName;
    @BindView(R.id.iv_star_1)
    ImageView ivStar1;
    @BindView(R.id.iv_star_2)
    ImageView ivStar2;
    @BindView(R.id.iv_star_3)
    ImageView ivStar3;
    @BindView(R.id.tv_customer_code)
    MyTextView tvCustomerCode;
    @BindView(R.id.ll_label_container)
    LinearLayout llLabelContainer;

    @BindView(R.id.ll_customer_demand)
    LinearLayout llCustomerDemand;
    @BindView(R.id.btn_see_more)
    ImageView btnSeeMore;
    @BindView(R.id.ll_remand_container)
    LinearLayout llRemandContainer;

    @BindView(R.id.ll_customer_reading)
    LinearLayout llCustomerReading;
    @BindView(R.id.tv_strength)
    MyTextView tvStrength;
    @BindView(R.id.tv_customer_reading_status)
    MyTextView tvCustomerReadingStatus;
    @BindView(R.id.btn_call_linkman)
    MyTextView btnCallLinkman;
    @BindView(R.id.pb_customer_reading)
    ProgressBar pbCustomerReading;
    @BindView(R.id.tv_current_rank)
    MyTextView tvCurrentRank;
    @BindView(R.id.tv_total_rank)
    MyTextView tvTotalRank;
    @BindView(R.id.ll_customer_remark)
    LinearLayout llCustomerRemark;
    @BindView(R.id.tv_remark_content)
    MyTextView tvRemarkContent;
    @BindView(R.id.tv_remark_date)
    MyTextView tvRemarkDate;
    @BindView(R.id.tv_remark_name)
    MyTextView tvRemarkName;

    @BindView(R.id.tv_delegate_time)
    MyTextView tvDelegateTime;
    @BindView(R.id.tv_maintainer_time)
    MyTextView tvMaintainerTime;
    @BindView(R.id.tv_maintainer_name)
    MyTextView tvMaintainerName;


    private HttpCall<Result<CustomerInfoVo>> mCustomerDetailCall;
    private HttpCall<Result> mCancelNoAttentionCall;

    private RedPointListener mShowRedPointListener;
    /**
     * Number of demand rows shown now: 1 when collapsed, the full list size when expanded;
     * initRemandContent sets it and the see-more click reads it to toggle.
     */
    private int limit;

    /**
     * Last loaded customer; null until a load succeeds, and click handlers that read it assume
     * that it is set.
     */
    private CustomerInfoVo mCustomerInfo;

    /**
     * True only when the login position code equals one of two fixed codes; this shows the
     * maintainer name and the broker name on remarks.
     */
    private boolean mIsManager;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the line only puts a reference
        // to Hack in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding "id", as newInstance sets them; if the fragment is created
        // without arguments, getArguments() returns null and this throws.
        mCustomerId = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BootTimeUtil.logStartTime(getClass().getSimpleName());
        View view = inflater.inflate(R.layout.fragment_customer_detail, container, false);
        ButterKnife.bind(this, view);

        initView();

        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_detail_load");
        // 初始化时启动刷新和加载任务
        if (mCustomerId != null) {
            // With no id no request starts, and all three panels keep their layout-default
            // visibility.
            startLoading(mCustomerId);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only if the host implements RedPointListener; otherwise it stays
        // null and initData skips the red-point update.
        if(context instanceof RedPointListener){
            mShowRedPointListener = (RedPointListener)context;
        }
    }

    private void initView() {
        String agentCode = BaseSharedPreferences.getLoginResultInfo().positionCode;
        // Equality is called on the literals, so a null position code gives false instead of
        // throwing.
        mIsManager = "765".equals(agentCode) || "764".equals(agentCode);
        stars = new ArrayList<>();
        stars.add(ivStar1);
        stars.add(ivStar2);
        stars.add(ivStar3);

        // Must run after ButterKnife.bind, because the star list reads the bound ImageViews. The
        // cast below requires the host activity to be CustomerDetailActivityNew, otherwise it
        // throws ClassCastException.
        labelContainerLength = UIUtils.getScreenWidth()
                - UIUtils.getDimens(R.dimen.margin) * 2
                - UIUtils.getDimens(R.dimen.margin_13) * 2;

        ((CustomerDetailActivityNew)getActivity()).notifyView();

        if(mIsManager){
            tvMaintainerName.setVisibility(View.VISIBLE);
            ((CustomerDetailActivityNew)getActivity()).notifyView(mIsManager);
        }
    }


    public void startLoading(String customerId) {
        // Shows the loading panel and hides both the content and the no-data panels before the
        // request, so a retry from the no-data panel starts from the same state.
        resetLoading(true);
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mCustomerDetailCall = service.getCustomerInfoVo(customerId);
        mCustomerDetailCall.enqueue(new LinkCallbackAdapter<Result<CustomerInfoVo>>() {
            @Override
            public void onResponse(Result<CustomerInfoVo> data, Response<?> rawResponse, Throwable error) {
                // super.onResponse runs before dataCorrect is read, and the loading panel is
                // hidden on every outcome, including errors.
                super.onResponse(data, rawResponse, error);

                resetLoading(false);

                boolean isNoData = true;

                // Content appears only when the response is marked correct and carries data; any
                // other case, such as an error or a null payload, shows the no-data panel, which
                // then accepts a tap to retry.
                if (dataCorrect && data.data != null) {
                    isNoData = false;
                    initData(data.data);
                }

                resetContentView(isNoData);

                BootTimeUtil.logEndTime(CustomerDetailFragment.this.getClass().getSimpleName());
            }
        });
    }

    private void resetContentView(boolean isNoData) {
        if (isNoData) {
            llNoData.setOnClickListener(this);
            llNoData.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        }
    }

    private void resetLoading(boolean isResetLoading) {
        if (isResetLoading) {
            llLoading.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            llContent.setVisibility(View.GONE);
        } else {
            llLoading.setVisibility(View.GONE);
        }
    }

    private void initData(CustomerInfoVo data) {
        // Stored first so that initRemark, cancelNoAttention and onClick can read the current
        // customer.
        mCustomerInfo = data;
        // While isAttention is true the stars are drawn empty. The dialog lets the user confirm
        // cancelNoAttention, which clears the flag and redraws them.
        if (data.isAttention) {
            showAttentionDialog();
        }
        tvCustomerName.setText(StringUtil.trim(data.name));
        initStars(data);
        //客户编号使用id
        tvCustomerCode.setText(data.id + "");
        initTags(data);
        initLinkman(data.linkmanInfoVo);
        initDemand(data.demandInfoList, data.buyOrRent);
        initCustomerReading(data.unscrambleVo);
        initRemark(data.remarkInfo);
        // Both dates use the yy.MM.dd pattern, as the remark date does, e.g. 2.5.2021 prints as
        // 21.05.02.
        tvDelegateTime.setText(StringUtil.trim(DateUtil.getDateString(data.delegateTime, DateUtil.getSafeSimpleDateFormat("yy.MM.dd"))));
        tvMaintainerTime.setText(StringUtil.trim(DateUtil.getDateString(data.servicingTime, DateUtil.getSafeSimpleDateFormat("yy.MM.dd"))));
        if(mIsManager){
            tvMaintainerName.setText(StringUtil.trim(data.brokerName));
        }

        // The red-point flag goes to the host only when it implements RedPointListener.
        if (mShowRedPointListener != null) {
            mShowRedPointListener.showInterestPoint(data.exploreHouseRedPoint);
        }
    }

    private void initRemark(RemarkInfoVo remarkInfo) {
        // A null remark hides the whole remark row; otherwise the row shows the text and date and
        // opens the remark list on tap.
        if(remarkInfo!=null){
            llCustomerRemark.setVisibility(View.VISIBLE);
            tvRemarkContent.setText(StringUtil.trim(remarkInfo.remark));
            tvRemarkDate.setText(DateUtil.getDateString(remarkInfo.time, DateUtil.getSafeSimpleDateFormat("yy.MM.dd")));
            llCustomerRemark.setOnClickListener(this);
            // Name rule: a manager viewing a remark with no manager name sees the broker name, if
            // any; anyone else sees the remark's manager name when it is set. This code only ever
            // makes the name view VISIBLE, never hides it.
            if(mIsManager && remarkInfo.managerName == null){
                if(mCustomerInfo.brokerName != null){
                    tvRemarkName.setVisibility(View.VISIBLE);
                    tvRemarkName.setText(StringUtil.trim(mCustomerInfo.brokerName));
                }
            }else if(remarkInfo.managerName!=null){
                tvRemarkName.setVisibility(View.VISIBLE);
                tvRemarkName.setText(StringUtil.trim(remarkInfo.managerName));
            }
        }else{
            llCustomerRemark.setVisibility(View.GONE);
        }
    }

    private void showAttentionDialog() {
        new MyAlertDialog(getActivity())
                .setIcon(R.drawable.icon_alert_prompt)
                .setMessage(R.string.is_no_attention_prompt)
                .setPositiveButton(R.string.sure, (DialogInterface dialog, int which) -> {
                    AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                    dialog.dismiss();
                    cancelNoAttention();
                })
                .setNegativeButton(R.string.cancel, (DialogInterface dialog, int which) -> {
                    AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                    dialog.dismiss();
                })
                .show();
    }

    private void cancelNoAttention() {
        // A blocking progress bar covers the request and is dismissed in the callback whatever the
        // outcome.
        final MyProgressBar progressBar = new MyProgressBar(getContext());
        progressBar.show();
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mCancelNoAttentionCall = service.cancelCustomerNoAttention(mCustomerId);
        mCancelNoAttentionCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result data, Response<?> rawResponse, Throwable error) {
                super.onResponse(data, rawResponse, error);

                progressBar.dismiss();
                // A failed request shows nothing extra here. A correct response with a null
                // payload shows a no-data toast instead of changing the stars.
                if (dataCorrect) {
                    if (data.data != null) {
                        // Updates the cached customer in place so the stars redraw from the new
                        // flag; later screens opened from onClick see the same change.
                        mCustomerInfo.isAttention = false;
                        initStars(mCustomerInfo);
                    } else {
                        ToastUtil.toast(R.string.error_no_data);
                    }
                }
            }
        });
    }

    private void initStars(CustomerInfoVo data) {
        for (int i = 0; i < stars.size(); i++) {
            // Attention mode or a zero rate draws all three stars empty, whatever the rate.
            if (data.isAttention||data.rate==0) {
                stars.get(i).setImageResource(R.drawable.star_normal);
                continue;
            }
            // Fills the first rate stars, e.g. rate 2 gives checked, checked, empty; a rate of 3
            // or more fills all three.
            if (i < data.rate) {
                stars.get(i).setImageResource(R.drawable.star_checked);
            } else {
                stars.get(i).setImageResource(R.drawable.star_normal);
            }
        }
    }

    private void initTags(CustomerInfoVo data) {
        // No tags, null or empty, hides the container; otherwise one gray tag view is built per
        // trimmed tag string.
        if (data.tags == null || data.tags.isEmpty()) {
            llLabelContainer.setVisibility(View.GONE);
            return;
        }
        llLabelContainer.setVisibility(View.VISIBLE);
        List<TextView> tags = new ArrayList<>();
        for (int i = 0; i < data.tags.size(); i++) {
            TagGray tag = new TagGray(getActivity());
            tag.setText(StringUtil.trim(data.tags.get(i)));
            tags.add(tag);
        }
        // The computed container width is passed so the helper can lay out the tags within it.
        UIUtils.initTagsContent(getActivity(), llLabelContainer, tags, labelContainerLength, false);
    }

    private void initLinkman(LinkmanInfoVo data) {
        if (data == null) {
            llLinkmanInfo.setVisibility(View.GONE);
            return;
        }

        llLinkmanInfo.setVisibility(View.VISIBLE);
        tvLinkmanName.setText(StringUtil.trim(data.linkmanName));
        String sex = null;
        // Sex code 1 gives male, any other non-null code gives female, and null adds no suffix, so
        // the name reads "name(male)" or just "name".
        if (data.linkmanSex != null) {
            if (data.linkmanSex == 1) {
                sex = getString(R.string.sex_male);
            } else {
                sex = getString(R.string.sex_female);
            }
        }
        if (!StringUtil.isEmpty(sex)) {
            tvLinkmanName.append("(" + sex + ")");
        }

        // The call button dials through ContactUtils using mCustomerId, not a number from this
        // linkman object.
        btnCallLinkman.setOnClickListener(this);
    }

    private void initDemand(final List<CustomerDemandInfoVo> data, final int buyOrRent) {
        if (data == null || data.isEmpty()) {
            llCustomerDemand.setVisibility(View.GONE);
            return;
        }
        llCustomerDemand.setVisibility(View.VISIBLE);
        // Always starts collapsed with one demand row. Since that call has just set limit to 1,
        // the arrow below is the down icon.
        initRemandContent(data, 1, buyOrRent);
        if (data.size() > 1) {
            btnSeeMore.setVisibility(View.VISIBLE);
            btnSeeMore.setImageResource(limit == 1 ? R.drawable.icon_arrow_down : R.drawable.icon_arrow_up);
            // The listener keeps data and buyOrRent, so each toggle rebuilds from the same list
            // and type.
            btnSeeMore.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsEventsBridge.onViewClick(v);
                            // Collapsed shows all rows with an up arrow; expanded goes back to one
                            // row with a down arrow.
                            if (limit == 1) {
                                initRemandContent(data, data.size(), buyOrRent);
                                btnSeeMore.setImageResource(R.drawable.icon_arrow_up);
                            } else {
                                initRemandContent(data, 1, buyOrRent);
                                btnSeeMore.setImageResource(R.drawable.icon_arrow_down);
                            }
                        }
                    }
            );
        } else {
            btnSeeMore.setVisibility(View.GONE);
        }
    }

    private void initRemandContent(List<CustomerDemandInfoVo> data, int limit, int type) {
        // Stores the row count for the see-more toggle; limit must be between 0 and data.size() or
        // subList throws.
        this.limit = limit;
        llRemandContainer.removeAllViews();
        CustomerDemandAdapter adapter = new CustomerDemandAdapter(getActivity(), type);
        // The adapter gets only the visible slice and its views are built eagerly into a
        // LinearLayout, so all rows are recreated on each toggle after removeAllViews.
        adapter.setDatas(data.subList(0, limit));
        for (int i = 0; i < limit; i++) {
            View view = adapter.getView(i, null, llRemandContainer);
            llRemandContainer.addView(view);
        }
    }

    private void initCustomerReading(final UnscrambleVo unscrambleVo) {
        if (unscrambleVo != null) {
            llCustomerReading.setVisibility(View.VISIBLE);
            llCustomerReading.setOnClickListener(this);
            tvCustomerReadingStatus.setVisibility(View.VISIBLE);

            // Strength label: level 1 is weaker, 3 is intense, and any other level is common.
            String text = getString(R.string.common);
            if (unscrambleVo.level == 1) {
                text = getString(R.string.weaker);
            } else if (unscrambleVo.level == 3) {
                text = getString(R.string.intense);
            }
            tvStrength.setText(text);

            tvCustomerReadingStatus.setText(unscrambleVo.degree + "");
            Drawable drawable = null;
            // A change of -1 shows a green down arrow and 1 a red up arrow; any other value clears
            // the right-hand drawable.
            if (unscrambleVo.change == -1) {
                drawable = UIUtils.getDrawable(R.drawable.icon_arrow_down_green);
            } else if (unscrambleVo.change == 1) {
                drawable = UIUtils.getDrawable(R.drawable.icon_arrow_up_red);
            }
            tvCustomerReadingStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            // The max is fixed at 100, so degree is read as a percentage.
            pbCustomerReading.setMax(100);
            pbCustomerReading.setProgress(unscrambleVo.degree);

            tvCurrentRank.setText(unscrambleVo.rank + "");
            tvTotalRank.setText(unscrambleVo.total + "");

            // Widths are zero before layout, so the status label is placed once the bar has been
            // measured.
            pbCustomerReading.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the placement runs only once, not on every later layout
                    // pass.
                    pbCustomerReading.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Centres the label over the fill point, e.g. bar 600 and label 80:
                    // 50*(600-40)/100 = 280.
                    int leftMargin = getProgress(pbCustomerReading.getWidth() - tvCustomerReadingStatus.getWidth() / 2, unscrambleVo.degree, 100);
                    // Keeps the label inside the bar: with the same sizes, degree 100 gives 560,
                    // which is clamped to 600-80 = 520.
                    leftMargin = leftMargin >= pbCustomerReading.getWidth() - tvCustomerReadingStatus.getWidth() ? pbCustomerReading.getWidth() - tvCustomerReadingStatus.getWidth() : leftMargin;
                    params.setMargins(leftMargin, UIUtils.getDimens(R.dimen.margin_15), 0, 0);
                    tvCustomerReadingStatus.setLayoutParams(params);
                }
            });

        } else {
            llCustomerReading.setVisibility(View.GONE);
        }
        LogUtil.e("initCustomerReading");
    }

    private int getProgress(int actualWidth, int customerReading, int unscrambleProgressTotal) {
        // Scales customerReading out of unscrambleProgressTotal onto actualWidth, with a total of
        // 0 giving 0 instead of dividing by zero; the cast truncates, e.g. 33 of 100 over 250 is
        // 82.
        return unscrambleProgressTotal == 0 ? 0 : (int) (1.0 * customerReading * actualWidth / unscrambleProgressTotal);
    }

    public CustomerInfoVo getDataInfo() {
        // Returns null until a load has succeeded; after cancelNoAttention it holds the updated
        // attention flag.
        return mCustomerInfo;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the detail and attention requests started by this fragment once its views are
        // gone.
        if (mCustomerDetailCall != null) {
            mCustomerDetailCall.cancel();
        }
        if (mCancelNoAttentionCall != null) {
            mCancelNoAttentionCall.cancel();
        }
    }

    public static final CustomerDetailFragment newInstance(String CustomerId) {
        CustomerDetailFragment f = new CustomerDetailFragment();

        // The "id" key must match the one read in onCreate.
        Bundle bdl = new Bundle(1);
        bdl.putString("id", CustomerId);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        // The no-data panel retries the load. The remark and reading rows need mCustomerInfo,
        // which is set once their click listeners are attached after a successful load. The remark
        // list opens with request code 123.
        switch (v.getId()) {
            case R.id.ll_no_data:
                if (mCustomerId != null) {
                    startLoading(mCustomerId);
                }
                break;
            case R.id.ll_customer_remark:// 备注
                MobclickAgent.onEvent(MyApplication.getInstance(), "cus_detail_remark_click");
                CustomerRemarkListActivity.startActivityForResult(getActivity(), mCustomerId,
                        mCustomerInfo.isAttention, mCustomerInfo, 123);
                break;

            case R.id.ll_customer_reading:
                MobclickAgent.onEvent(MyApplication.getInstance(), "cus_detail_jiedu_click");
                CustomerReadingDetailActivity.startActivity(getActivity(), mCustomerInfo.id, mCustomerInfo.uid);
                break;
            case R.id.btn_call_linkman:
                ContactUtils.goToCallCustomerLinkMan(getActivity(), mCustomerId);
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the host activity to show or hide a red point using the exploreHouseRedPoint
     * flag.
     */
    public interface RedPointListener {
        void showInterestPoint(boolean isShow);
    }
}
