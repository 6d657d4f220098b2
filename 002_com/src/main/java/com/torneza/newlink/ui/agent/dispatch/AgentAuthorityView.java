/*
 * Shows one authority status as four text lines stacked vertically: status, time span, reason and
 * detail. update() fills them from the bean, converting the bean's second-based times to
 * milliseconds before formatting. A true history flag, or historyListStyle(), keeps the detail
 * line hidden.
 */
package com.torneza.newlink.ui.agent.dispatch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.common.utils.base.DateUtil;
import com.torneza.newlink.ui.agent.model.AgentAuthorityStatusBean;

/**
 * One dispatch authority status: its state, its period, the reason, the offending customer and
 * the offline events. The status screen shows the current one, the history list each past one.
 */
public class AgentAuthorityView extends LinearLayout {
    private final TextView mTvStatus;
    private final TextView mTvTime;
    private final TextView mTvReason;
    private final TextView mTvDetail;

    public AgentAuthorityView(Context context) {
        this(context, null);
    }

    public AgentAuthorityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTvStatus = addLine();
        mTvTime = addLine();
        mTvReason = addLine();
        mTvDetail = addLine();
    }

    /**
     * Lines are added in call order, so the constructor's order fixes their top-to-bottom order.
     */
    private TextView addLine() {
        TextView tv = new TextView(getContext());
        addView(tv);
        return tv;
    }

    /** Rows of the history list: the detail stays folded away. */
    public void historyListStyle() {
        mTvDetail.setVisibility(GONE);
    }

    public void update(AgentAuthorityStatusBean bean, boolean history) {
        // A null bean leaves every line as it was, including text from an earlier update.
        if (bean == null) {
            return;
        }
        mTvStatus.setText(bean.status_text);
        // Time span: the start date, then "-" and the end date when end_time is positive, else a
        // space and end_time_text when present. A start with end text T gives "start T". Without a
        // start the string begins with the separator.
        String time = bean.start_time > 0 ? DateUtil.getDateString(bean.start_time * 1000L, DateUtil.mDateFormat) : "";
        if (bean.end_time > 0) {
            time += "-" + DateUtil.getDateString(bean.end_time * 1000L, DateUtil.mDateFormat);
        } else if (bean.end_time_text != null) {
            time += " " + bean.end_time_text;
        }
        mTvTime.setText(time);
        mTvReason.setText(bean.reason);
        // The reason line is hidden when the reason is null or empty.
        mTvReason.setVisibility(bean.reason == null || bean.reason.isEmpty() ? GONE : VISIBLE);
        // History rows and beans without detail hide the detail line and stop here, so detail text
        // from an earlier bind is not shown.
        if (history || bean.detail == null) {
            mTvDetail.setVisibility(GONE);
            return;
        }
        AgentAuthorityStatusBean.DetailBean d = bean.detail;
        StringBuilder sb = new StringBuilder();
        appendLine(sb, d.black_resblock_name);
        appendLine(sb, d.black_name);
        appendLine(sb, d.black_sex);
        appendLine(sb, d.black_area);
        appendLine(sb, d.black_room);
        appendLine(sb, d.black_price);
        appendLine(sb, d.black_origin);
        // The push time is added only when it is positive.
        if (d.black_push_time > 0) {
            appendLine(sb, DateUtil.getDateString(d.black_push_time * 1000L, DateUtil.DATAFORMAT_ALL));
        }
        if (d.offline_events != null) {
            for (AgentAuthorityStatusBean.DetailBean.OfflineEventsBean e : d.offline_events) {
                // Each offline event becomes one line: its full date and time, a space, then its
                // message.
                appendLine(sb, DateUtil.getDateString(e.time * 1000L, DateUtil.DATAFORMAT_ALL) + " " + e.msg);
            }
        }
        mTvDetail.setText(sb.toString());
        // The detail line is hidden when every part was null or empty.
        mTvDetail.setVisibility(sb.length() == 0 ? GONE : VISIBLE);
    }

    private static void appendLine(StringBuilder sb, String s) {
        // Null or empty parts are skipped, and newlines go only between kept parts, so the detail
        // has no blank lines.
        if (s == null || s.isEmpty()) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('\n');
        }
        sb.append(s);
    }
}
