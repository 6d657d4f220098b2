/*
 * Binds HouseShowBean records into rows showing the date, start and end times, the agent's name
 * and org, and an optional feedback tag. getView fills the recycled row's ItemHolder. It then
 * picks a background and margins from the row's position and the item count, so consecutive rows
 * read as one bordered card, and finally calls showTags to toggle the tag area. startTime and
 * endTime are unboxed with longValue, so each item needs both to be non-null.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.model.bean.HouseShowBean;
import com.torneza.ui.view.MyTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.DensityUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

public class HouseShowAdapter extends BaseListAdapter<HouseShowBean> {

    public HouseShowAdapter(Context mContext) {
        super(mContext);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_house_visit_history_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        HouseShowBean item = getItem(position);
        // startTime supplies both the date and the start clock time, while endTime supplies only a
        // clock time, so a visit crossing midnight shows just the start date.
        holder.tv_date.setText(DateUtil.getDateString(item.startTime.longValue(), DateUtil.sdfyyyy_MM_dd));
        holder.tv_start_time.setText(DateUtil.getDateString(item.startTime.longValue(), DateUtil.sdfHH_mm));
        holder.tv_end_time.setText(DateUtil.getDateString(item.endTime.longValue(), DateUtil.sdfHH_mm));

        // Without agentInfo both texts are cleared, so a recycled row does not keep another
        // agent's name and org.
        if (item.agentInfo != null) {
            holder.tv_name.setText(Tools.trim(item.agentInfo.name));
            holder.tv_area.setText(Tools.trim(item.agentInfo.orgName));
        }else {
            holder.tv_name.setText("");
            holder.tv_area.setText("");
        }


        // 设置边框样式
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //只有一项时boder四边的margin
        if(getCount() == 1) {
            // A lone row uses the fully bordered background with margin_18 above and below.
            holder.ll_wrapper.setBackgroundResource(R.drawable.bg_content);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        }else {
            // With several rows, the first row gets the top-edge background and margin_18 above,
            // the last gets the bottom-edge background and margin_18 below, and middle rows get
            // the middle background. Every row after the first uses a negative top margin of 0.7dp
            // converted to pixels, which pulls it up over the previous row's bottom edge.
            if (position == 0) {
                holder.ll_wrapper.setBackgroundResource(R.drawable.bg_content_top);
                params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), 0);
            } else if (position == getCount() - 1) {
                holder.ll_wrapper.setBackgroundResource(R.drawable.bg_content_bottom);
                params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(context, (float)0.7), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
            } else {
                holder.ll_wrapper.setBackgroundResource(R.drawable.bg_content_middle);
                params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(context, (float)0.7), UIUtils.getDimens(R.dimen.margin_13), 0);
            }
        }
        // Params and background are reset on every bind because recycled rows move between first,
        // middle and last positions.
        holder.ll_wrapper.setLayoutParams(params);

        //设置tags
        showTags(item, holder);
        return convertView;
    }

    /**
     * The tag area is hidden when feedback is null or Tools.isEmpty reports it empty. Otherwise it
     * shows the Tools.trim result padded with two spaces on each side, so a result X appears as "
     * X  ".
     */
    private void showTags(HouseShowBean bean, ItemHolder holder) {
        if(bean.feedback == null || Tools.isEmpty(bean.feedback)) {
            holder.ll_tags_area.setVisibility(View.GONE);
        }else{
            holder.ll_tags_area.setVisibility(View.VISIBLE);
            holder.tv_tags.setText("  " + Tools.trim(bean.feedback) + "  ");
        }
    }

    /**
     * Caches the views looked up once per inflated row.
     */
    private static class ItemHolder {

        public ItemHolder(View view) {
            tv_date = (MyTextView) view.findViewById(R.id.tv_date);
            tv_start_time = (MyTextView) view.findViewById(R.id.tv_start_time);
            tv_end_time = (MyTextView) view.findViewById(R.id.tv_end_time);
            tv_name = (MyTextView) view.findViewById(R.id.tv_name);
            tv_tags = (MyTextView) view.findViewById(R.id.tv_tags);
            tv_area = (MyTextView)view.findViewById(R.id.tv_area);
            ll_wrapper = (LinearLayout) view.findViewById(R.id.ll_wrapper);
            ll_tags_area = (LinearLayout) view.findViewById(R.id.ll_tags_area);
        }

        public MyTextView tv_date;
        public MyTextView tv_start_time;
        public MyTextView tv_end_time;
        public MyTextView tv_name;
        public MyTextView tv_tags;
        public MyTextView tv_area;
        public LinearLayout ll_wrapper;
        public LinearLayout ll_tags_area;
    }

}
