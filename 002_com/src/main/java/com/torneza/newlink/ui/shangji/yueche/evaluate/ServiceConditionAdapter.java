/*
 * Renders each service record of EvaluateResult as two text lines, the visited project and the
 * visit time, each with a plain label and a colored value. The base adapter calls onCreateHolder
 * to inflate item_service_condition and convert to fill it. The holder's views are bound by
 * ButterKnife.
 */
package com.torneza.newlink.ui.shangji.yueche.evaluate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.ui.shangji.model.EvaluateResult;

public class ServiceConditionAdapter extends BaseRecyclerViewAdapter<EvaluateResult.ServiceListInfo, ServiceConditionAdapter.ItemHolder> {

    @Override
    public ItemHolder onCreateHolder(ViewGroup parent, int type) {
        return new ItemHolder(getItemView(R.layout.item_service_condition, parent));
    }

    @Override
    protected void convert(ItemHolder holder, int position, EvaluateResult.ServiceListInfo data) {
        // The label carries a one-based index: position 0 shows 实际带看楼盘1： followed by the project
        // name in color_4a4e59.
        SpanHelper.newInstance(holder.tvVisitProject)
                .append("实际带看楼盘")
                .append(String.valueOf(position + 1))
                .append("：")
                .append(SpanBuilder.span(data.visit_project)
                        .color(mContext.getResources().getColor(R.color.color_4a4e59))
                        .build())
                .commit();

        SpanHelper.newInstance(holder.tvVisitTime)
                .append("带看时间：")
                .append(SpanBuilder.span(data.visit_time)
                        .color(mContext.getResources().getColor(R.color.color_4a4e59))
                        .build())
                .commit();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_visit_project)
        TextView tvVisitProject;
        @BindView(R.id.tv_visit_time)
        TextView tvVisitTime;

        ItemHolder(View itemView) {
            super(itemView);
            // Fills both fields through ServiceConditionAdapter$ItemHolder_ViewBinding, which
            // throws if either id is missing from the item layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
