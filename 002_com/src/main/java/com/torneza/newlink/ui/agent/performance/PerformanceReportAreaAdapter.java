/*
 * Fills the rows of a list of performance records, choosing which row views to show and what they
 * say from a tab key and a card type fixed at construction. getView inflates a row or reuses one,
 * then branches on the tab key. "declare" splits further on card type 0 or 1. "waiting" and "pass"
 * both show channel performance, a prompt with an icon and a joined list of organisation-agent
 * pairs. Tapping the customer line asks the server for a permission flag for that customer, then
 * opens the customer detail screen or toasts the server's message. isReportArea tells callers
 * which tab and card type pairs the branches expect.
 */
package com.torneza.newlink.ui.agent.performance;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.torneza.newlink.ui.agent.model.PerformanceCheckAgentInfo;
import com.torneza.newlink.ui.agent.model.PerformanceResult;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.cydetec.common.browser.util.ToolsUtils;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class PerformanceReportAreaAdapter extends BaseListAdapter<PerformanceResult.PerformanceBean> {

    /**
     * Placeholder text that getFormatValue returns in place of an empty field, so rows never show
     * a blank value slot.
     */
    public static final String DEFAULT_NULL = "--";

    /**
     * Tab key compared against "declare", "waiting" and "pass" in getView. It must be non-null,
     * because a Java switch on a null String throws NullPointerException.
     */
    private String mTabType;
    /**
     * Progress dialog for the customer permission request. Only the declare tab with card type 0
     * creates, shows and dismisses it, and each tap replaces the previous instance.
     */
    private MyProgressBar mMyProgressBar;
    /**
     * Latest permission request. Every tap on a customer line builds a new call and stores it
     * here, replacing the one before.
     */
    private HttpCall<Result<PerformanceCheckAgentInfo>> mCall;
    /**
     * Card type. In the declare tab, 0 and 1 pick the layout variant and are passed on to the
     * declare screen. The other tabs never read it.
     */
    private int mCardType;

    public PerformanceReportAreaAdapter(Context context, String mTabType, int type) {
        super(context);
        this.mTabType = mTabType;
        mCardType = type;
    }

    /**
     * The holder comes from the row's tag when convertView is recycled. A reused row keeps every
     * text, color, visibility and listener the previous item set, so each branch must set
     * explicitly whatever it relies on.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final PerformanceResult.PerformanceBean bean = getItem(position);
        ViewHolder holder;
        // A new row is inflated without attaching it to the parent, since the list view adds it
        // itself. Its holder is stored as the tag for later reuse.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_examine, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (mTabType) {
            case "declare":
                // Starts at 0 and becomes 1 only for card type 1. It is copied into a final local
                // further down for the report button's listener.
                int declareType = 0;
                if (0 == mCardType) {
                    declareType = 0;
                    // For a separate record the amount shows the new-house and second-hand values
                    // joined by a slash, then the currency string, e.g. "1200/800" plus the unit.
                    // Otherwise only the new-house value is shown. A missing value prints as "--",
                    // e.g. "--/800".
                    if (bean.isSeparate) {
                        holder.mTvReportTitle.setText(R.string.work_performance_derect_link);
                        holder.mTvPerformanceSalary.setText(getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance) + context.getResources().getString(R.string.work_yuan));
                    } else {
                        holder.mTvReportTitle.setText(R.string.work_performance_value);
                        holder.mTvPerformanceSalary.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
                    }
                    holder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));
                    // Card type 0 hides the agent block and shows the tappable customer line in
                    // its place.
                    holder.mLlDealAgents.setVisibility(View.GONE);
                    holder.mTvDealCustomer.setVisibility(View.VISIBLE);
                    holder.mTvDealCustomer.setText(context.getString(R.string.work_deal_customer, getFormatValue(bean.dealInfo.customerName)));
                    // The listener captures this row's bean, so it is set again on every bind.
                    // This replaces any listener a recycled row was carrying.
                    holder.mTvDealCustomer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap builds a fresh request keyed by the deal's customer id.
                            // mCall and mMyProgressBar are shared adapter fields, so a second tap
                            // before the first reply overwrites both.
                            mCall = ApiClient.create(AgentApi.class).checkPerformanceAgent(bean.dealInfo.customerId);
                            mMyProgressBar = new MyProgressBar(context);
                            // Shown before enqueueing so the dialog covers the whole request. It
                            // is dismissed at the end of onResponse.
                            mMyProgressBar.show();
                            mCall.enqueue(new SimpleCallback<Result<PerformanceCheckAgentInfo>>() {
                                @Override
                                public void onResponse(HttpCall<Result<PerformanceCheckAgentInfo>> call, Result<PerformanceCheckAgentInfo> response) {

                                    // With data, a true permission flag opens the customer detail
                                    // screen with the customer id in the bundle, and false toasts
                                    // the server's message. Without data, the result's error text
                                    // is toasted.
                                    if (response != null) {
                                        if (response.hasData()) {
                                            if (response.data.permission) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("customerId", bean.dealInfo.customerId);
                                                IntentUtil.goToOthers(context, CustomDetailActivity.class, bundle);
                                            } else {
                                                ToastUtil.toast(context, response.data.message);
                                            }
                                        } else {
                                            if (response != null) {
                                                ToastUtil.toast(context, response.error);
                                            }
                                        }
                                    } else {
                                        ToastUtil.toast(context, "");
                                    }

                                    // Runs after every branch above, so the dialog closes whether
                                    // the detail screen opened or a toast was shown.
                                    mMyProgressBar.dismiss();
                                }
                            });


                        }
                    });
                    // Card type 0 hides the second title row, the prompt block and its divider.
                    holder.mLinearTitleTwice.setVisibility(View.GONE);
                    holder.mLinearPrompt.setVisibility(View.GONE);
                    holder.mDividerPrompt.setVisibility(View.GONE);
                } else if (1 == mCardType) {
                    declareType = 1;
                    holder.mTvReportTitle.setText(context.getString(R.string.work_customer));
                    holder.mTvPerformanceSalary.setText(getFormatValue(bean.dealInfo.customerName));
                    holder.mLinearTitleTwice.setVisibility(View.VISIBLE);
                    if (bean.isSeparate) {
                        holder.mTvReportTitleeTwice.setText(R.string.work_performance_derect_link);
                        holder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance) + context.getResources().getString(R.string.work_yuan));
                    } else {
                        holder.mTvReportTitleeTwice.setText(R.string.work_performance_value);
                        holder.mTvPerformanceSalaryTwice.setText(getFormatValue(bean.newhousePerformance) + context.getResources().getString(R.string.work_yuan));
                    }
                    holder.mTvPerformanceSalaryTwice.setTextColor(context.getResources().getColor(R.color.color_f64243));
                    holder.mTvDealAgentsTitle.setText(context.getString(R.string.work_deal_agent_main));
                    holder.mTvDealAgents.setText(getFormatValue(bean.mainAgentName));
                    holder.mTvDealCustomer.setVisibility(View.GONE);
                }

                // Fills the project format string with city, property type and resblock name, in
                // that order. The waiting and pass tabs pass the last two in the other order.
                holder.mTvDealProject.setText(context.getString(R.string.work_deal_project,
                        getFormatValue(bean.dealInfo.cityName),
                        getFormatValue(bean.dealInfo.propertyType),
                        getFormatValue(bean.dealInfo.resblockName)));
                holder.mTvDealHouseMoney.setText(context.getString(R.string.work_deal_house_money, getFormatValue(bean.dealInfo.dealPriceText)));
                holder.mTvDealRoom.setText(context.getString(R.string.work_deal_room, getFormatValue(bean.dealInfo.dealRoom)));
                // Joins the date title and the date with a full-width colon; with both fields
                // missing this gives "--：--".
                holder.mTvDealDate.setText(getFormatValue(bean.dealInfo.dealDateTitleText) + "：" + getFormatValue(bean.dealInfo.dealDate));
                holder.mTvCardTime.setText(getFormatValue(bean.time));

                // The report button appears only when the bean grants declare permission.
                holder.mRtvReport.setVisibility(bean.declarePermission ? View.VISIBLE : View.GONE);

                // Copied to a final local because the anonymous listener can capture only final
                // locals.
                final int finalDeclareType = declareType;
                holder.mRtvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.performanceId);
                        bundle.putInt("type", finalDeclareType);
                        // Opens the declare screen for a result, passing the performance id and
                        // the declare type. The cast requires the adapter's context to be an
                        // Activity; any other context throws ClassCastException.
                        IntentUtil.goToOthersForResult((Activity) getContext(), DeclarePerformanceActivity.class, bundle, DeclarePerformanceActivity.REQUESTCODE_DECLARE);
                    }
                });
                // Hides the prompt block for both card types, since the card type 1 path does not
                // hide it earlier.
                holder.mLinearPrompt.setVisibility(View.GONE);
                holder.mDividerPrompt.setVisibility(View.GONE);
                break;
            case "waiting":

                // The channel agent line shows only when both title and value are non-empty, as
                // "title：value". Otherwise it is hidden so a recycled row does not keep an old
                // value.
                if (!StringUtil.isEmpty(bean.dealChannelInfoValue) && !StringUtil.isEmpty(bean.dealChannelInfoTitle)) {
                    holder.mTvDealChannelAgents.setVisibility(View.VISIBLE);
                    holder.mTvDealChannelAgents.setText(getFormatValue(bean.dealChannelInfoTitle) + "：" + getFormatValue(bean.dealChannelInfoValue));
                } else {
                    holder.mTvDealChannelAgents.setVisibility(View.GONE);
                }
                holder.mLinearTitleTwice.setVisibility(View.GONE);
                // The waiting tab shows the second-hand value as channel performance, hides the
                // second title row and the report button, and shows a red prompt with the tip
                // icon.
                holder.mTvReportTitle.setText(R.string.work_chaannel_performance);
                holder.mTvPerformanceSalary.setText(getFormatValue(bean.secondhandPerformance) + context.getResources().getString(R.string.work_yuan));
                holder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));
                holder.mRtvReport.setVisibility(View.GONE);
                holder.mTvPrompt.setVisibility(View.VISIBLE);
                holder.mTvPrompt.setText(getFormatValue(bean.prompt));

                final Drawable drawablePrompt = context.getResources().getDrawable(R.drawable.tip_performance);
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // first, here to the icon's minimum size.
                drawablePrompt.setBounds(0, 0, drawablePrompt.getMinimumWidth(), drawablePrompt.getMinimumHeight());
                holder.mTvPrompt.setCompoundDrawables(drawablePrompt, null, null, null);
                holder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.color_f64243));


                // Joins the distribution entries as org-agent pairs separated by semicolons, with
                // none after the last; two entries give "OrgA-x;OrgB-y". The list must be non-null
                // because its size is read, and an empty list leaves the builder empty.
                StringBuilder stringBuilderAgent = new StringBuilder();
                for (int i = 0; i < bean.performanceDistributionInfo.size(); i++) {
                    if (i != bean.performanceDistributionInfo.size() - 1) {
                        stringBuilderAgent.append(getFormatValue(bean.performanceDistributionInfo.get(i).orgName)).append("-").append(getFormatValue(bean.performanceDistributionInfo.get(i).agentName)).append(";");
                    } else {
                        stringBuilderAgent.append(getFormatValue(bean.performanceDistributionInfo.get(i).orgName)).append("-").append(getFormatValue(bean.performanceDistributionInfo.get(i).agentName));
                    }
                }
                holder.mTvDealAgents.setText(getFormatValue(stringBuilderAgent.toString()));
                holder.mTvDealCustomer.setText(context.getString(R.string.work_deal_customer, getFormatValue(bean.dealInfo.customerName)));
                // Same permission check as in the declare tab, but with no progress dialog and no
                // action when the result carries no data.
                holder.mTvDealCustomer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCall = ApiClient.create(AgentApi.class).checkPerformanceAgent(bean.dealInfo.customerId);
                        mCall.enqueue(new SimpleCallback<Result<PerformanceCheckAgentInfo>>() {
                            @Override
                            public void onResponse(HttpCall<Result<PerformanceCheckAgentInfo>> call, Result<PerformanceCheckAgentInfo> response) {
                                if (response.hasData()) {
                                    if (response.data.permission) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("customerId", bean.dealInfo.customerId);
                                        IntentUtil.goToOthers(context, CustomDetailActivity.class, bundle);
                                    } else {
                                        ToastUtil.toast(context, response.data.message);
                                    }
                                }
                            }
                        });
                    }
                });
                holder.mTvDealProject.setText(context.getString(R.string.work_deal_project,
                        getFormatValue(bean.dealInfo.cityName),
                        getFormatValue(bean.dealInfo.resblockName),
                        getFormatValue(bean.dealInfo.propertyType)));
                holder.mTvDealHouseMoney.setText(context.getString(R.string.work_deal_house_money, getFormatValue(bean.dealInfo.dealPriceText)));
                holder.mTvDealRoom.setText(context.getString(R.string.work_deal_room, getFormatValue(bean.dealInfo.dealRoom)));
                holder.mTvDealDate.setText(getFormatValue(bean.dealInfo.dealDateTitleText) + "：" + getFormatValue(bean.dealInfo.dealDate));
                holder.mTvCardTime.setText(getFormatValue(bean.time));
                holder.mRtvReport.setVisibility(bean.declarePermission ? View.VISIBLE : View.GONE);
                holder.mRtvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.performanceId);
                        IntentUtil.goToOthers(getContext(), DeclarePerformanceActivity.class, bundle);
                    }
                });
                holder.mRtvReport.setVisibility(View.GONE);
                break;
            case "pass":

                if (!StringUtil.isEmpty(bean.dealChannelInfoValue) && !StringUtil.isEmpty(bean.dealChannelInfoTitle)) {
                    holder.mTvDealChannelAgents.setVisibility(View.VISIBLE);
                    holder.mTvDealChannelAgents.setText(getFormatValue(bean.dealChannelInfoTitle) + "：" + getFormatValue(bean.dealChannelInfoValue));
                } else {
                    holder.mTvDealChannelAgents.setVisibility(View.GONE);
                }
                // The pass tab mirrors the waiting tab, except that the prompt icon and text take
                // the theme's base color instead of the fixed red.
                holder.mLinearTitleTwice.setVisibility(View.GONE);
                holder.mTvReportTitle.setText(R.string.work_chaannel_performance);
                holder.mTvPerformanceSalary.setText(getFormatValue(bean.secondhandPerformance) + context.getResources().getString(R.string.work_yuan));
                holder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));
                holder.mRtvReport.setVisibility(View.GONE);
                holder.mTvPrompt.setVisibility(View.VISIBLE);
                holder.mTvPrompt.setText(getFormatValue(bean.prompt));
                // 为图标添加色彩
                final Drawable drawablePrompt1 = context.getResources().getDrawable(R.drawable.tip_performance);
                // mutate gives this drawable its own state, so tinting it does not recolor other
                // drawables loaded from the same resource.
                handleTint(holder.mTvPrompt, drawablePrompt1.mutate(),
                        ThemeHelper.getColor(context, R.attr.theme_color_app_base_color));
                holder.mTvPrompt.setTextColor(ThemeHelper.getColor(context, R.attr.theme_color_app_base_color));


                StringBuilder stringBuilderAgent1 = new StringBuilder();
                for (int i = 0; i < bean.performanceDistributionInfo.size(); i++) {
                    if (i != bean.performanceDistributionInfo.size() - 1) {
                        stringBuilderAgent1.append(getFormatValue(bean.performanceDistributionInfo.get(i).orgName)).append("-").append(getFormatValue(bean.performanceDistributionInfo.get(i).agentName)).append(";");
                    } else {
                        stringBuilderAgent1.append(getFormatValue(bean.performanceDistributionInfo.get(i).orgName)).append("-").append(getFormatValue(bean.performanceDistributionInfo.get(i).agentName));
                    }
                }
                // Unlike the waiting tab, the joined text is set as it stands, so an empty
                // distribution list leaves the agents line blank instead of showing the
                // placeholder.
                holder.mTvDealAgents.setText(stringBuilderAgent1.toString());
                holder.mTvDealCustomer.setText(context.getString(R.string.work_deal_customer, getFormatValue(bean.dealInfo.customerName)));
                holder.mTvDealCustomer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCall = ApiClient.create(AgentApi.class).checkPerformanceAgent(bean.dealInfo.customerId);
                        mCall.enqueue(new SimpleCallback<Result<PerformanceCheckAgentInfo>>() {
                            @Override
                            public void onResponse(HttpCall<Result<PerformanceCheckAgentInfo>> call, Result<PerformanceCheckAgentInfo> response) {
                                if (response.hasData()) {
                                    if (response.data.permission) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("customerId", bean.dealInfo.customerId);
                                        IntentUtil.goToOthers(context, CustomDetailActivity.class, bundle);
                                    } else {
                                        ToastUtil.toast(context, response.data.message);
                                    }
                                }
                            }
                        });
                    }
                });
                holder.mTvDealProject.setText(context.getString(R.string.work_deal_project,
                        getFormatValue(bean.dealInfo.cityName),
                        getFormatValue(bean.dealInfo.resblockName),
                        getFormatValue(bean.dealInfo.propertyType)));
                holder.mTvDealHouseMoney.setText(context.getString(R.string.work_deal_house_money, getFormatValue(bean.dealInfo.dealPriceText)));
                holder.mTvDealRoom.setText(context.getString(R.string.work_deal_room, getFormatValue(bean.dealInfo.dealRoom)));
                holder.mTvDealDate.setText(getFormatValue(bean.dealInfo.dealDateTitleText) + "：" + getFormatValue(bean.dealInfo.dealDate));
                holder.mTvCardTime.setText(getFormatValue(bean.time));

                holder.mRtvReport.setVisibility(bean.declarePermission ? View.VISIBLE : View.GONE);
                holder.mRtvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;


        }
        return convertView;
    }

    /**
     * Tints the icon with the shared helper, sizes the returned drawable to its minimum width and
     * height, and sets it as the text view's left drawable. Bounds must be set before
     * setCompoundDrawables, which does not size the drawable itself.
     */
    public static void handleTint(TextView t, @NonNull Drawable icon, @ColorInt int color) {
        Drawable d = ToolsUtils.tintDrawable(icon, color);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        t.setCompoundDrawables(d, null, null, null);
    }


    /**
     * Holds the views of one item_examine row. ButterKnife fills the annotated fields through the
     * generated binding class, so every id listed must exist in that layout or binding throws.
     */
    static class ViewHolder {
        @BindView(R.id.tv_performance_salary)
        CommonTextView mTvPerformanceSalary;
        @BindView(R.id.rtv_report)
        RoundTextView mRtvReport;
        @BindView(R.id.linear_report_performance)
        LinearLayout mLinearReportPerformance;
        @BindView(R.id.tv_prompt)
        CommonTextView mTvPrompt;
        @BindView(R.id.linear_prompt)
        LinearLayout mLinearPrompt;
        @BindView(R.id.tv_deal_agents)
        CommonTextView mTvDealAgents;
        @BindView(R.id.tv_deal_agents_title)
        CommonTextView mTvDealAgentsTitle;
        @BindView(R.id.ll_deal_agents)
        LinearLayout mLlDealAgents;
        @BindView(R.id.tv_deal_customer)
        CommonTextView mTvDealCustomer;
        @BindView(R.id.tv_deal_project)
        CommonTextView mTvDealProject;
        @BindView(R.id.tv_deal_house_money)
        CommonTextView mTvDealHouseMoney;
        @BindView(R.id.tv_deal_room)
        CommonTextView mTvDealRoom;
        @BindView(R.id.tv_deal_date)
        CommonTextView mTvDealDate;
        @BindView(R.id.tv_card_time)
        CommonTextView mTvCardTime;
        @BindView(R.id.tv_report_titlee)
        CommonTextView mTvReportTitle;
        @BindView(R.id.tv_report_titlee_twice)
        CommonTextView mTvReportTitleeTwice;
        @BindView(R.id.tv_performance_salary_twice)
        CommonTextView mTvPerformanceSalaryTwice;
        @BindView(R.id.linear_title_twice)
        LinearLayout mLinearTitleTwice;
        @BindView(R.id.tv_reject_reason)
        CommonTextView mTvRejectReason;
        @BindView(R.id.divider_prompt)
        View mDividerPrompt;
        @BindView(R.id.tv_deal_channel_agents)
        CommonTextView mTvDealChannelAgents;

        /**
         * Binding runs once, when a row is inflated. The returned unbinder is not kept, so the
         * fields stay set for the life of the row.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * @param tabIndex tab页的类型
     * @param cardType card的类型
     */
    public static boolean isReportArea(String tabIndex, int cardType) {
        // True for "declare" with card type 0 or 1, and for "waiting" or "pass" with card type 2;
        // e.g. ("declare", 2) gives false. equals is called on the literal, so a null tab gives
        // false.
        if ("declare".equals(tabIndex) && 0 == cardType) {
            return true;
        }
        if ("declare".equals(tabIndex) && 1 == cardType) {
            return true;
        }
        if ("waiting".equals(tabIndex) && 2 == cardType) {
            return true;
        }
        if ("pass".equals(tabIndex) && 2 == cardType) {
            return true;
        }
        return false;

    }

    /**
     * Returns DEFAULT_NULL whenever StringUtil.isEmpty reports the value empty, and otherwise the
     * value unchanged. Every field shown in a row goes through here, so a missing value appears as
     * "--".
     */
    public static String getFormatValue(String value) {
        if (StringUtil.isEmpty(value)) return DEFAULT_NULL;
        else return value;
    }
}
