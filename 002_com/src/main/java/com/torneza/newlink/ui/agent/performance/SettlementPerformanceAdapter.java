/*
 * Renders each SettlementAgentBean as a list row showing its name, its performance and a count
 * label. The row's arrow is visible only when count is positive. getView reuses convertView when
 * it is supplied and keeps the ViewHolder in the view's tag, so the views are looked up only once
 * per inflated row. Empty strings are shown as DEFAULT_NULL.
 */
package com.torneza.newlink.ui.agent.performance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.ui.agent.model.SettlementPerformanceResult;
import com.cydetec.common.ui.adapter.BaseListAdapter;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

public class SettlementPerformanceAdapter extends BaseListAdapter<SettlementPerformanceResult.SettlementAgentBean> {
    /**
     * Placeholder text for empty values, also used by
     * SettlementPerformanceActivity.getFormatValue.
     */
    public static final String DEFAULT_NULL = "--";
    public SettlementPerformanceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        SettlementPerformanceResult.SettlementAgentBean item = getItem(position);
        // A new row is inflated only when no recycled view is offered, and its holder is stored in
        // the tag for later reuse.
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the returned row itself, while the
            // parent still supplies the layout params.
            convertView = mInflater.inflate(R.layout.item_manager_settlement, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder set when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mName.setText(getFormatValue(item.name));
        holder.mMiddlePerfrmanceText.setText(getFormatValue(item.performance));
        // The count becomes text before filling work_settlement_manager_text. A count of 5 passes
        // "5" into that string's placeholder.
        holder.mCount.setText(mContext.getResources().getString(R.string.work_settlement_manager_text,getFormatValue(""+item.count)));
        // Both branches set the visibility, so a recycled row never keeps the arrow state of its
        // previous item. Counts of 0 or below hide the arrow without collapsing its space.
        if(item.count <= 0){
            holder.mImCountArrow.setVisibility(View.INVISIBLE);
        }else {
            holder.mImCountArrow.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Empty values become "--", and other values are returned unchanged.
     */
    public static String getFormatValue(String value){
        return StringUtil.isEmpty(value)? DEFAULT_NULL:value;
    }
    static class ViewHolder {
      @BindView(R.id.name)
      CommonTextView mName;
      @BindView(R.id.middle_perfrmance_text)
      CommonTextView mMiddlePerfrmanceText;
      @BindView(R.id.count)
      CommonTextView mCount;
      @BindView(R.id.im_count_arrow)
      ImageView mImCountArrow;

        /**
         * Binds the four row views from the given row view through ButterKnife.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
