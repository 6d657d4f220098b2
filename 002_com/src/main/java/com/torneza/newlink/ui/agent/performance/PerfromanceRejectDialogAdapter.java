/*
 * Shows the options of a selection dialog, each a text and an icon whose selected state mirrors
 * the item's isSelect flag. Tapping either the icon or the text makes that row the only selected
 * one and redraws the list.
 */
package com.torneza.newlink.ui.agent.performance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.ui.agent.model.PerformanceSelectBean;
import com.cydetec.common.ui.adapter.BaseListAdapter;
import com.cydetec.common.ui.view.CommonTextView;

public class PerfromanceRejectDialogAdapter extends BaseListAdapter<PerformanceSelectBean> {

    public PerfromanceRejectDialogAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false applies the row layout's own sizing without
            // attaching the row yet.
            convertView = mInflater.inflate(R.layout.item_dialog_select, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PerformanceSelectBean item = getItem(position);

        holder.mTvResult.setText(item.text);
        holder.mIvPerformance.setSelected(item.isSelect);
        holder.mIvPerformance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag is rewritten, so one item ends selected: tapping position 2 of four
                // gives false, false, true, false.
                for (int i = 0; i < getDatas().size(); i++) {
                    getItem(i).isSelect = i == position;
                }
                notifyDataSetChanged();

            }
        });
        // Repeats the icon's selection, so either view in the row can be tapped.
        holder.mTvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < getDatas().size(); i++) {
                    getItem(i).isSelect = i == position;
                }
                notifyDataSetChanged();

            }
        });

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.tv_result)
        CommonTextView mTvResult;
        @BindView(R.id.iv_performance)
        ImageView mIvPerformance;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
