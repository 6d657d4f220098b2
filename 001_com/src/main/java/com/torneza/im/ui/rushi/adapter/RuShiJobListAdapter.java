/*
 * Shows job orders in a list row by row, reusing inflated rows through a tag-stored holder. For
 * each item it fills in a formatted service date and time, a relative order timestamp, address
 * fields, an order-type label and an optional key tag. A row click reports the position and item
 * to the listener passed in. The two static helpers convert epoch-millisecond times into display
 * strings relative to the current date.
 */
package com.torneza.im.ui.rushi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.rushi.model.CameramanOrderVo;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RuShiJobListAdapter extends BaseListAdapter<CameramanOrderVo> {

    private Context mContext;
    private OnItemClickListener<CameramanOrderVo> onItemClickListener;

    public RuShiJobListAdapter(Context context,
                               OnItemClickListener onItemClickListener) {
        super(context);
        mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A recycled row already carries its holder as a tag, so the findViewById lookups run only
        // when a row is first inflated.
        if (null != convertView) {
            holder = (ItemHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.view_rushi_job_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        }

        final CameramanOrderVo item = getItem(position);
        holder.mJobTimeText.setText(initJobDate(item.serviceDate) + " " + StringUtil.trim(item.serviceTime));
        holder.mTimeStampText.setText(initCircleDate(item.orderTime));
        holder.mResblockNameText.setText(StringUtil.trim(item.resblockName));
        holder.mMeetPlaceText.setText(StringUtil.trim(item.meetingAddress));
        // Only orderType 1 gets the first label; any other value, including 0, shows the combined
        // label.
        holder.mOrderTypeText.setText((item.orderType == 1) ? "实勘订单" : "实勘+测量户型订单");
        // GONE rather than INVISIBLE, so rows without a key leave no empty gap.
        holder.mKeyTag.setVisibility(item.hasKey ? View.VISIBLE : View.GONE);

        // A fresh listener is set on each bind so a recycled row reports the item it is showing
        // now, not the item it was first made for.
        holder.mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position, item, v);
            }
        });

        return convertView;
    }

    /**
     * Builds "date(weekday)". The month-day form is used when the time falls in the current year
     * and the full year form otherwise, e.g. "03.05(weekday)" against "2019.03.05(weekday)".
     */
    public static String initJobDate(long time) {
        Calendar currentcalendar = Calendar.getInstance();
        Calendar currentDate = Calendar.getInstance();

        Date currentTime = new Date();
        currentcalendar.setTime(currentTime);

        currentDate.setTime(new Date(time));
        String[] weekArray = UIUtils.getStringArray(R.array.day_of_week);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives index 0 to 6. The
        // day_of_week array must therefore hold seven names starting with Sunday.
        String week = weekArray[currentDate.get(Calendar.DAY_OF_WEEK) - 1];
        String dateText = "%1$s(" + week + ")";

        if (currentcalendar.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
            return String.format(dateText, new SimpleDateFormat("MM.dd").format(new Date(time)));
        } else {
            return String.format(dateText, new SimpleDateFormat("yyyy.MM.dd").format(new Date(time)));
        }
    }

    /**
     * Builds a relative label for times on today's calendar date, and an absolute date and time
     * for every other time. The form without the year is used within the current year.
     */
    public static String initCircleDate(long time) {
        Calendar currentcalendar = Calendar.getInstance();
        Calendar currentDate = Calendar.getInstance();

        Date currentTime = new Date();
        currentcalendar.setTime(currentTime);

        currentDate.setTime(new Date(time));
        // Both times are reduced to whole seconds before the difference is taken.
        long msgTime = time / 1000;
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        String msgDate;
        if (currentcalendar.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
            // The relative wording applies only when year, month and day all match today. A time
            // from yesterday evening still gets the absolute format.
            if (currentcalendar.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH) &&
                    currentcalendar.get(Calendar.DATE) == currentDate.get(Calendar.DATE)) {
                // Examples: 45 s ago gives "刚刚", 150 s gives 150/60 = 2 "分钟前", 7300 s gives
                // 7300/3600 = 2 "小时前". A time later today gives a negative interval, which is
                // below 60 and so shows "刚刚".
                long lMsgInterval = currentTimeMillis - msgTime;
                if (lMsgInterval < 3600) {
                    if (lMsgInterval < 60) {
                        msgDate = "刚刚";
                    } else {
                        msgDate = (lMsgInterval / 60) + "分钟前";
                    }
                } else {
                    msgDate = (lMsgInterval / 3600) + "小时前";
                }
            } else {
                msgDate = new SimpleDateFormat("MM月dd日 HH点mm分").format(new Date(time));
            }
        } else {
            msgDate = new SimpleDateFormat("yyyy年MM月dd日 HH点mm分").format(new Date(time));
        }
        return msgDate;
    }

    /**
     * Caches the row's seven child views so that a rebind does not search the view tree again.
     */
    public static class ItemHolder {
        public MyTextView mJobTimeText;
        public MyTextView mTimeStampText;
        public MyTextView mResblockNameText;
        public MyTextView mMeetPlaceText;
        public MyTextView mOrderTypeText;
        public MyTextView mKeyTag;
        public LinearLayout mContentLayout;

        public ItemHolder(View view) {
            mJobTimeText = (MyTextView) view.findViewById(R.id.tv_job_time);
            mTimeStampText = (MyTextView) view.findViewById(R.id.tv_time_stamp);
            mResblockNameText = (MyTextView) view.findViewById(R.id.tv_building_name);
            mMeetPlaceText = (MyTextView) view.findViewById(R.id.tv_meet_place);
            mOrderTypeText = (MyTextView) view.findViewById(R.id.tv_order_type);
            mKeyTag = (MyTextView) view.findViewById(R.id.tv_tags_holder);
            mContentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        }
    }
}
