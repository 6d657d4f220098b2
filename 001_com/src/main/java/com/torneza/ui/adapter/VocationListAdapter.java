/*
 * Shows each VocationVoteVo in a recycled row, with its trimmed description and its creation time
 * formatted by DateUtil. It then styles the row's container by where the row sits in the list, so
 * that consecutive rows form one card. A lone row gets the full card background. The first row
 * gets a top cap, the last a bottom cap with extra bottom margin, and the rows between get a plain
 * middle segment.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.VocationVoteVo;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.DensityUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

public class VocationListAdapter extends ResourceListAdapter<VocationVoteVo> {

    private Context mContext;

    public VocationListAdapter(Context context) {
        super(context, R.layout.view_vocation_list_adapter);
        mContext = context;
    }

    @Override
    public void bindView(View view, int position, VocationVoteVo data) {
        ItemHolder holder;
        // After the first bind the view's tag holds its ItemHolder, so the three findViewById
        // lookups run once per inflated view, not once per bind.
        if (view.getTag() == null) {
            holder = new ItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        holder.tv_mark_description.setText(Tools.trim(data.description));
        holder.tv_mark_time.setText(DateUtil.getDateString(data.createTime, DateUtil.sdfyyyy_MM_dd_HH_mm));

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // This check comes first because a single row is both position 0 and the last position.
        // Checked later, it would get only a top cap and no bottom margin.
        if (getCount() == 1) {
            holder.ll_container.setBackgroundResource(R.drawable.bg_content);
            linearParams.setMargins(UIUtils.getDimens(R.dimen.margin_13), 0, UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else if (position == 0) {// 最上面一个条目
            holder.ll_container.setBackgroundResource(R.drawable.bg_content_top);
            linearParams.setMargins(UIUtils.getDimens(R.dimen.margin_13), 0, UIUtils.getDimens(R.dimen.margin_13), 0);
        } else if (position == getCount() - 1) { // 最下面一个条目

            holder.ll_container.setBackgroundResource(R.drawable.bg_content_bottom);
            // The negative top margin (0.7dp converted to pixels) pulls this row up so it overlaps
            // the edge of the row above. Middle rows do the same.
            linearParams.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(mContext, .7f), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else { // 其余条目

            holder.ll_container.setBackgroundResource(R.drawable.bg_content_middle);
            linearParams.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(mContext, .7f), UIUtils.getDimens(R.dimen.margin_13), 0);
        }
        // Fresh params are built on every bind because a recycled view still carries the margins
        // set for whatever position it showed before.
        holder.ll_container.setLayoutParams(linearParams);
    }

    private static class ItemHolder {
        public TextView tv_mark_description;
        public TextView tv_mark_time;
        public LinearLayout ll_container;

        public ItemHolder(View view) {
            tv_mark_description = (TextView) view.findViewById(R.id.tv_mark_description);
            tv_mark_time = (TextView) view.findViewById(R.id.tv_mark_time);
            ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        }
    }
}
