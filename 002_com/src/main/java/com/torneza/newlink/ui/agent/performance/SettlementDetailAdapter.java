package com.torneza.newlink.ui.agent.performance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.R;
import com.torneza.newlink.ui.agent.model.PerformanceResult;

import static com.torneza.newlink.ui.agent.performance.PerformanceReportAreaAdapter.getFormatValue;

/**
 * The settlement rows of the agent and channel cards (types 0 and 1): the short row, with the
 * deal's whole performance beside the agent's own and, where allowed, its declare button (the
 * short row's listener).
 */
public class SettlementDetailAdapter extends SettlementShortDetailAdapter {

    public SettlementDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View row = super.getView(i, view, viewGroup);
        final PerformanceResult.PerformanceBean bean = getItem(i);
        ViewHolder holder = (ViewHolder) row.getTag();
        holder.mLinearTitleTwice.setVisibility(View.VISIBLE);
        holder.mTvReportTitleeTwice.setText(bean.isSeparate ? R.string.work_performance_derect_link : R.string.work_performance_value);
        holder.mTvPerformanceSalaryTwice.setText(bean.isSeparate
                ? getFormatValue(bean.newhousePerformance) + "/" + getFormatValue(bean.secondhandPerformance) + context.getString(R.string.work_yuan)
                : getFormatValue(bean.newhousePerformance) + context.getString(R.string.work_yuan));
        holder.mRtvReport.setVisibility(bean.declarePermission ? View.VISIBLE : View.GONE);
        return row;
    }
}
