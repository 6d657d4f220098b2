/*
 * Binds each BookShowVo record into a recycled list row. getView inflates a row or reuses one with
 * its ItemHolder, then fills in the customer, action time and status label. It then hands off to
 * setHouseData, setVisitTime and setMargins, and each of these writes its own set of views.
 * setVisitTime picks one of three renderers from brokerActionStatus and the draft fields, and all
 * three write the same title, date and time views. Each clickable part of the row gets a fresh
 * MyClickListener holding the row's position and record, and all of them report to the one
 * OnItemClickListener given to the constructor.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.BookShowVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.Date;

public class ArrangeListAdapter extends BaseListAdapter<BookShowVo> {

    /**
     * Label texts that setStatus writes into tv_status for specific statusLabel codes; setStatus
     * shows which code maps to which.
     */
    private final String CANCEL_CUSTOMER = "客户" + "取消";
    private final String CANCEL_AGENT = "你已" + "取消";
    private final String INVALID = "已" + "过期";
    private final String VISITING = "看" + "房中";
    private final String DRAFT = "草" + "稿";
    private final String UNCOMPELETED = "待" + "提交";

    /**
     * Receives every row click. It may be null, in which case MyClickListener drops the click
     * after the analytics call.
     */
    private OnItemClickListener<BookShowVo> mOnItemClickListener;

    /**
     * Holds the position and record fixed at bind time. getView and setMargins attach a new
     * instance on every bind and replace the old one, so a recycled view reports the row it
     * currently shows.
     */
    private class MyClickListener implements View.OnClickListener {
        public int mPosition;
        public BookShowVo mBookShowVo;

        public MyClickListener(int position, BookShowVo bookShowVo) {
            mPosition = position;
            mBookShowVo = bookShowVo;
        }

        @Override
        public void onClick(View v) {
            // The clicked view goes to AnalyticsEventsBridge before the listener runs, even when
            // no listener is set.
            AnalyticsEventsBridge.onViewClick(v);
            if (mOnItemClickListener != null) {
                // The same listener serves the add-customer button, call, chat and the whole
                // container, so the view v is the only way to tell them apart.
                mOnItemClickListener.onItemClick(mPosition, mBookShowVo, v);
            }
        }
    }

    public ArrangeListAdapter(Context context, OnItemClickListener<BookShowVo> onItemClickListener) {
        super(context);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        // View-holder reuse: a new row is inflated and its ItemHolder stored as the tag, while a
        // recycled row gets its holder back from the tag, so the findViewById lookups run once per
        // inflated row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_arrange_list_item, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // Each view below is set in every branch because a recycled row may still show the
        // previous record's state.
        final BookShowVo item = getDatas().get(position);
        holder.tv_customer_name.setText(item.callName);
        // When the customer is already added, the button is hidden and its listener cleared, so
        // the row keeps no listener from an earlier record.
        if (item.customerAdded) {
            holder.tv_customer_status.setText(R.string.customer_added);
            holder.btn_add_customer.setVisibility(View.GONE);
            holder.btn_add_customer.setOnClickListener(null);
        } else {
            holder.tv_customer_status.setText(R.string.customer_not_add);
            holder.btn_add_customer.setVisibility(View.VISIBLE);
            holder.btn_add_customer.setOnClickListener(new MyClickListener(position, item));
        }

        // new Date reads brokerActionTime as epoch milliseconds, and the pattern shows a two-digit
        // month-day plus the 24-hour hour and minute.
        holder.tv_time_action.setText(DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm").format(
                new Date(item.brokerActionTime)));
        holder.tv_status_action.setText(item.actionTimeType);

        holder.btn_call.setOnClickListener(new MyClickListener(position, item));
        holder.btn_chat.setOnClickListener(new MyClickListener(position, item));

        // A statusLabel of 0 hides the label, and any other value is styled, and for known codes
        // given text, by setStatus.
        if (item.statusLabel == 0) {
            holder.tv_status.setVisibility(View.GONE);
        } else {
            holder.tv_status.setVisibility(View.VISIBLE);
            setStatus(holder.tv_status, item.statusLabel);
        }

        // The order of these three helpers does not matter, because each writes different views:
        // tv_location, the three visit-time views, and ll_container.
        setHouseData(item, holder);
        setVisitTime(item, holder);
        setMargins(item, holder, position);
        return convertView;
    }

    // 设置边距
    private void setMargins(BookShowVo item, ItemHolder holder, int position) {
        // Side margins are always margin_13. The top is margin_18 on the first row and margin_15
        // otherwise, and only the last row gets a bottom of margin_18. With three rows, position 0
        // gets top margin_18 and no bottom, 1 gets top margin_15, and 2 gets top margin_15 and
        // bottom margin_18. A single row takes the first branch, since position 0 is tested before
        // getCount() - 1, so it gets no bottom margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (position == 0) {
            // 第一个 底部边距0
            lp.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18),
                    UIUtils.getDimens(R.dimen.margin_13), 0);
        } else if (position == getCount() - 1) {
            // 最后一个 底部边距18
            lp.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else {
            lp.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_13), 0);
        }

        holder.ll_container.setLayoutParams(lp);
        // The whole-row click is wired here rather than in getView, again with a fresh listener on
        // every bind.
        holder.ll_container.setOnClickListener(new MyClickListener(position, item));
    }

    private void setVisitTime(BookShowVo item, ItemHolder holder) {
        // Status 10 gets the expected-time view, and 20 with hasDraft 1 and a non-null draft gets
        // the draft view. Everything else falls to showVisitTime, including 20 without a usable
        // draft. The draft != null test guards showDraftVisitTime, which reads item.draft fields
        // directly.
        if (item.brokerActionStatus == 10) { // 待看房
            showWaitingTime(item, holder);
        } else if (item.brokerActionStatus == 20
                && item.hasDraft == 1 && item.draft != null) {
            // 草稿中
            showDraftVisitTime(item, holder);
        } else {
            showVisitTime(item, holder);
        }
    }

    // 看房时间
    private void showWaitingTime(BookShowVo item, ItemHolder holder) {
        // The title switches to expect_visit_house_time. The date view is made visible on every
        // call because the draft renderer may have hidden it on this recycled row.
        holder.tv_visit_time_title.setText(R.string.expect_visit_house_time);
        holder.tv_date_visit.setVisibility(View.VISIBLE);
        // A generalDate of 0 means no date, so the date view shows time_whatever and the time view
        // is hidden. Otherwise the date is formatted as MM月dd日 with a trailing space. generalTime
        // 1 to 4 then picks time_morning, time_afternoon, time_evening or time_all_day, and any
        // other value leaves the time view visible but empty.
        if (item.generalDate == 0) {
            holder.tv_date_visit.setText(R.string.time_whatever);
            holder.tv_time_visit.setVisibility(View.GONE);
        } else {
            holder.tv_date_visit
                    .setText(DateUtil.getSafeSimpleDateFormat("MM月dd日").format(
                            new Date(item.generalDate))
                            + " ");
            holder.tv_time_visit.setVisibility(View.VISIBLE);
            switch (item.generalTime) {
                case 1:
                    holder.tv_time_visit.setText(R.string.time_morning);
                    break;
                case 2:
                    holder.tv_time_visit.setText(R.string.time_afternoon);
                    break;
                case 3:
                    holder.tv_time_visit.setText(R.string.time_evening);
                    break;
                case 4:
                    holder.tv_time_visit.setText(R.string.time_all_day);
                    break;
                default:
                    holder.tv_time_visit.setText("");
                    break;
            }
        }
    }

    private void showDraftVisitTime(BookShowVo item, ItemHolder holder) {
        // Draft times are epoch milliseconds, and 0 means the field was not filled, which gives
        // four cases.
        if (item.draft.scheduleStartTime == 0 && item.draft.scheduleEndTime == 0) {
            // 都没填的情况下
            holder.tv_visit_time_title.setText(R.string.arrange_time_null);
            holder.tv_date_visit.setVisibility(View.GONE);
            holder.tv_time_visit.setVisibility(View.GONE);
        } else {// 草稿
            holder.tv_visit_time_title.setText(R.string.real_visit_house_time);
            holder.tv_date_visit.setVisibility(View.VISIBLE);
            // With only the end filled, the date view shows the end's MM-dd plus the 未填
            // placeholder in place of the start, and the time view shows the end's HH:mm.
            if (item.draft.scheduleStartTime == 0) {// 填了结束时间
                holder.tv_date_visit.setText(DateUtil.getSafeSimpleDateFormat("MM-dd")
                        .format(new Date(item.draft.scheduleEndTime))
                        + " 未填—");
                holder.tv_time_visit.setVisibility(View.VISIBLE);
                holder.tv_time_visit.setText(DateUtil.getSafeSimpleDateFormat("HH:mm")
                        .format(new Date(item.draft.scheduleEndTime)));
            } else if (item.draft.scheduleEndTime == 0) {// 填了开始时间
                holder.tv_date_visit
                        .setText(DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm")
                                .format(new Date(item.draft.scheduleStartTime))
                                + "—未填");
                holder.tv_time_visit.setVisibility(View.GONE);
            } else {// 都填了
                // With both filled, the date view shows the start's MM-dd HH:mm plus a dash and
                // the time view shows the end's HH:mm, which read together as one range; the end's
                // date is not shown.
                holder.tv_date_visit
                        .setText(DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm")
                                .format(new Date(item.draft.scheduleStartTime))
                                + "—");
                holder.tv_time_visit.setVisibility(View.VISIBLE);
                holder.tv_time_visit.setText(DateUtil.getSafeSimpleDateFormat("HH:mm")
                        .format(new Date(item.draft.scheduleEndTime)));
            }
        }
    }

    private void showVisitTime(BookShowVo item, ItemHolder holder) {
        // This is true only for status 40 with statusLabel 0, and it selects real_visit_house_time
        // as the title instead of real_look_house_time.
        boolean gneralWaitConfirm = (item.brokerActionStatus == 40
                && item.statusLabel == 0);
        if (gneralWaitConfirm) {
            holder.tv_visit_time_title.setText(R.string.real_visit_house_time);
        } else {
            holder.tv_visit_time_title.setText(R.string.real_look_house_time);
        }
        holder.tv_date_visit.setVisibility(View.VISIBLE);
        holder.tv_time_visit.setVisibility(View.VISIBLE);
        // Status 20 reads the scheduleStartTime and scheduleEndTime pair, and status 40 reads the
        // startTime and endTime pair. Both render as the start's MM-dd HH:mm, a dash, then the
        // end's HH:mm.
        if (item.brokerActionStatus == 20) {
            holder.tv_date_visit
                    .setText(DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm")
                            .format(new Date(item.scheduleStartTime))
                            + "—");
            holder.tv_time_visit.setText(DateUtil.getSafeSimpleDateFormat("HH:mm").format(
                    new Date(item.scheduleEndTime)));

        } else if (item.brokerActionStatus == 40) {
            holder.tv_date_visit
                    .setText(DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm")
                            .format(new Date(item.startTime))
                            + "—");
            holder.tv_time_visit.setText(DateUtil.getSafeSimpleDateFormat("HH:mm").format(
                    new Date(item.endTime)));
        }
    }

    private void setHouseData(BookShowVo item, ItemHolder holder) {
        // The view is made visible first so that a recycled row hidden for a null title shows
        // again, while a null title empties and hides it.
        holder.tv_location.setVisibility(View.VISIBLE);
        if (item.title != null) {
            holder.tv_location.setText(item.title);
        } else {
            holder.tv_location.setText("");
            holder.tv_location.setVisibility(View.GONE);
        }
    }

    // 设置标签的文字和背景
    // 红色的表示小于20否定类，绿色的表示20-29操作中类 灰色的表示30及以上历史类
    private void setStatus(TextView v, int status) {
        // The range picks the background and the exact code picks the text: 11, 12 and 13 in red,
        // 21 and 22 in green, 31 in gray. For example, 12 gives bg_label_red with CANCEL_AGENT,
        // while 25 gets only the green background.
        if (status < 20) { // 否定类
            v.setBackgroundResource(R.drawable.bg_label_red);
            switch (status) {
                case 11:
                    v.setText(CANCEL_CUSTOMER);
                    break;
                case 12:
                    v.setText(CANCEL_AGENT);
                    break;
                case 13:
                    v.setText(INVALID);
                    break;
                default:
                    break;
            }
        } else if (status < 30) { // 操作中
            v.setBackgroundResource(R.drawable.bg_green_label);
            switch (status) {
                case 21:
                    v.setText(VISITING);
                    break;
                case 22:
                    v.setText(UNCOMPELETED);
                    break;
                default:
                    break;
            }
        } else { // 历史类
            v.setBackgroundResource(R.drawable.bg_label_gray);
            switch (status) {
                case 31:
                    v.setText(DRAFT);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated. The casts require each
     * id in the row layout to have the declared type, or construction throws ClassCastException.
     */
    public static class ItemHolder {
        /**
         * Receives the per-position margins and the whole-row click in setMargins.
         */
        public LinearLayout ll_container;

        public MyTextView tv_customer_name; // 用户姓名
        public MyTextView tv_customer_status; // 用户状态
        public MyTextView btn_add_customer; // 添加为客户

        public MyTextView tv_time_action; // 动作时间
        public MyTextView tv_status_action; // 动作名称

        public MyTextView tv_location; // 地点或小区
        public MyTextView tv_house_count; // 楼盘数量
        public MyTextView tv_visit_time_title; // 预计看房时间 or 实际看房时间
        public MyTextView tv_date_visit; // 看房日期
        public MyTextView tv_time_visit; // 看房 上午、下午
        public MyTextView tv_status; // 状态： 看房中 待提交 草稿
        public ImageView btn_chat; // 聊聊
        public ImageView btn_call; // 打电话

        public ItemHolder(View v) {
            ll_container = (LinearLayout) v.findViewById(R.id.ll_container);
            tv_customer_name = (MyTextView) v.findViewById(R.id.tv_customer_name);
            tv_customer_status = (MyTextView) v.findViewById(R.id.tv_customer_status);
            btn_add_customer = (MyTextView) v.findViewById(R.id.btn_add_customer);
            tv_time_action = (MyTextView) v.findViewById(R.id.tv_time_action);
            tv_status_action = (MyTextView) v.findViewById(R.id.tv_status_action);
            tv_location = (MyTextView) v.findViewById(R.id.tv_location);
            tv_house_count = (MyTextView) v.findViewById(R.id.tv_house_count);
            tv_visit_time_title = (MyTextView) v.findViewById(R.id.tv_visit_time_title);
            tv_date_visit = (MyTextView) v.findViewById(R.id.tv_date_visit);
            tv_time_visit = (MyTextView) v.findViewById(R.id.tv_time_visit);
            tv_status = (MyTextView) v.findViewById(R.id.tv_status);
            btn_chat = (ImageView) v.findViewById(R.id.btn_chat);
            btn_call = (ImageView) v.findViewById(R.id.btn_call);
        }
    }
}
