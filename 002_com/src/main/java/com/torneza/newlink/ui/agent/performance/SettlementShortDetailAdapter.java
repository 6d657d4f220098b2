/*
 * Binds a list of performance records to recycled "item_examine" rows, filling text for the
 * channel agent, personal performance, prompt, commission split and deal details. Any empty field
 * is shown as "--" through getFormatValue. Tapping the customer line first asks the server whether
 * the user may view that customer. The detail screen opens only on permission, and otherwise the
 * server's message is shown as a toast. Row views are cached in a ViewHolder whose fields
 * ButterKnife binds.
 */
package com.torneza.newlink.ui.agent.performance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.agent.model.PerformanceCheckAgentInfo;
import com.torneza.newlink.ui.agent.model.PerformanceResult;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class SettlementShortDetailAdapter extends BaseListAdapter<PerformanceResult.PerformanceBean> {

    /**
     * Placeholder text shown wherever a value is empty.
     */
    public static final String DEFAULT_NULL = "--";
    /**
     * Holds the most recent customer-permission request. Each tap on a customer line replaces it
     * with a new call.
     */
    public HttpCall<Result<PerformanceCheckAgentInfo>> mCall;


    public SettlementShortDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View currView = null;
        // Declared final because the click listeners below capture it. They are attached again on
        // every bind, so a recycled row always refers to its current item.
        final PerformanceResult.PerformanceBean bean = getItem(i);
        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view. The holder travels in the
        // view's tag, so a reused view skips the id lookups.
        if (view == null) {
            currView = mInflater.inflate(R.layout.item_examine, viewGroup, false);
            holder = new ViewHolder(currView);
            currView.setTag(holder);
        } else {
            currView = view;
            holder = (ViewHolder) view.getTag();
        }
        // Recycled rows keep the visibility from their last bind, so these sections are reset to
        // hidden before each bind. This adapter never fills them.
        holder.mLinearPrompt.setVisibility(View.GONE);
        holder.mDividerPrompt.setVisibility(View.GONE);
        holder.mLinearTitleTwice.setVisibility(View.GONE);
        holder.mRtvReport.setVisibility(View.GONE);

        //成交渠道经纪人
        if (StringUtil.isEmpty(bean.dealChannelInfoValue) || StringUtil.isEmpty(bean.dealChannelInfoTitle)) {
            holder.mTvDealChannelAgents.setVisibility(View.GONE);
        } else {
            holder.mTvDealChannelAgents.setVisibility(View.VISIBLE);
            holder.mTvDealChannelAgents.setText(getFormatValue(bean.dealChannelInfoTitle) + "：" + getFormatValue(bean.dealChannelInfoValue));
        }

        //个人业绩
        holder.mTvReportTitlee.setText(R.string.work_settle_personal_performance);
        // For example, a balancePerformance of "1200" shows as "1200" followed by the yuan string,
        // and an empty one shows "--" followed by the same string.
        holder.mTvPerformanceSalary.setText(getFormatValue(bean.balancePerformance) + context.getResources().getString(R.string.work_yuan));
        holder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));

        holder.mRtvReport.setVisibility(View.GONE);
        //提示消息
        holder.mTvPrompt.setVisibility(View.VISIBLE);
        holder.mTvPrompt.setText(getFormatValue(bean.prompt));
        Drawable drawable = context.getResources().getDrawable(R.drawable.tip_performance);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.mTvPrompt.setCompoundDrawables(drawable, null, null, null);
        holder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.color_f64243));

        //成交分佣
        StringBuilder sb = new StringBuilder();
        // This expects performanceDistributionInfo to be non-null. For entries (A, x) and (B, y)
        // the result is "A-x;B-y", with no separator after the last entry. An empty list leaves sb
        // empty, so the line shows "--".
        for (int j = 0; j < bean.performanceDistributionInfo.size(); j++) {
            if (j != bean.performanceDistributionInfo.size() - 1) {
                sb.append(getFormatValue(bean.performanceDistributionInfo.get(j).orgName)).append("-").append(getFormatValue(bean.performanceDistributionInfo.get(j).agentName)).append(";");
            } else {
                sb.append(getFormatValue(bean.performanceDistributionInfo.get(j).orgName)).append("-").append(getFormatValue(bean.performanceDistributionInfo.get(j).agentName));
            }
        }
        holder.mTvDealAgents.setText(getFormatValue(sb.toString()).toString());

        //成交客户
        holder.mTvDealCustomer.setText(context.getString(R.string.work_deal_customer, getFormatValue(bean.dealInfo.customerName)));
        holder.mTvDealCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is keyed by the customer id. The response decides between opening
                // the detail screen and showing a toast.
                mCall = ApiClient.create(AgentApi.class).checkPerformanceAgent(bean.dealInfo.customerId);
                mCall.enqueue(new SimpleCallback<Result<PerformanceCheckAgentInfo>>() {
                    @Override
                    public void onResponse(HttpCall<Result<PerformanceCheckAgentInfo>> call, Result<PerformanceCheckAgentInfo> response) {
                        // When the response has no data, nothing happens.
                        if (response.hasData()) {
                            if (response.data.permission) {
                                Bundle bundle = new Bundle();
                                // CustomDetailActivity receives the customer id under the key
                                // "customerId".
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

        //坐落项目
        holder.mTvDealProject.setText(context.getString(R.string.work_deal_project, getFormatValue(bean.dealInfo.cityName), getFormatValue(bean.dealInfo.resblockName), getFormatValue(bean.dealInfo.propertyType)));
        //成交房屋金额
        holder.mTvDealHouseMoney.setText(context.getString(R.string.work_deal_house_money, getFormatValue(bean.dealInfo.dealPriceText)));
        //交易居室
        holder.mTvDealRoom.setText(context.getString(R.string.work_deal_room, getFormatValue(bean.dealInfo.dealRoom)));
        //成交日期
        holder.mTvDealDate.setText(getFormatValue(bean.dealInfo.dealDateTitleText) + "：" + getFormatValue(bean.dealInfo.dealDate));
        //新建时间
        holder.mTvCardTime.setText(getFormatValue(bean.time));
        //上报
        holder.mRtvReport.setVisibility(bean.declarePermission ? View.VISIBLE : View.GONE);
        // The report button opens DeclarePerformanceActivity with the record's performanceId under
        // the key "id".
        holder.mRtvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.performanceId);
                IntentUtil.goToOthers(SettlementShortDetailAdapter.this.getContext(), DeclarePerformanceActivity.class, bundle);
            }
        });

        holder.mRtvReport.setVisibility(View.GONE);

        return currView;
    }

    /**
     * Returns "--" whenever StringUtil.isEmpty reports the value empty, and otherwise returns the
     * value unchanged.
     */
    public static String getFormatValue(String value) {
        return StringUtil.isEmpty(value) ? DEFAULT_NULL : value;
    }

    /**
     * Each field is filled by the generated binding when the constructor calls ButterKnife.bind. A
     * layout without any of these ids fails at that point.
     */
    static class ViewHolder {

        @BindView(R.id.tv_report_titlee)
        CommonTextView mTvReportTitlee;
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
        @BindView(R.id.divider_prompt)
        View mDividerPrompt;
        @BindView(R.id.tv_reject_reason)
        CommonTextView mTvRejectReason;
        @BindView(R.id.tv_report_titlee_twice)
        CommonTextView mTvReportTitleeTwice;
        @BindView(R.id.tv_performance_salary_twice)
        CommonTextView mTvPerformanceSalaryTwice;
        @BindView(R.id.linear_title_twice)
        LinearLayout mLinearTitleTwice;
        @BindView(R.id.tv_deal_channel_agents)
        CommonTextView mTvDealChannelAgents;
        @BindView(R.id.tv_deal_agents)
        CommonTextView mTvDealAgents;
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
