/*
 * Binds report history rows in a paged RecyclerView. For each item it fills in the customer name,
 * the building name and the record time, and passes the contact data to CustomerContactView. It
 * then picks the status label, its theme-dependent background and a second labelled field from the
 * item's status code. Timestamps are treated as seconds, and values of zero or below show a
 * placeholder string.
 */
package com.torneza.newlink.ui.work.report.history;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.CustomerContactView;
import com.torneza.newlink.ui.work.model.ReportHistoryItem;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;

import java.text.SimpleDateFormat;

public class ReportHistoryAdapter extends BaseListPageAdapter<ReportHistoryItem, ReportHistoryAdapter.ItemHolder> {
    /**
     * One formatter is shared by every row; the pattern gives values such as "2020-01-02 13:05".
     */
    private final SimpleDateFormat mDateFormat = DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Handed to the contact view on every bind.
     */
    private Activity activity;


    public ReportHistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ItemHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getItemView(R.layout.item_newhouse_report_history, parent));
    }

    @Override
    protected void convert(ItemHolder holder, int position, ReportHistoryItem item) {

        // The name is only written when present, so an empty name leaves whatever text the view
        // already had.
        if (!TextUtils.isEmpty(item.customer)) {
            holder.tv_report_customer_name.setText(item.customer);
        }

        if (!TextUtils.isEmpty(item.resblockName)) {

            // Name "X" with type "Y" gives "X-Y"; with no type it is just "X".
            String housesName = item.resblockName;

            if (!TextUtils.isEmpty(item.buildTypeName)) {
                housesName += "-" + item.buildTypeName;
            }

            holder.tv_newhouse_report_housesname.setText(housesName);
        } else {
            // Cleared explicitly so a recycled row does not keep a previous building name.
            holder.tv_newhouse_report_housesname.setText("");
        }

        String reportDate;
        // Zero or negative means no time, which shows the placeholder instead of a date.
        if (item.recordTime <= 0) {
            reportDate = UIUtil.getString(mContext, R.string.newhouse_zanwu);
        } else {
            // Multiplying by 1000L converts seconds to milliseconds in long arithmetic.
            reportDate = DateUtil.getDateString(item.recordTime * 1000L, mDateFormat, "今天");
        }

        // The id is set before the contact data is initialised, in that order.
        holder.view_customer_contact.setCustomerId(item.customerId);
        holder.tv_newhouse_reprot_time_params.setText(reportDate);
        holder.view_customer_contact.initCustomerDataFrom(item.customer, item.phoneList, item.backName, item.backPhone, item.backPhoneIsEnable, activity);


        // Status codes: 0 pending audit, 1 valid, 2 invalid with a reason, 99 non-cooperative. Any
        // other value leaves the label, its background and the second field as bound before.
        if (item.status == 0) {
            holder.tv_newhouse_report_state.setText(R.string.newhouse_report_status_audit);
            holder.tv_newhouse_report_lastdata.setText(R.string.newhouse_record_time);
            String date;
            if (item.arriveTime <= 0) {
                date = UIUtil.getString(mContext, R.string.newhouse_zanwu);
            } else {
                date = DateUtil.getDateString(item.arriveTime * 1000L, mDateFormat, "今天");
            }

            holder.tv_newhouse_report_lastdata_params.setText(date);

            // Under the DeYou theme each status uses its own drawable; other themes use coloured
            // tags.
            if (ThemeHelper.getCurrentAppTheme() == R.style.AppTheme_DeYou) {
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_report_check_deyou);
            } else {
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_green);
            }
        } else if (item.status == 1) {
            holder.tv_newhouse_report_state.setText(R.string.newhouse_report_status_valid);
            holder.tv_newhouse_report_lastdata.setText(R.string.newhouse_record_time);

            if (ThemeHelper.getCurrentAppTheme() == R.style.AppTheme_DeYou) {
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_report_success_deyou);
            } else {
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_red);
            }

            // Same arrive-time formatting as status 0, including the placeholder for times at or
            // below zero.
            String date;
            if (item.arriveTime <= 0) {
                date = UIUtil.getString(mContext, R.string.newhouse_zanwu);
            } else {
                date = DateUtil.getDateString(item.arriveTime * 1000L, mDateFormat, "今天");
            }

            holder.tv_newhouse_report_lastdata_params.setText(date);
        } else if (item.status == 2) {
            holder.tv_newhouse_report_state.setText(R.string.newhouse_report_status_invalid);

            if (ThemeHelper.getCurrentAppTheme() == R.style.AppTheme_DeYou) {
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_report_fail_deyou);
            } else {
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_grey);
            }

            // Invalid reports show the disable reason in the second field instead of a time.
            holder.tv_newhouse_report_lastdata.setText(R.string.newhouse_report_invalid_reason);
            holder.tv_newhouse_report_lastdata_params.setText(item.disableReason);
        } else if (item.status == 99) {
            // This label is a fixed string, not a resource, unlike the other statuses.
            holder.tv_newhouse_report_state.setText("非合作盘报备/带看");
            if (ThemeHelper.getCurrentAppTheme() == R.style.AppTheme_DeYou) {
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_report_fail_deyou);
            } else {
                holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_grey);
            }

            holder.tv_newhouse_report_lastdata.setText(R.string.newhouse_record_time);
            // The same zero-or-negative rule as above, written as a single conditional.
            holder.tv_newhouse_report_lastdata_params.setText(item.arriveTime <= 0 ? UIUtil.getString(mContext, R.string.newhouse_zanwu)
                    : DateUtil.getDateString(item.arriveTime * 1000L, mDateFormat, "今天"));
        }

        // Hidden when empty so that a recycled row does not show a stale tip.
        if (!TextUtils.isEmpty(item.forwardTips)) {
            holder.tips_layout.setVisibility(View.VISIBLE);
            holder.tv_tips.setText(item.forwardTips);
        } else {
            holder.tips_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up each child view once per holder so that binding avoids repeated findViewById calls.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tv_report_customer_name;
        public TextView tv_newhouse_report_state;
        public TextView tv_newhouse_report_housesname;
        public TextView tv_newhouse_reprot_time_params;
        public TextView tv_newhouse_report_lastdata_params;
        public CustomerContactView view_customer_contact;
        public TextView tv_newhouse_report_lastdata;
        public ImageView iv_divider;
        public LinearLayout tips_layout;
        public TextView tv_tips;

        public ItemHolder(View itemView) {
            super(itemView);

            tips_layout = (LinearLayout) itemView.findViewById(R.id.tips_layout);
            tv_report_customer_name = (TextView) itemView.findViewById(R.id.tv_report_customer_name);
            tv_newhouse_report_state = (TextView) itemView.findViewById(R.id.tv_newhouse_report_state);
            tv_newhouse_report_housesname = (TextView) itemView.findViewById(R.id.tv_newhouse_report_housesname);
            tv_newhouse_reprot_time_params = (TextView) itemView.findViewById(R.id.tv_newhouse_reprot_time_params);
            tv_newhouse_report_lastdata_params = (TextView) itemView.findViewById(R.id.tv_newhouse_report_lastdata_params);
            tv_tips = (TextView) itemView.findViewById(R.id.tv_tips);
            iv_divider = (ImageView) itemView.findViewById(R.id.iv_divider);
            tv_newhouse_report_lastdata = (TextView) itemView.findViewById(R.id.tv_newhouse_report_lastdata);
            view_customer_contact = (CustomerContactView) itemView.findViewById(R.id.view_customer_contact);
        }
    }
}
