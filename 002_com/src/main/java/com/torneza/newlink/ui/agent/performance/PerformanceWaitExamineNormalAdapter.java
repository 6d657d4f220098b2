/*
 * Shows one performance record per row and lets the user declare it or pass it in audit. Each row
 * fills the report-area adapter's ViewHolder from the item_examine layout, with the new-house
 * performance as its only amount and the deal's details when the record has them. One button
 * serves both actions: declaring opens DeclarePerformanceActivity with the record id and the card
 * type, and passing calls the pass endpoint. After a successful pass the owner's IRefresh reloads
 * the list, and a toast reports the result either way.
 */
package com.torneza.newlink.ui.agent.performance;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.agent.model.PerformanceResult;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import static com.torneza.newlink.ui.agent.performance.PerformanceReportAreaAdapter.getFormatValue;

/**
 * The performance records of the tabs that are no report area: each with its deal, its amount
 * and, where the record allows, declaring it or passing it in audit; a pass reloads the list.
 */
public class PerformanceWaitExamineNormalAdapter extends BaseListAdapter<PerformanceResult.PerformanceBean> {
    /**
     * Sent as the "type" extra when a declare opens DeclarePerformanceActivity.
     */
    private final int mCardType;
    /**
     * Called only after the server reports a successful pass, so the owning screen reloads and the
     * passed record leaves the list.
     */
    private final IRefresh mRefresh;

    /**
     * Only cardType and refresh are kept, for the declare extra and the reload after a pass.
     */
    public PerformanceWaitExamineNormalAdapter(Context context, String tabType, int cardType, IRefresh refresh) {
        super(context);
        mCardType = cardType;
        mRefresh = refresh;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PerformanceResult.PerformanceBean bean = getItem(position);
        // Reuses the report-area adapter's ViewHolder, cached in the view's tag, so a recycled row
        // skips the view lookups.
        PerformanceReportAreaAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_examine, parent, false);
            holder = new PerformanceReportAreaAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PerformanceReportAreaAdapter.ViewHolder) convertView.getTag();
        }
        // The title is always the plain performance label, and the second title line is hidden
        // because this row shows only the new-house figure.
        holder.mTvReportTitle.setText(R.string.work_performance_value);
        holder.mTvPerformanceSalary.setText(getFormatValue(bean.newhousePerformance) + context.getString(R.string.work_yuan));
        holder.mLinearTitleTwice.setVisibility(View.GONE);
        holder.mTvDealAgents.setText(getFormatValue(bean.mainAgentName));
        // The deal's customer, project, price, room and date are filled only when the record
        // carries dealInfo.
        if (bean.dealInfo != null) {
            holder.mTvDealCustomer.setText(context.getString(R.string.work_deal_customer, getFormatValue(bean.dealInfo.customerName)));
            holder.mTvDealProject.setText(context.getString(R.string.work_deal_project,
                    getFormatValue(bean.dealInfo.cityName),
                    getFormatValue(bean.dealInfo.resblockName),
                    getFormatValue(bean.dealInfo.propertyType)));
            holder.mTvDealHouseMoney.setText(context.getString(R.string.work_deal_house_money, getFormatValue(bean.dealInfo.dealPriceText)));
            holder.mTvDealRoom.setText(context.getString(R.string.work_deal_room, getFormatValue(bean.dealInfo.dealRoom)));
            holder.mTvDealDate.setText(getFormatValue(bean.dealInfo.dealDate));
        }
        holder.mTvCardTime.setText(getFormatValue(bean.time));
        // A reason that is null or empty counts as no rejection, and the reason line is hidden.
        boolean rejected = bean.rejectReason != null && !bean.rejectReason.isEmpty();
        holder.mTvRejectReason.setText(bean.rejectReason);
        holder.mTvRejectReason.setVisibility(rejected ? View.VISIBLE : View.GONE);
        holder.mTvPrompt.setText(bean.prompt);
        // The prompt bar is hidden only when prompt is null, so an empty prompt still shows an
        // empty bar.
        holder.mLinearPrompt.setVisibility(bean.prompt == null ? View.GONE : View.VISIBLE);
        // The button shows if either permission is set, and declare wins for both label and
        // action. With declarePermission false and auditPermission true it reads "pass" and calls
        // pass(); with both true it declares.
        holder.mRtvReport.setVisibility(bean.declarePermission || bean.auditPermission ? View.VISIBLE : View.GONE);
        holder.mRtvReport.setText(bean.declarePermission ? R.string.work_declare_performace : R.string.xinxuan_pass);
        // A new listener is set on every bind so the captured bean is the one this row now shows,
        // not the one from before recycling.
        holder.mRtvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.declarePermission) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.performanceId);
                    bundle.putInt("type", mCardType);
                    IntentUtil.goToOthers(context, DeclarePerformanceActivity.class, bundle);
                } else {
                    pass(bean.performanceId);
                }
            }
        });
        return convertView;
    }

    /**
     * Asynchronous: the result arrives in the callback, where a success toasts and asks the owner
     * to refresh, and any other response only toasts the failure.
     */
    private void pass(String id) {
        ApiClient.create(PerformanceApi.class).getPerformancePassStatus(id).enqueue(new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                if (isSuccess()) {
                    ToastUtil.toast(context, R.string.work_submit_success);
                    mRefresh.onCallRefresh();
                } else {
                    ToastUtil.toast(context, R.string.work_submit_failed);
                }
            }
        });
    }
}
