/*
 * Renders one recommended-customer card as a LinearLayout and fills it from a NewHouseRecommandVo
 * each time update() is called. update() handles the remark, trace, source and push-time rows, the
 * state text, the call/add/nullity buttons, the demand rows and an optional recommended-community
 * section that draws one pie chart per community. Button visibility is set in two passes:
 * initOrignalButton uses the card type, then checkStateType uses the state together with the
 * stored type field, so the second pass wins. Network work goes through two held calls, mCall for
 * the customer-exist check and mNewhousePermissionCall for project permission; each new request
 * cancels the pending one. The expand/collapse state of the community list is a Boolean tag on
 * mLlRecommendContainer, which initRecommendResblock and handleRecommendBtn both read and write.
 */
package com.torneza.newlink.ui.shangji.ljcustomer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.torneza.newlink.R;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseCustomerDemandInfoVo;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newhouse.utils.TextSpanUtils;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.torneza.newlink.ui.agent.model.NewhouseDetailPermissionResult;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.model.CustomRecommendResblockInfo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerDemandForm;
import com.torneza.newlink.ui.customer.model.NewHouseRecommandVo;
import com.torneza.newlink.ui.house.detail.HouseDetailActivity;
import com.torneza.newlink.ui.shangji.model.BaseStateBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonHorizontalProgressBar;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.math.DecimalUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The only constructor takes a Context, so cards are created in code and refreshed by calling
 * update() with a new bean.
 */
public class CustomerRecommendedView extends LinearLayout {
    private LinearLayout ll_customer_op;
    /**
     * Reassigned for every demand row that updateDemandView adds, so after a refresh it refers to
     * the last row created.
     */
    private CustomerDemandView demandView;
    /**
     * Copied from cardType at the start of each update; checkStateType reads this field rather
     * than the bean, so it must be assigned before that call.
     */
    private int type;
    private Context context;
    private LinearLayout ll_container;
    private LinearLayout ll_source_zybg;
    private TextView tv_customer_nullity, tv_customer_add, tv_customer_call, tv_customer_source, tv_customer_state, tv_customer_sex
            , tv_customer_name, tv_customer_push_time, tv_customer_src;

    private View trace_divider;
    private View invite_divide;
    private View remark_divide;
    private View divider_cus_detail;
    private View divider_cus_req;
    private View divider_cus_add;
    private View divider_cus_call;

    public static final int CUSTOMER_COMMEN_VIEW = 1;
    public static final int CUSTOMER_RETURNED_VIEW = 2;
    public static final int CUSTOMER_OTHER_VIEW = 3;

    /**
     * Receives clicks from the call, add and nullity buttons through AnyButtonClickListener; while
     * it is null those clicks do nothing.
     */
    private OnItemClickListener<NewHouseRecommandVo> onItemClickListener;

    /**
     * Pending customer-exist request from goToCustomDetail; it is cancelled before a new request
     * is made and again in onDetachedFromWindow.
     */
    private HttpCall<Result<BaseStateBean>> mCall;
    private View root;
    private RelativeLayout ll_customer_detail;
    /**
     * Created in code rather than found in the layout; shown while the customer-exist request runs
     * and dismissed on its response or on detach.
     */
    private MyProgressBar progressBar;
    //指标推荐
    private LinearLayout mLlRecommendContainer;
    /**
     * Wraps the whole recommended-community section; update shows it only for invite cards that
     * carry recommendResblockInfo, and initRecommendResblock can still hide it when the list is
     * empty.
     */
    private LinearLayout mLlRecommendResblock;
    private CommonTextView mTvRecommnedFeedback;
    private CommonTextView mTvRecommendFullText;
    private CommonTextView mTvRecommendTitle;
    private CommonTextView mTvMessage;
    private TextView tv_customer_trace;
    private TextView tv_customer_remark;


    /**
     * Duration in milliseconds of the Y-axis entry animation that initChartView starts on each pie
     * chart.
     */
    public static final int ANIMAL_DURATION_MILLS = 1400;
    /**
     * Delay in milliseconds before setData hands the built PieData to the chart.
     */
    public static final int CHART_POST_DELAY = 200;
    /**
     * One slot shared by clicks on demand rows and on community items, so a click on either
     * cancels a permission request still pending from the other.
     */
    private HttpCall<Result<NewhouseDetailPermissionResult>> mNewhousePermissionCall;


    /**
     * Inflates and binds every child view here, so all view fields are set before any caller can
     * reach update().
     */
    public CustomerRecommendedView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    private void initView() {
        // Passing this as the root attaches the layout's views to this LinearLayout, which is why
        // the findViewById calls below find them.
        inflate(context, R.layout.item_ljw_customer_item_layout, this);
        root = findViewById(R.id.root);
        tv_customer_name = findViewById(R.id.tv_customer_name);
        tv_customer_sex = findViewById(R.id.tv_customer_sex);
        ll_customer_op = findViewById(R.id.ll_customer_op);
        // The three action buttons are looked up inside ll_customer_op because checkButtonState
        // hides that container as a whole for state 0.
        tv_customer_add = ll_customer_op.findViewById(R.id.tv_customer_add);
        tv_customer_nullity = ll_customer_op.findViewById(R.id.tv_customer_nullity);
        tv_customer_call = ll_customer_op.findViewById(R.id.tv_customer_call);
        divider_cus_call = findViewById(R.id.divider_cus_call);
        divider_cus_add = findViewById(R.id.divider_cus_add);
        ll_container = findViewById(R.id.ll_container);
        divider_cus_req = findViewById(R.id.divider_cus_req);
        tv_customer_src = findViewById(R.id.tv_customer_src);
        ll_source_zybg = findViewById(R.id.ll_source_zybg);
        tv_customer_source = findViewById(R.id.tv_customer_source);
        tv_customer_push_time = findViewById(R.id.tv_customer_push_time);
        tv_customer_state = findViewById(R.id.tv_customer_state);
        ll_customer_detail = findViewById(R.id.ll_customer_detail);
        divider_cus_detail = findViewById(R.id.divider_cus_detail);

        // Built in code, not taken from the layout, so it needs no view id.
        progressBar = new MyProgressBar(context);
        mLlRecommendContainer = (LinearLayout) findViewById(R.id.ll_recommend_container);
        mLlRecommendResblock = (LinearLayout) findViewById(R.id.ll_recommend_resblock);
        mTvRecommendFullText = (CommonTextView) findViewById(R.id.tv_recommend_full_text);
        mTvRecommendTitle = (CommonTextView) findViewById(R.id.tv_recommend_title);
        mTvRecommnedFeedback = (CommonTextView) findViewById(R.id.tv_recommned_feedback);
        mTvMessage = (CommonTextView) findViewById(R.id.tv_message);
        tv_customer_trace = (TextView) findViewById(R.id.tv_customer_trace);
        tv_customer_remark = findViewById(R.id.tv_customer_remark);
        invite_divide = findViewById(R.id.invite_divide);
        remark_divide = findViewById(R.id.remark_divide);
        trace_divider = findViewById(R.id.trace_divider);

    }

