/*
 * Renders a schedule card message into its list item view. bindView sets the card type label,
 * parses the message content through MsgContentUtils, and fills the address, house count and time
 * range into the three text views that ScheduleCardViewHolder resolves from the inflated item. The
 * two private helpers only build strings from localized resources. The view holder must be built
 * from the item view before bindView is called.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.ScheduleCardBean;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.common.util.view.V;
import com.cydetec.sdk.im.db.wrapper.Msg;

import java.util.Calendar;

class ScheduleCardMsgHelper {

    static void bindView(@NonNull Context context, @NonNull ScheduleCardViewHolder viewHolder, TextView msgTypeTextView, @NonNull Msg msg) {
        msgTypeTextView.setText(R.string.chatui_chat_card_type_schedule_card);
        msgTypeTextView.setVisibility(View.VISIBLE);
        ScheduleCardBean content = MsgContentUtils.getScheduleCardBean(msg);
        // When the content can't be parsed, the fields are cleared rather than left alone, because
        // a reused item view would otherwise keep the previous card's text.
        if (content != null) {
            viewHolder.mTitleTextView.setText(content.address);
            viewHolder.mHouseCountTextView.setText(getHouseCountText(context, content.houseCount));
            viewHolder.mTimeTextView.setText(getTimeText(context, content.startTime, content.endTime));
        } else {
            viewHolder.mTitleTextView.setText("");
            viewHolder.mHouseCountTextView.setText("");
            viewHolder.mTimeTextView.setText("");
        }
    }

    private static String getHouseCountText(Context context, int count) {
        return context.getString(R.string.chatui_chat_schedule_card_count_text, count);
    }

    private static String getTimeText(Context context, long startTime, long endTime) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startTime);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endTime);

        // Calendar.MONTH is zero-based, so a raw 0 is shown as 1. Both instants are read in the
        // device's default time zone. Only the start supplies a month and day; the end supplies
        // just its hour and minute. For example, 9:05 to 10:30 passes 9, 5, 10, 30 as the last
        // four format arguments.
        int startMonth = start.get(Calendar.MONTH) + 1;
        int startDay = start.get(Calendar.DAY_OF_MONTH);
        int startHour = start.get(Calendar.HOUR_OF_DAY);
        int startMinute = start.get(Calendar.MINUTE);
        int endHour = end.get(Calendar.HOUR_OF_DAY);
        int endMinute = end.get(Calendar.MINUTE);

        return context.getString(R.string.chatui_chat_schedule_card_time_text, startMonth, startDay, startHour, startMinute, endHour, endMinute);
    }

    static class ScheduleCardViewHolder {
        final TextView mTitleTextView;
        final TextView mHouseCountTextView;
        final TextView mTimeTextView;

        ScheduleCardViewHolder(View rootView) {
            mTitleTextView = V.findView(rootView, R.id.tv_chat_schedule_card_title);
            mHouseCountTextView = V.findView(rootView, R.id.tv_chat_schedule_card_house_count);
            mTimeTextView = V.findView(rootView, R.id.tv_chat_schedule_card_time);
        }
    }
}
