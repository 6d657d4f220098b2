/*
 * Adapter that turns customer process steps into rows showing state, reason, room, message,
 * publisher, date and tags. It uses the usual holder pattern. Each row sizes its vertical divider
 * to its own height after the first layout pass. An edit button appears for edit types 1 and 2 and
 * opens the visit-record screen in the matching mode.
 */
package com.torneza.newlink.ui.customer.detail.progress;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerFollowDetailInfo;
import com.torneza.newlink.ui.work.visit.RecordVisititionEditActivity;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;

/**
 * 客户流程进度
 */
public class CustomerProgressAdapter extends BaseListAdapter<NewHouseCustomerFollowDetailInfo> {

    /**
     * Holds the container height most recently measured by any row's layout listener. The divider
     * height is taken from it.
     */
    private int mHeight;

    public CustomerProgressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // Views are inflated into the parent but not attached, and the looked-up children are
        // cached in an ItemHolder stored as the view tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_newhouse_custom_progress_detail_item, parent, false);
            holder = new ItemHolder();

            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);

            holder.state_divider_vertical = (ImageView) convertView.findViewById(R.id.state_divider_vertical);

            //客户的流程状态
            holder.progress_state = (TextView) convertView.findViewById(R.id.progress_state);

            holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);

            //房间号
            holder.progress_detail_room = (TextView) convertView.findViewById(R.id.progress_detail_room);

            //团队信息MSG
            holder.progress_msg = (TextView) convertView.findViewById(R.id.progress_msg);

            //经纪人姓名、经纪人角色
            holder.progress_detail_comefrom_name = (TextView) convertView.findViewById(R.id.progress_detail_comefrom_name);
            holder.progress_detail_person_role = (TextView) convertView.findViewById(R.id.progress_detail_person_role);
            //时间
            holder.progress_detail_date = (TextView) convertView.findViewById(R.id.progress_detail_date);
            //编辑
            holder.btn_progress_detail_edit = (TextView) convertView.findViewById(R.id.btn_progress_detail_edit);

            holder.lenear_progress = (LinearLayout) convertView.findViewById(R.id.lenear_progress);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        final ItemHolder finalHolder = holder;
        // The container's real height is known only after layout, so the listener waits for the
        // first global layout, removes itself so it runs once, and then sets the divider to that
        // height and 3 px wide.
        holder.container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeight = finalHolder.container.getHeight();
                finalHolder.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ViewGroup.LayoutParams params = finalHolder.state_divider_vertical.getLayoutParams();
                params.height = mHeight;
                params.width = 3;
                finalHolder.state_divider_vertical.setLayoutParams(params);
            }
        });

        final NewHouseCustomerFollowDetailInfo item = getItem(position);


        // A null item leaves the row exactly as it was inflated or last bound.
        if (item != null) {
            // Edit type 1 shows the watch label and type 2 shows the edit label. Any other value
            // makes the button invisible while keeping its space in the layout.
            if (item.editType == 1) {
                holder.btn_progress_detail_edit.setVisibility(View.VISIBLE);
                holder.btn_progress_detail_edit.setText(context.getResources().getString(R.string.progress_detail_person_watch));
            } else if (item.editType == 2) {
                holder.btn_progress_detail_edit.setVisibility(View.VISIBLE);
                holder.btn_progress_detail_edit.setText(context.getResources().getString(R.string.progress_detail_person_edit));

            } else {
                holder.btn_progress_detail_edit.setVisibility(View.INVISIBLE);
            }

            // The click listener is attached only while the button is visible, so inside onClick
            // editType is 1 or 2.
            if(holder.btn_progress_detail_edit.getVisibility() != View.INVISIBLE ) {
                holder.btn_progress_detail_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RecordVisititionEditActivity.class);
                        // Type 1 (view) opens the record screen in mode 2. Any other type, in
                        // practice 2, opens it in mode 3.
                        int editMode = item.editType == 1 ? 2 : 3; //editType 1 表示查看 2 表示编辑
                        intent.putExtra("record_edit_mode", editMode);
                        intent.putExtra("id", item.bizId);
                        context.startActivity(intent);
                    }
                });
            }

            holder.progress_state.setText(item.processState);  //流程状态

            if (TextUtils.isEmpty(item.reason)) {
                holder.tv_reason.setVisibility(View.GONE);
            } else {
                holder.tv_reason.setVisibility(View.VISIBLE);
                holder.tv_reason.setText(item.reason);
            }

            //颜色判断
            if (item.cardType == 1) {  //客户流程的颜色 与样式
                holder.progress_state.setTextColor(context.getResources().getColor(R.color.red_detail_progress));
            } else {
                holder.progress_state.setTextColor(context.getResources().getColor(R.color.color_gray_2));
            }

            //房间号
            if (TextUtils.isEmpty(item.roomNo)) {
                holder.progress_detail_room.setVisibility(View.GONE);
            } else {
                holder.progress_detail_room.setVisibility(View.VISIBLE);
                // The room number is substituted into an HTML format string from resources and
                // rendered as styled text.
                holder.progress_detail_room.setText(StringUtil.getFromHtmlString(context.getString(R.string.progress_detail_room),
                        new String[]{item.roomNo}));
            }


            //推荐群、维护群..
            if (TextUtils.isEmpty(item.followMsg)) {
                holder.progress_msg.setVisibility(View.GONE);
            } else {
                holder.progress_msg.setVisibility(View.VISIBLE);
                holder.progress_msg.setText(item.followMsg);
            }

            // Publisher name and role both go through the same HTML format-string substitution.
            // They are always shown, even when the values are empty.
            holder.progress_detail_comefrom_name.setText(StringUtil.getFromHtmlString(context.getString(R.string.progress_detail_comefrom_name),
                    new String[]{item.publishPerson}));

            holder.progress_detail_person_role.setText(StringUtil.getFromHtmlString(context.getString(R.string.progress_detail_person_role),
                    new String[]{item.publishPersonRole}));

            // 时间
            String siginTimeStr = item.followDate <= 0 ? UIUtil.getString(context, R.string.newhouse_zanwu)
                    : DateUtil.getDateString(item.followDate * 1000, "");
            holder.progress_detail_date.setText(siginTimeStr);

            //添加标签
            if(item.tags != null && item.tags.size() > 0){
                // Each tag is inflated as its own TextView, 16dp high with a 5dp left margin, and
                // appended to the row's tag container.
                for(String tag:item.tags){
                    LayoutInflater in = LayoutInflater.from(getContext());
                    TextView tagview = (TextView) in.inflate(R.layout.item_customer_progress_tag, null);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), 16));
                    lp.setMargins(DensityUtil.dip2px(getContext(), 5), 0, 0, 0);
                    tagview.setLayoutParams(lp);
                    tagview.setText(tag);
                    holder.lenear_progress.addView(tagview);
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row skips repeated findViewById lookups.
     */
    private class ItemHolder {
        RelativeLayout container;
        ImageView state_divider_vertical;
        TextView progress_state;
        TextView tv_reason;
        TextView progress_detail_room;
        TextView progress_msg;
        TextView progress_detail_comefrom_name, progress_detail_person_role;
        TextView progress_detail_date;
        TextView btn_progress_detail_edit;
        LinearLayout lenear_progress;
    }
}
