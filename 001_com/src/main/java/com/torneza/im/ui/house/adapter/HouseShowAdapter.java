/*
 * Fills ListView rows for a list of visit records. Each row shows the date, start and end times as
 * HH:mm, the name and organisation of the attached agent, and an optional feedback tag. The rows
 * are styled as one grouped card: getView picks a whole, top, middle or bottom background and
 * margins from the row's position and the total count. A cached ItemHolder in each view's tag
 * avoids repeated lookups.
 */
package com.torneza.im.ui.house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.model.bean.HouseShowBean;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class HouseShowAdapter extends BaseListAdapter<HouseShowBean> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HouseShowAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_house_visit_history_list_item, parent,
                    false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        HouseShowBean item = getItem(position);

        holder.tv_date.setText(DateUtil.getDateString(item.startTime));
        holder.tv_start_time.setText(DateUtil.getDateString(item.startTime, DateUtil.getSafeSimpleDateFormat("HH:mm")));
        holder.tv_end_time.setText(DateUtil.getDateString(item.endTime, DateUtil.getSafeSimpleDateFormat("HH:mm")));

        // Both texts are cleared when there is no agent, so a reused row does not show the
        // previous agent.
        if(item.agentInfo != null){
            holder.tv_name.setText(StringUtil.trim(item.agentInfo.name));
            holder.tv_area.setText(StringUtil.trim(item.agentInfo.orgName));
        }else{
            holder.tv_name.setText("");
            holder.tv_area.setText("");
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The single-row case is checked first, so one row gets the full background with margin_18
        // above and below. With three rows the order is top, middle, bottom. Every row after the
        // first has a negative top margin of 0.7dp in pixels, so its background overlaps the row
        // above.
        if(getCount() == 1) {
            holder.ll_wrapper.setBackgroundResource(R.drawable.bg_content);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18),
                    UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18));
        } else if (position == 0) {
            holder.ll_wrapper.setBackgroundResource(R.drawable.bg_content_top);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18),
                    UIUtils.getDimens(R.dimen.margin_13), 0);
        } else if (position == getCount() -1 ){
            holder.ll_wrapper.setBackgroundResource(R.drawable.bg_content_bottom);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    - DensityUtil.dip2px(context, 0.7f),
                    UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18));
        } else {
            holder.ll_wrapper.setBackgroundResource(R.drawable.bg_content_middle);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    - DensityUtil.dip2px(context, 0.7f),
                    UIUtils.getDimens(R.dimen.margin_13), 0);
        }
        // These margins only take effect if ll_wrapper's parent is a LinearLayout, matching the
        // params type.
        holder.ll_wrapper.setLayoutParams(params);

        showTags(item, holder);

        return convertView;
    }

    /**
     * Shows the feedback area only when feedback is non-empty, and pads the trimmed text with two
     * spaces on each side. Otherwise the area is hidden, which also clears a tag left over from a
     * reused row.
     */
    private void showTags(HouseShowBean bean, ItemHolder holder){
        if(bean.feedback != null && !StringUtil.isEmpty(bean.feedback)){
            holder.ll_tags_area.setVisibility(View.VISIBLE);
            holder.tv_tags.setText("  " + StringUtil.trim(bean.feedback) + "  ");
        }else{
            holder.ll_tags_area.setVisibility(View.GONE);
        }
    }

    private static class ItemHolder {
        public MyTextView tv_date;
        public MyTextView tv_start_time;
        public MyTextView tv_end_time;
        public MyTextView tv_name;
        public MyTextView tv_tags;
        public MyTextView tv_area;
        public LinearLayout ll_wrapper;
        public LinearLayout ll_tags_area;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            tv_date = (MyTextView) view.findViewById(R.id.tv_date);
            tv_start_time = (MyTextView) view.findViewById(R.id.tv_start_time);
            tv_end_time = (MyTextView) view.findViewById(R.id.tv_end_time);
            tv_name = (MyTextView) view.findViewById(R.id.tv_name);
            tv_tags = (MyTextView) view.findViewById(R.id.tv_tags);
            tv_area = (MyTextView) view.findViewById(R.id.tv_area);
            ll_wrapper = (LinearLayout) view.findViewById(R.id.ll_wrapper);
            ll_tags_area = (LinearLayout) view.findViewById(R.id.ll_tags_area);
        }
    }
}