    /**
     * Fills every section from recommendBean; each branch sets its views both shown and hidden,
     * and dynamic containers are cleared first, so a recycled card can be refilled safely.
     * recommendBean must be non-null, and it is changed in place when the answer time has passed:
     * state becomes 4 and stateRemark is rewritten, so callers holding the same bean see those new
     * values.
     */
    public void update(NewHouseRecommandVo recommendBean, boolean isInvite) {
//备注
        if (TextUtils.isEmpty(recommendBean.remark)) {
            // TextUtils.isEmpty is true for both null and an empty string, so in either case the
            // remark row and its divider are hidden together.
            tv_customer_remark.setVisibility(GONE);
            remark_divide.setVisibility(GONE);
        } else {
            tv_customer_remark.setVisibility(VISIBLE);
            remark_divide.setVisibility(VISIBLE);
            tv_customer_remark.setText("备注：" + recommendBean.remark);
        }

        // Set visible here first; initRecommendResblock hides the section again when its list is
        // empty, so the order of these two steps matters.
        if (isInvite && recommendBean.recommendResblockInfo != null) {
            mLlRecommendResblock.setVisibility(View.VISIBLE);
            invite_divide.setVisibility(View.VISIBLE);
            initRecommendResblock(recommendBean.recommendResblockInfo, recommendBean);
        } else {
            invite_divide.setVisibility(View.GONE);
            mLlRecommendResblock.setVisibility(View.GONE);
        }
        //客户动态
        if (recommendBean.traceInfo != null) {
            // traceInfo may be present with an empty message. In that case the row and divider
            // are hidden.
            if (StringUtil.isNotEmpty(recommendBean.traceInfo.message)) {
                tv_customer_trace.setVisibility(View.VISIBLE);
                trace_divider.setVisibility(View.VISIBLE);
                handleContent(context, tv_customer_trace, R.string.customer_detail_trace_content, recommendBean.traceInfo.message);
            } else {
                trace_divider.setVisibility(View.GONE);
                tv_customer_trace.setVisibility(View.GONE);
            }
        } else {
            trace_divider.setVisibility(View.GONE);
            tv_customer_trace.setVisibility(View.GONE);

        }
        // Attached on every update even while the row is hidden; the row only shows when traceInfo
        // is non-null, so reading traceInfo.url at click time relies on that.
        tv_customer_trace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to allocId when customerId is empty. Example: customerId empty and
                // allocId "A1" logs the click with key allocid and value "A1"; a non-empty
                // customerId logs under key customerid instead.
                String CustomerId = "";
                if (StringUtil.isNotEmpty(recommendBean.customerId)) {
                    CustomerId = recommendBean.customerId;
                } else {
                    CustomerId = recommendBean.allocId;
                }
                if (StringUtil.isNotEmpty(CustomerId) && StringUtil.isNotEmpty(recommendBean.customerId)) {
                    DigStatisticsManager.saveClickEventWithAction("home/cust", new DigActionParams.Builder().put("customerid", CustomerId).put("linkxinfangapp_click", "10052").build());
                } else {
                    DigStatisticsManager.saveClickEventWithAction("home/cust", new DigActionParams.Builder().put("allocid", CustomerId).put("linkxinfangapp_click", "10052").build());
                }
                CommonWebActivity.startActivity(context, recommendBean.traceInfo.url, UIUtil.getString(context, R.string.customer_detail_trace_title));
            }
        });

        // Stored before both button passes, because checkStateType reads the field and not the
        // bean.
        type = recommendBean.cardType;
        // First pass from card type alone: 1 shows all buttons, 2 hides them, any other value
        // shows only call; checkStateType below may override this.
        initOrignalButton(type);
        // Expiry rule: a non-null state other than 5 or 6 whose uanswerTime, multiplied by 1000 to
        // compare with the millisecond clock, is already past is forced to 4. States 2 and 3 get
        // the newhouse_time_dated remark and the rest get newhouse_no_recall. Example: state 1
        // with a past answer time becomes state 4 with newhouse_no_recall, which later hides the
        // button panel.
        if (recommendBean.state != null && recommendBean.state != 5 && recommendBean.state != 6 && System.currentTimeMillis() > (recommendBean.uanswerTime * 1000L)) {
            if (recommendBean.state == 2 || recommendBean.state == 3) {
                recommendBean.stateRemark = UIUtil.getString(context, R.string.newhouse_time_dated);
            } else {
                recommendBean.stateRemark = UIUtil.getString(context, R.string.newhouse_no_recall);
            }
            recommendBean.state = 4;
        }
        // Always made visible, so updateStateText always writes stateRemark into this view.
        tv_customer_state.setVisibility(View.VISIBLE);

        TextSpanUtils.bold(tv_customer_name, recommendBean.name);
        tv_customer_sex.setText(getSexString(recommendBean.sex));

        // With a zybg_url the link row replaces the plain source text, and tapping the source
        // opens that URL in CommonWebActivity with an empty title.
        if (!TextUtils.isEmpty(recommendBean.zybg_url)) {
            ll_source_zybg.setVisibility(View.VISIBLE);
            tv_customer_src.setVisibility(View.GONE);
            tv_customer_source.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonWebActivity.startActivity(context, recommendBean.zybg_url, "");
                }
            });

        } else {
            ll_source_zybg.setVisibility(View.GONE);
            tv_customer_src.setVisibility(View.VISIBLE);
            tv_customer_src.setText("客户来源: " + StringUtil.trim(recommendBean.source));
        }


        // pushTime is multiplied by 1000 before formatting, and SimpleDateFormat uses the default
        // locale and time zone. When pushTime is null, string concatenation puts the literal text
        // null after the prefix.
        String pushTime = recommendBean.pushTime == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(recommendBean.pushTime.longValue() * 1000L);
        tv_customer_push_time.setText("推送时间: " + pushTime);
        TextSpanUtils.bold(tv_customer_call);
        TextSpanUtils.bold(tv_customer_add);
        TextSpanUtils.bold(tv_customer_nullity);
        // One listener instance is shared by all three buttons; the receiver tells them apart by
        // the View argument passed to onItemClick.
        AnyButtonClickListener listener = new AnyButtonClickListener(recommendBean);
        tv_customer_call.setOnClickListener(listener);
        tv_customer_add.setOnClickListener(listener);
        tv_customer_nullity.setOnClickListener(listener);
        // Runs after initOrignalButton so the state-based visibility wins, and after the expiry
        // block so a forced state 4 hides the panel; updateStateText then shows the possibly
        // rewritten remark.
        checkStateType(recommendBean);
        updateStateText(recommendBean);
        // Clears rows from an earlier bean before rebuilding, otherwise a reused card would pile
        // up old demand rows.
        ll_container.removeAllViews();
        if (CollectionUtil.isEmpty(recommendBean.demandInfo)) {
            ll_container.setVisibility(View.GONE);
            divider_cus_req.setVisibility(View.GONE);
        } else {
            ll_container.setVisibility(View.VISIBLE);
            divider_cus_req.setVisibility(View.VISIBLE);
            updateDemandView(ll_container, recommendBean.demandInfo, recommendBean);
        }
    }

    /**
     * Shows the customer-detail link for card type 2 or state 5; state 5 is excluded from the
     * expiry rewrite in update, so it survives to this check.
     */
    private void updateStateText(NewHouseRecommandVo recommendBean) {
        if (recommendBean.cardType == 2 || (recommendBean.state != null && recommendBean.state == 5)) {
            divider_cus_detail.setVisibility(View.VISIBLE);
            ll_customer_detail.setVisibility(View.VISIBLE);
            ll_customer_detail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToCustomDetail(recommendBean);
                }
            });
        } else {
            divider_cus_detail.setVisibility(View.GONE);
            ll_customer_detail.setVisibility(View.GONE);
        }
        // update sets this view visible just before calling here, so the remark text is written on
        // every update.
        if (tv_customer_state.getVisibility() == View.VISIBLE) {
            tv_customer_state.setText(recommendBean.stateRemark);
        }
    }

    /**
     * Shows the progress bar, cancels any pending existence check and asks the server whether
     * recommendId from the given source is already this agent's customer. Status 1 with a
     * customerId opens CustomDetailActivity; status 1 without one shows a busy toast; any other
     * answer shows a one-button dialog saying the customer is not in the private list.
     */
    private void goToCustomDetail(final NewHouseRecommandVo recommendBean) {
        progressBar.show();
        if (mCall != null)
            mCall.cancel();
        mCall = ApiClient
                .create(ShangjiApi.LJwCustomerApi.class)
                .getCustomerExist(recommendBean.recommendId, recommendBean.from);
        mCall.enqueue(new SimpleCallback<Result<BaseStateBean>>() {
            @Override
            public void onResponse(HttpCall<Result<BaseStateBean>> call, Result<BaseStateBean> result) {
                progressBar.dismiss();
                if (hasData() && result.data.status == 1) {//1：已经是我的客户
                    if (Tools.isNullity(recommendBean.customerId)) {
                        ToastUtil.toast(context, context.getString(R.string.newhouse_net_busy));
                    } else {
                        // The detail screen receives the customerId string and, under key data, a
                        // NewHousePrivateCustomerBean built from this bean by
                        // recommendCustome2PrivateCustom.
                        Bundle bundle = new Bundle();
                        bundle.putString("customerId", recommendBean.customerId);
                        bundle.putSerializable("data", recommendCustome2PrivateCustom(recommendBean));
                        Intent intent = new Intent(context, CustomDetailActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                } else {
                    MyAlertDialog alertDialog = new MyAlertDialog(context).setMessage(getResources().getString(R.string.customer_not_in_private)).setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Touching outside does not dismiss the dialog; only the confirm button closes
                    // it.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                }


            }
        });
    }

    /**
     * Maps 2 to the female string and 1 to the male string; null or any other value yields an
     * empty string, so the gender text is simply blank.
     */
    private String getSexString(Integer sex) {
        String sexStr = "";
        if (null != sex) {
            if (sex.intValue() == 2) {
                sexStr = getResources().getString(R.string.sex_female);
            } else if (sex.intValue() == 1) {
                sexStr = getResources().getString(R.string.sex_male);
            }
        }
        return sexStr;
    }

    /**
     * Card-type defaults: type 1 shows call, add and nullity; type 2 hides all three; every other
     * type shows only the call button.
     */
    private void initOrignalButton(int type) {
        if (type == 1) {
            showAllButton();
        } else if (type == 2) {
            hideAllButton();
        } else {
            showCallButton();
        }
    }

    /**
     * Second pass, keyed by state and the stored type. State 1: type 1 shows all, type 2 hides the
     * panel, others show call only. States 2 and 3: type 1 shows all, type 2 hides, others show
     * all. Any other state, including 4, 5, 6 or null, hides the panel. Example: type 3 with state
     * 1 shows only call; once the expiry rule turns it into 4, the panel disappears.
     */
    private void checkStateType(NewHouseRecommandVo recommendBean) {
        if (recommendBean != null) {
            if (recommendBean.state != null) {
                switch (recommendBean.state) {
                    case 1:
                        if (type == 1) {
                            checkButtonState(3);
                        } else if (type == 2) {
                            checkButtonState(0);
                        } else {
                            checkButtonState(1);
                        }
                        break;
                    case 2:
                        if (type == 1) {
                            checkButtonState(3);
                        } else if (type == 2) {
                            checkButtonState(0);
                        } else {
                            checkButtonState(3);
                        }
                        break;
                    case 3:
                        if (type == 1) {
                            checkButtonState(3);
                        } else if (type == 2) {
                            checkButtonState(0);
                        } else {
                            checkButtonState(3);
                        }
                        break;

                    default:
                        checkButtonState(0);
                        break;
                }
            } else {
                checkButtonState(0);
            }

        }

    }


    /**
     * 0 hides the whole button container; 1, 2 and 3 show it with call only, add plus nullity, or
     * all three buttons. Any other non-zero value shows the container but keeps whatever button
     * visibility was set earlier.
     */
    private void checkButtonState(int state) {
        if (state == 0) {
            ll_customer_op.setVisibility(View.GONE);
        } else {
            ll_customer_op.setVisibility(View.VISIBLE);
            if (state == 1) {
                showCallButton();
            } else if (state == 2) {
                showAddAndNulliy();
            } else if (state == 3) {
                showAllButton();
            }
        }
    }

    /**
     * The divider after call is hidden because no button follows it in this mode.
     */
    private void showCallButton() {
        tv_customer_call.setVisibility(View.VISIBLE);
        divider_cus_call.setVisibility(View.GONE);

        tv_customer_add.setVisibility(View.GONE);
        divider_cus_add.setVisibility(View.GONE);

        tv_customer_nullity.setVisibility(View.GONE);
    }

    /**
     * Call and its divider are hidden while add, its divider and nullity are shown.
     */
    private void showAddAndNulliy() {
        tv_customer_call.setVisibility(View.GONE);
        divider_cus_call.setVisibility(View.GONE);

        tv_customer_add.setVisibility(View.VISIBLE);
        divider_cus_add.setVisibility(View.VISIBLE);

        tv_customer_nullity.setVisibility(View.VISIBLE);
    }

    /**
     * Both dividers are shown so the three buttons are separated.
     */
    private void showAllButton() {
        tv_customer_call.setVisibility(View.VISIBLE);
        divider_cus_call.setVisibility(View.VISIBLE);
        tv_customer_add.setVisibility(View.VISIBLE);
        divider_cus_add.setVisibility(View.VISIBLE);
        tv_customer_nullity.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves ll_customer_op itself visible; only the buttons and their dividers are hidden.
     */
    private void hideAllButton() {
        tv_customer_call.setVisibility(View.GONE);
        divider_cus_call.setVisibility(View.GONE);
        tv_customer_add.setVisibility(View.GONE);
        divider_cus_add.setVisibility(View.GONE);
        tv_customer_nullity.setVisibility(View.GONE);
    }

    /**
     * Adds one CustomerDemandView per form that has a resblockName or a districtName and skips the
     * others. The form's original index is passed to updateView, not the count of rows added.
     * Example: three forms where the first two have neither name add a single row with index 2.
     * When no row qualifies, the container and its divider are hidden.
     */
    private void updateDemandView(LinearLayout ll_container, List<NewHouseCustomerDemandForm> values, final NewHouseRecommandVo recommendBean) {
        if (values == null || values.size() == 0) {
            ll_container.setVisibility(View.GONE);
            divider_cus_req.setVisibility(View.GONE);
            return;
        }
        ll_container.setVisibility(View.VISIBLE);
        int canVisibleDemand = 0;
        for (int i = 0; i < values.size(); i++) {
            final NewHouseCustomerDemandForm demandForm = values.get(i);
            // A form with neither a resblock name nor a district name is skipped and not counted.
            if (TextUtils.isEmpty(demandForm.resblockName) && TextUtils.isEmpty(demandForm.districtName)) {
                continue;
            } else {
                canVisibleDemand++;
            }
            demandView = new CustomerDemandView(context);
            demandView.updateView(i, demandForm);
            // A tap logs the click, then asks whether the agent may view the form's projectId.
            // With data, permission opens HouseDetailActivity and a refusal toasts the server
            // message. Without data, result.error is toasted when errno is non-zero and error is
            // non-empty; otherwise a generic busy toast appears.
            demandView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DigStatisticsManager.saveClickEventWithAction("home/cust", new DigActionParams.Builder().put("customerid", recommendBean.customerId).put("linkxinfangapp_click", "10039").build());
                    //查看详情
                    if (mNewhousePermissionCall != null) {
                        mNewhousePermissionCall.cancel();
                    }
                    mNewhousePermissionCall = ApiClient.create(AgentApi.class).getNewhouseDetailPermission(demandForm.projectId);
                    mNewhousePermissionCall.enqueue(new SimpleCallback<Result<NewhouseDetailPermissionResult>>() {
                        @Override
                        public void onResponse(HttpCall<Result<NewhouseDetailPermissionResult>> call, Result<NewhouseDetailPermissionResult> result) {
                            if (hasData()) {
                                if (result.data.permission) {
                                    HouseDetailActivity.startActivity(getContext(), demandForm.projectId);
                                } else {
                                    ToastUtil.toast(getContext(), result.data.message);
                                }
                            } else {
                                if (result != null && result.errno != 0 && !TextUtils.isEmpty(result.error)) {
                                    ToastUtil.toast(LibConfig.getContext(), result.error);
                                } else {
                                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                                }
                            }
                        }
                    });

                }
            });
            ll_container.addView(demandView);
        }
        if (canVisibleDemand == 0) {
            ll_container.setVisibility(View.GONE);
            divider_cus_req.setVisibility(View.GONE);
        }
    }


    /**
     * Overrides View.getRootView, which normally returns the top of the window hierarchy, so
     * callers get the inflated root element of this card instead.
     */
    @Override
    public View getRootView() {
        return root;
    }

    /**
     * Binds the bean of the update that created it, so a click reports the data shown at that
     * time; the position passed is always 0.
     */
    private class AnyButtonClickListener implements OnClickListener {
        private final NewHouseRecommandVo recommendBean;

        public AnyButtonClickListener(NewHouseRecommandVo bean) {
            this.recommendBean = bean;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(0, recommendBean, v);
            }
        }
    }

    /**
     * Replaces any earlier listener; the new one applies to buttons already bound because
     * AnyButtonClickListener reads the field at click time.
     */
    public void setButtonClickListener(OnItemClickListener<NewHouseRecommandVo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Cancels the existence check and dismisses the progress bar before detaching, so a late
     * response does not start a screen or dialog for a card no longer on screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mCall != null)
            mCall.cancel();
        if (progressBar != null)
            progressBar.dismiss();
        super.onDetachedFromWindow();
    }

    /**
     * Builds the private-customer bean passed to CustomDetailActivity: name, customerId and sex
     * are copied, the single phone is wrapped in a one-item list, and notMaintainDay comes from
     * DateUtil.dateDiff between now and uanswerTime times 1000, the same millisecond scale update
     * uses.
     */
    public static NewHousePrivateCustomerBean recommendCustome2PrivateCustom(NewHouseRecommandVo recommendBean) {
        NewHousePrivateCustomerBean newHousePrivateCustomerBean = new NewHousePrivateCustomerBean();
        newHousePrivateCustomerBean.name = recommendBean.name;
        newHousePrivateCustomerBean.customerId = recommendBean.customerId;
        newHousePrivateCustomerBean.sex = recommendBean.sex;
        List<PhoneWrap> phoneWrapList = new ArrayList<>();
        phoneWrapList.add(new PhoneWrap(recommendBean.phone));
        newHousePrivateCustomerBean.phoneList = phoneWrapList;
        int intervalDay = DateUtil.dateDiff(System.currentTimeMillis(), recommendBean.uanswerTime * 1000L);
        newHousePrivateCustomerBean.notMaintainDay = intervalDay;
        // A null demandInfo is treated as an empty list. Only the first non-null form is used. If
        // all are null, demandInfo stays unset.
        for (NewHouseCustomerDemandForm newHouseCustomerDemandForm : recommendBean.demandInfo == null ? new ArrayList<NewHouseCustomerDemandForm>() : recommendBean.demandInfo) {
            if (newHouseCustomerDemandForm != null) {
                newHousePrivateCustomerBean.demandInfo = demandForm2DemandInfoVo(newHouseCustomerDemandForm);
                break;
            }
        }
        return newHousePrivateCustomerBean;
    }

    /**
     * Maps a demand form to display strings. bizcircleInfo is set only when districtName is
     * non-empty, as "district - bizcircles" when bizcircle names exist. Room, area and price
     * always get a value, possibly an empty string.
     */
    public static NewHouseCustomerDemandInfoVo demandForm2DemandInfoVo(NewHouseCustomerDemandForm newHouseCustomerDemandForm) {
        NewHouseCustomerDemandInfoVo newHouseCustomerDemandInfoVo = new NewHouseCustomerDemandInfoVo();
        if (StringUtil.isNotEmpty(newHouseCustomerDemandForm.districtName)) {
            String bizcircleInfo = StringUtil.trim(newHouseCustomerDemandForm.districtName);
            if (CollectionUtil.isNotEmpty(newHouseCustomerDemandForm.bizcircleName)) {
                bizcircleInfo += " - " + StringUtil.stringListToString(newHouseCustomerDemandForm.bizcircleName);
            }
            newHouseCustomerDemandInfoVo.bizcircleInfo = bizcircleInfo;
        }
        String roomName = "";
        // Bedroom bounds count as missing when empty or "0". Example: low "2" and high "3" give
        // "2-3居", low "2" with high "0" gives "2居", and both missing give an empty string.
        if (!isNullity(newHouseCustomerDemandForm.bedroomLow) && !isNullity(newHouseCustomerDemandForm.bedroomHigh)) {
            roomName = newHouseCustomerDemandForm.bedroomLow + "-" + newHouseCustomerDemandForm.bedroomHigh + "居";
        } else if (!isNullity(newHouseCustomerDemandForm.bedroomLow)) {
            roomName = newHouseCustomerDemandForm.bedroomLow + "居";
        } else if (!isNullity(newHouseCustomerDemandForm.bedroomHigh)) {
            roomName = newHouseCustomerDemandForm.bedroomHigh + "居";
        }
        newHouseCustomerDemandInfoVo.room = roomName;
        String area = "";
        // Area needs both bounds non-zero; only one bound gives an empty string, unlike the room
        // text. Example: 80 and 120 give "80-120㎡".
        if (newHouseCustomerDemandForm.houseAreaLow != 0 && newHouseCustomerDemandForm.houseAreaHigh != 0) {
            area = newHouseCustomerDemandForm.houseAreaLow + "-" + newHouseCustomerDemandForm.houseAreaHigh + "㎡";
        }
        newHouseCustomerDemandInfoVo.area = area;
        String price = "";
        // Price follows the same both-bounds rule, for example 300 and 500 give "300-500万".
        if (newHouseCustomerDemandForm.expectedPriceLow != 0 && newHouseCustomerDemandForm.expectedPriceHigh != 0) {
            price = newHouseCustomerDemandForm.expectedPriceLow + "-" + newHouseCustomerDemandForm.expectedPriceHigh + "万";
        }
        newHouseCustomerDemandInfoVo.price = price;
        return newHouseCustomerDemandInfoVo;
    }

    /**
     * True when the value is empty as judged by StringUtil.isEmpty or equals "0", so a zero
     * bedroom count is treated as not given.
     */
    private static boolean isNullity(String str) {
        return StringUtil.isEmpty(str) || TextUtils.equals(str, "0");
    }

    /**
     * Rebuilds the community section from recommendResblockInfo and hides the section when its
     * list is empty. Every item is added, all but the first are collapsed, and the expanded state
     * saved in the container's tag is then restored.
     */
    private void initRecommendResblock(final CustomRecommendResblockInfo recommendResblockInfo, final NewHouseRecommandVo recommendBean) {
        if (CollectionUtil.isEmpty(recommendResblockInfo.list)) {
            mLlRecommendResblock.setVisibility(View.GONE);
            return;
        }
        // Opens the feedback page only when feedbackUrl is non-empty; the tap is logged either
        // way.
        mTvRecommnedFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DigStatisticsManager.saveClickEventWithAction("home/cust", new DigActionParams.Builder().put("customerid", recommendBean.customerId).put("linkxinfangapp_click", "10044").build());
                if (!TextUtils.isEmpty(recommendResblockInfo.feedbackUrl)) {
                    Intent intent = new Intent(getContext(), CommonWebActivity.class);
                    intent.putExtra("url", recommendResblockInfo.feedbackUrl);
                    getContext().startActivity(intent);
                }
            }
        });
        // Source 1 hides the message. For other sources the view's visibility is left as it was,
        // and its text is replaced only when message is non-empty.
        if (recommendResblockInfo.source == 1) {
            mTvMessage.setVisibility(View.GONE);
        } else {
            if (!StringUtil.isEmpty(recommendResblockInfo.message)) {
                mTvMessage.setText(recommendResblockInfo.message);
            }
        }
        int size = recommendResblockInfo.list.size();
        // The expand toggle appears only with two or more items, and its label includes the item
        // count.
        if (size < 2) {
            mTvRecommendFullText.setVisibility(View.GONE);
        } else {
            mTvRecommendFullText.setVisibility(View.VISIBLE);
            mTvRecommendFullText.setText(getResources().getString(R.string.recommend_full_text, size));
        }

        mTvRecommendFullText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleRecommendBtn(recommendBean);
            }
        });

        // Clears items from a previous bean; each initRecommendItem call adds exactly one child,
        // so the child count equals size afterwards.
        mLlRecommendContainer.removeAllViews();
        for (int i = 0; i < size; i++) {
            initRecommendItem(recommendResblockInfo, i, recommendResblockInfo.list.get(i), recommendBean);
        }

        // Collapsed by default: only the first, best-matched community stays visible.
        if (mLlRecommendContainer.getChildCount() >= 2) {
            //默认显示最佳小区一项，多余的项隐藏
            for (int i = 1; i < mLlRecommendContainer.getChildCount(); i++) {
                mLlRecommendContainer.getChildAt(i).setVisibility(View.GONE);
            }
        }
        // The tag lives on the container and outlasts update calls, so a card left expanded stays
        // expanded when refilled. Example: a card expanded while showing 3 items and refilled with
        // 4 shows all 4 and the collapse label.
        boolean isFullText = false;
        if (mLlRecommendContainer.getTag() != null)
            isFullText = (Boolean) mLlRecommendContainer.getTag();
        if (isFullText) {
            for (int i = 1; i < size; i++) {
                mLlRecommendContainer.getChildAt(i).setVisibility(View.VISIBLE);
            }
            mTvRecommendFullText.setText(getResources().getString(R.string.recommend_full_text_close));
        }
    }

    /**
     * Flips between expanded and collapsed using the container tag, where no tag means collapsed.
     * Collapsing hides every child after the first, restores the count label and logs 10043;
     * expanding shows every child, sets the collapse label and logs 10042.
     */
    private void handleRecommendBtn(NewHouseRecommandVo recommendBean) {
        final int num = mLlRecommendContainer.getChildCount();
        boolean isFullText = false;
        if (mLlRecommendContainer.getTag() != null)
            isFullText = (boolean) mLlRecommendContainer.getTag();
        if (isFullText) {
            DigStatisticsManager.saveClickEventWithAction("home/cust", new DigActionParams.Builder().put("customerid", recommendBean.customerId).put("linkxinfangapp_click", "10043").build());
            for (int i = 1; i < num; i++) {
                mLlRecommendContainer.getChildAt(i).setVisibility(View.GONE);
            }
            mTvRecommendFullText.setText(getResources().getString(R.string.recommend_full_text, num));
            mLlRecommendContainer.setTag(false);
        } else {
            DigStatisticsManager.saveClickEventWithAction("home/cust", new DigActionParams.Builder().put("customerid", recommendBean.customerId).put("linkxinfangapp_click", "10042").build());
            for (int i = 1; i < num; i++) {
                mLlRecommendContainer.getChildAt(i).setVisibility(View.VISIBLE);
            }
            mTvRecommendFullText.setText(getResources().getString(R.string.recommend_full_text_close));
            mLlRecommendContainer.setTag(true);
        }
    }


    /**
     * Inflates one community item, fills its chart, price, area, type, rank, demand and interest
     * bars and numbered reasons, and appends it to mLlRecommendContainer. It returns the position
     * it was given.
     */
    private int initRecommendItem(CustomRecommendResblockInfo recommendResblockInfo, int position, final CustomRecommendResblockInfo.RecommendResblockItem bean, final NewHouseRecommandVo recommendBean) {
        final int i = position;
        List<Entry> entries = new ArrayList<>();
        List<String> label = new ArrayList<>();
        List<Integer> color = new ArrayList<>();
        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.item_costom_recommend_resblock, null);
        // A tap first logs the item's position, then runs the same permission check and navigation
        // used by the demand rows, for the item's projectId.
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                digAllContractHouse(i, bean, recommendBean);
                if (mNewhousePermissionCall != null) {
                    mNewhousePermissionCall.cancel();
                }
                mNewhousePermissionCall = ApiClient.create(AgentApi.class).getNewhouseDetailPermission(bean.projectId);
                mNewhousePermissionCall.enqueue(new SimpleCallback<Result<NewhouseDetailPermissionResult>>() {
                    @Override
                    public void onResponse(HttpCall<Result<NewhouseDetailPermissionResult>> call, Result<NewhouseDetailPermissionResult> result) {
                        if (hasData()) {
                            if (result.data.permission) {
                                HouseDetailActivity.startActivity(getContext(), bean.projectId);
                            } else {
                                ToastUtil.toast(getContext(), result.data.message);
                            }
                        } else {
                            if (result != null && result.errno != 0 && !TextUtils.isEmpty(result.error)) {
                                ToastUtil.toast(LibConfig.getContext(), result.error);
                            } else {
                                ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                            }
                        }
                    }
                });
            }
        });

        PieChart chart = (PieChart) itemLayout.findViewById(R.id.chart);
        LinearLayout demandLayout = (LinearLayout) itemLayout.findViewById(R.id.ll_demand);
        LinearLayout interestLayout = (LinearLayout) itemLayout.findViewById(R.id.ll_interest);
        LinearLayout internalReasonsLayout = (LinearLayout) itemLayout.findViewById(R.id.ll_intrenal_reasons);
        LinearLayout recommendReasonLayout = (LinearLayout) itemLayout.findViewById(R.id.ll_recommend_reason);
        RoundTextView buildingTypeView = (RoundTextView) itemLayout.findViewById(R.id.tv_buildingType);
        RoundTextView buildingAreaView = (RoundTextView) itemLayout.findViewById(R.id.tv_buildingArea);
        CommonTextView avgPriceView = (CommonTextView) itemLayout.findViewById(R.id.tv_avgPrice);
        CommonTextView rankView = (CommonTextView) itemLayout.findViewById(R.id.tv_rank);
        CommonTextView resblockNameView = (CommonTextView) itemLayout.findViewById(R.id.tv_resblockName);
        CommonHorizontalProgressBar demandView = (CommonHorizontalProgressBar) itemLayout.findViewById(R.id.pg_demand);
        CommonHorizontalProgressBar interestView = (CommonHorizontalProgressBar) itemLayout.findViewById(R.id.pg_interest);
        CommonTextView demandPercentView = (CommonTextView) itemLayout.findViewById(R.id.tv_demandPercent);
        CommonTextView interestPercentView = (CommonTextView) itemLayout.findViewById(R.id.tv_interestPercent);
        CommonTextView demandTitle = (CommonTextView) itemLayout.findViewById(R.id.tv_demand_title);
        CommonTextView interstTitle = (CommonTextView) itemLayout.findViewById(R.id.tv_interest_title);

        // prepareData fills entries, label and color before initChartView reads them, so these two
        // calls must stay in this order.
        prepareData(recommendResblockInfo, bean, entries, label, color);
        initChartView(recommendResblockInfo, bean, chart, entries, label, color);


        if (!StringUtil.isEmpty(bean.avgPrice)) {
            avgPriceView.setText(bean.avgPrice);
        }
        if (!StringUtil.isEmpty(bean.buildingArea)) {
            buildingAreaView.setText(bean.buildingArea);
        }
        if (!StringUtil.isEmpty(bean.resblockName)) {
            // Names are numbered from 1. Example: position 0 with name "A" shows "1.A".
            resblockNameView.setText((position + 1) + "." + bean.resblockName);
        }
        if (!StringUtil.isEmpty(bean.buildingType)) {
            buildingTypeView.setText(bean.buildingType);
        }
        // Shown as rank/total; when both are 0 the text is replaced by the recommend_rank_no
        // string.
        String rank = getFormatValue(bean.rank + "") + "/" + getFormatValue(bean.total + "");
        rankView.setText(getResources().getString(R.string.recommend_rank, rank));
        if (bean.rank == 0 && bean.total == 0) {
            rankView.setText(getContext().getResources().getString(R.string.recommend_rank_no));
        }
        // Source 2 hides the demand and interest rows with INVISIBLE, which keeps their space in
        // the layout. Otherwise both bars and percents are filled, and a -1 in either value hides
        // both rows together.
        if (recommendResblockInfo.source == 2) {
            demandLayout.setVisibility(View.INVISIBLE);
            interestLayout.setVisibility(View.INVISIBLE);
        } else {
            demandView.setProgress(bean.demandPercent);
            interestView.setProgress(bean.interestPercent);
            demandPercentView.setText(bean.demandPercent + "%");
            interestPercentView.setText(bean.interestPercent + "%");

            if (bean.demandPercent == -1) {
                demandLayout.setVisibility(View.INVISIBLE);
                interestLayout.setVisibility(View.INVISIBLE);
            }

            if (bean.interestPercent == -1) {
                demandLayout.setVisibility(View.INVISIBLE);
                interestLayout.setVisibility(View.INVISIBLE);
            }


        }

        // Reasons are numbered from 1, so ["a", "b"] adds rows "1.a" and "2.b". An empty list
        // hides the whole reason block.
        if (!CollectionUtil.isEmpty(bean.reasons)) {
            //推荐理由
            for (int j = 0; j < bean.reasons.size(); j++) {
                String str = (j + 1) + "." + bean.reasons.get(j);
                LinearLayout item = (LinearLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_recommend_reason, null);
                CommonTextView reason = (CommonTextView) item.findViewById(R.id.tv_reason);
                reason.setText(str);
                internalReasonsLayout.addView(item);
            }

        } else {
            recommendReasonLayout.setVisibility(View.GONE);
        }

        mLlRecommendContainer.addView(itemLayout);

        return position;
    }

    /**
     * Logs the community click as 10041_1 through 10041_5 for positions 0 to 4; a tap at position
     * 5 or beyond logs nothing.
     */
    private void digAllContractHouse(int i, CustomRecommendResblockInfo.RecommendResblockItem bean, NewHouseRecommandVo recommendBean) {
        if (i == 0) {
            DigStatisticsManager.saveClickEventWithAction("home/cust", new DigActionParams.Builder().put("customerid", recommendBean.customerId).put("linkxinfangapp_click", "10041_1").build());
        } else if (i == 1) {
            DigStatisticsManager.saveClickEventWithAction("home/cust", new DigActionParams.Builder().put("customerid", recommendBean.customerId).put("linkxinfangapp_click", "10041_2").build());
        } else if (i == 2) {
            DigStatisticsManager.saveClickEventWithAction("home/cust", new DigActionParams.Builder().put("customerid", recommendBean.customerId).put("linkxinfangapp_click", "10041_3").build());
        } else if (i == 3) {
            DigStatisticsManager.saveClickEventWithAction("home/cust", new DigActionParams.Builder().put("customerid", recommendBean.customerId).put("linkxinfangapp_click", "10041_4").build());
        } else if (i == 4) {
            DigStatisticsManager.saveClickEventWithAction("home/cust", new DigActionParams.Builder().put("customerid", recommendBean.customerId).put("linkxinfangapp_click", "10041_5").build());
        }
    }


    /**
     * Sets the chart up as a ring: a white hole at 70 percent of the radius, drawing starts at 270
     * degrees, and rotation and tap highlight are off. The center shows a green match percent only
     * for source 1 with a known matchPercent; otherwise it shows gray placeholder text.
     */
    private void initChartView(CustomRecommendResblockInfo recommendResblockInfo, CustomRecommendResblockInfo.RecommendResblockItem item, PieChart chart, List<Entry> entries, List<String> label, List<Integer> color) {
        chart.setDescription("");
        chart.setNoDataText("");
        chart.setNoDataTextDescription("");
        chart.setExtraOffsets(0, 0, 0, 0);
        // enable hole and configure
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        // set a transparent circle
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        chart.setHoleRadius(70f);
        chart.setTransparentCircleRadius(70f);
        // range: 0-360
        chart.setRotationAngle(270f);
        chart.setRotationEnabled(false);
        // highlight the value on tap?
        chart.setHighlightPerTapEnabled(false);
        // set null highlight value (to remove default behavior)
        chart.highlightValues(null);

        // enable showing the center text + configure
        chart.setDrawCenterText(true);

        if (recommendResblockInfo.source == 1) {
            // A matchPercent of -1 means no value, and the chart shows the same gray center text
            // used for other sources.
            if (item.matchPercent == -1) {
                chart.setCenterText(SpanHelper.newInstance()
                        .append(SpanBuilder.span("匹配度").color(Color.GRAY).absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_9), true))
                        .append("\n")
                        .append(SpanBuilder.span("暂无").color(Color.GRAY).absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_15), true))
                        .build());
            } else {
                chart.setCenterText(SpanHelper.newInstance()
                        .append(SpanBuilder.span("匹配度").color(Color.parseColor("#37CD8B"))
                                .absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_9), true))
                        .append("\n")
                        .append(SpanBuilder.span(item.matchPercent + "%").color(Color.parseColor("#37CD8B")).absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_15), true))
                        .build());
            }
        } else {
            chart.setCenterText(SpanHelper.newInstance()
                    .append(SpanBuilder.span("匹配度").color(Color.GRAY)
                            .absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_9), true))
                    .append("\n")
                    .append(SpanBuilder.span("暂无").color(Color.GRAY).absoluteSize(getResources().getDimensionPixelSize(R.dimen.dimen_15), true))
                    .build());
        }

        chart.setCenterTextSize(10f);

        // disable drawing slice label text
        chart.setDrawSliceText(false);

        // The data is attached after CHART_POST_DELAY inside setData, while the animation below
        // starts right away.
        setData(chart, entries, label, color);

        chart.animateY(ANIMAL_DURATION_MILLS, Easing.EasingOption.EaseInOutQuad);
        chart.getLegend().setEnabled(false);
    }

    /**
     * Builds a PieDataSet with the given colors; value text is turned off, so the line and
     * formatter settings take effect only if value drawing is turned on. The data is posted to the
     * chart after CHART_POST_DELAY ms, while the invalidate call below redraws it straight away.
     */
    private void setData(final PieChart mChart, List<Entry> entries, List<String> labels, List<Integer> color) {

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setColors(color);
        dataSet.setValueLinePart1OffsetPercentage(120f); // 设置标示线起点偏移做标图形
        dataSet.setValueLinePart1Length(0.52f); // 设置标示线到图的长度
        dataSet.setValueLinePart2Length(0f); // 设置拐点线到label的长度
        dataSet.setValueLineColor(getResources().getColor(R.color.color_e6e6e6)); // 设置label线的颜色
        dataSet.setDrawValues(false);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return DecimalUtil.getValid(value);
            }
        });

        PieData data = new PieData(labels, dataSet);
        data.setValueTextSize(11f);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        data.setValueTextColors(color);

        mChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                mChart.setData(data);
            }
        }, CHART_POST_DELAY);
        mChart.invalidate();
    }

    /**
     * Produces two slices, [100 - match, match]; for a source other than 1, or a match of -1, they
     * are [100, 0]. The first color is gray and the second green, so the green slice is the match.
     * Example: match 72 gives data [28, 72] and labels "28%" and "72%".
     */
    private void prepareData(CustomRecommendResblockInfo recommendResblockInfo, CustomRecommendResblockInfo.RecommendResblockItem item, List<Entry> entries, List<String> label, List<Integer> color) {

        List<Integer> datas = new ArrayList<>();
        if (recommendResblockInfo.source == 1) {
            if (item.matchPercent == -1) {
                datas.add(100);
                datas.add(0);
                label.add(100 + "%");
                label.add(0 + "%");
            } else {
                datas.add(100 - item.matchPercent);
                datas.add(item.matchPercent);
                label.add((100 - item.matchPercent) + "%");
                label.add(item.matchPercent + "%");
            }
        } else {
            datas.add(100);
            datas.add(0);
            label.add(100 + "%");
            label.add(0 + "%");
        }
        //pie color
        color.add(Color.parseColor("#e5e5e5"));
        color.add(Color.parseColor("#03BF6D"));

        // Only labels of the smallest and largest values are kept; with exactly two slices both
        // qualify, so no label is cleared here.
        if (datas.size() == 0) return;
        final Integer[] integers = datas.toArray(new Integer[0]);
        Arrays.sort(integers);
        final int MIN = integers[0];
        final int MAX = integers[integers.length - 1];
        for (int i = 0; i < datas.size(); i++) {
            entries.add(new Entry(datas.get(i), i));
            // datas.get(i) is an Integer and MIN and MAX are ints, so == unboxes and compares
            // values, not references.
            if (datas.get(i) == MIN || datas.get(i) == MAX) {
            } else {
                label.set(i, "");
            }
        }

    }


    /**
     * Returns "--" for null or empty input and the value itself otherwise.
     */
    public static String getFormatValue(String value) {
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    /**
     * Sets textView to the resId string in black followed by subRes in the agent_file_preview
     * color; update uses it for the trace row.
     */
    private void handleContent(Context context, TextView textView, int resId, String subRes) {
        SpanHelper.newInstance(textView)
                .append(SpanBuilder.span(UIUtil.getString(context, resId))
                        .color(UIUtil.getColor(context, R.color.black)))
                .append(SpanBuilder.span(subRes)
                        .color(UIUtil.getColor(context, R.color.agent_file_preview)))
                .commit();
    }

}
