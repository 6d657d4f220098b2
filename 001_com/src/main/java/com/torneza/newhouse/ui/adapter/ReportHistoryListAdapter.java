/*
 * Binds report history records to list rows and opens the customer detail screen when a row is
 * tapped. getView reuses each row's ItemHolder through the view tag and fills in the customer
 * name, project name and record time. It passes the contact data to the contact view, then picks a
 * status label, a tag background and a second labelled field from the item's status. Both
 * timestamps are seconds, turned into milliseconds and formatted with the shared mDateFormat, with
 * TODAY passed along to DateUtil.
 */
package com.torneza.newhouse.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.newhouse.model.bean.ReportHistoryItem;
import com.torneza.newhouse.ui.app.customer.CustomDetailActivity;
import com.torneza.newhouse.view.CustomerContactView;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.IntentUtils;

import java.text.SimpleDateFormat;

public class ReportHistoryListAdapter extends BaseListAdapter<ReportHistoryItem> {

    /**
     * Localized "today" text, read once in the constructor and passed as the third argument to
     * every DateUtil.getDateString call in getView.
     */
    private final String TODAY;
    /**
     * One formatter shared by all rows and both time fields, so every row formats times the same
     * way.
     */
    private final SimpleDateFormat mDateFormat = DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Kept so the contact view can be initialised with it and so a tapped row can start the detail
     * screen from it.
     */
    private Activity baseActivity;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ReportHistoryListAdapter(Activity activity) {
        super(activity);
        this.baseActivity = activity;
        TODAY = UIUtil.getString(activity, R.string.str_today);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Analytics hook, run for every row before any binding.
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);

        final ReportHistoryItem item = getItem(position);

        ItemHolder holder = null;
        // Only a freshly inflated row builds an ItemHolder and stores it as its tag. A recycled
        // row reads the holder back, so findViewById runs once per row view, not once per bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_newhouse_report_history, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // An empty name clears the TextView, so a recycled row does not keep the text it showed
        // before.
        if (!TextUtils.isEmpty(item.customer)) {
            holder.tv_report_customer_name.setText(item.customer);
        } else {
            holder.tv_report_customer_name.setText("");
        }

        // Builds "resblockName-buildTypeName", e.g. "A" and "B" give "A-B". An empty buildTypeName
        // gives just "A". An empty resblockName clears the view.
        if (!TextUtils.isEmpty(item.resblockName)) {
            String projectName = item.resblockName;
            if (!TextUtils.isEmpty(item.buildTypeName)) {
                projectName += "-" + item.buildTypeName;
            }
            holder.tv_newhouse_report_housesname.setText(projectName);
        } else {
            holder.tv_newhouse_report_housesname.setText("");
        }

        String recordTime = "";
        // A zero or negative timestamp shows the placeholder string rather than a formatted time.
        if (0 >= item.recordTime) {
            recordTime = UIUtil.getString(context, R.string.newhouse_zanwu);
        } else {
            // Seconds become milliseconds. For example, 90 becomes 90000, and the long literal
            // keeps the product in long arithmetic.
            recordTime = DateUtil.getDateString(item.recordTime * 1000L, mDateFormat, TODAY);
        }
        holder.tv_newhouse_reprot_time_params.setText(recordTime);

        // Gives the contact view the customer name, phone list, back phone and its enabled flag,
        // with null for the two remaining arguments.
        holder.view_customer_contact.initCustomerDataFrom(item.customer, item.phoneList, null,
                item.backPhone, item.backPhoneIsEnable, baseActivity, null);

        // Status 0 and status 1 both show the record-time label with arriveTime (or the
        // placeholder when arriveTime is 0 or less), with a green or a red tag. Status 2 shows the
        // invalid-reason label with disableReason on a grey tag. Any other status leaves these
        // four views as the row last showed them.
        if (item.status == 0) {
            holder.tv_newhouse_report_state.setText(R.string.newhouse_report_status_audit);
            holder.tv_newhouse_report_lastdata.setText(R.string.newhouse_record_time);
            String lastdata = "";
            if (0 >= item.arriveTime) {
                lastdata = UIUtil.getString(context, R.string.newhouse_zanwu);
            } else {
                lastdata = DateUtil.getDateString(item.arriveTime * 1000L, mDateFormat, TODAY);
            }
            holder.tv_newhouse_report_lastdata_params.setText(lastdata);
            holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_green);

        } else if (item.status == 1) {
            holder.tv_newhouse_report_state.setText(R.string.newhouse_report_status_valid);
            holder.tv_newhouse_report_lastdata.setText(R.string.newhouse_record_time);
            holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_red);
            String lastdata = "";
            if (0 >= item.arriveTime) {
                lastdata = UIUtil.getString(context, R.string.newhouse_zanwu);
            } else {
                lastdata = DateUtil.getDateString(item.arriveTime * 1000L, mDateFormat, TODAY);
            }
            holder.tv_newhouse_report_lastdata_params.setText(lastdata);

        } else if (item.status == 2) {
            holder.tv_newhouse_report_state.setText(R.string.newhouse_report_status_invalid);
            holder.tv_newhouse_report_state.setBackgroundResource(R.drawable.bg_newhouse_tag_grey);
            holder.tv_newhouse_report_lastdata.setText(R.string.newhouse_report_invalid_reason);
            holder.tv_newhouse_report_lastdata_params.setText(item.disableReason);
        }

        // A new listener is set on every bind and captures this position's final item, so a
        // recycled row opens the item it now shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                AnalyticsAgent.onEvent("report_recordcard_click");
                Bundle mBundle = new Bundle();
                // The customer id is sent under the key "name", with the origin flag set to
                // COME_FROM_PRIVATE.
                mBundle.putString("name", item.customerId);
                mBundle.putInt("from", CustomDetailActivity.COME_FROM_PRIVATE);
                IntentUtils.goToActivity(baseActivity, CustomDetailActivity.class, mBundle);

            }
        });
        return convertView;
    }


    /**
     * Holds the child views of one inflated row so getView can reach them without searching the
     * view tree again.
     */
    private static class ItemHolder {

        public LinearLayout container;
        public TextView tv_report_customer_name;
        public TextView tv_newhouse_report_state;
        public TextView tv_newhouse_report_housesname;
        public TextView tv_newhouse_reprot_time_params;
        public TextView tv_newhouse_report_lastdata_params;
        public ImageView iv_divider;
        public TextView tv_newhouse_report_lastdata;
        public CustomerContactView view_customer_contact;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Looks up every child by id in the inflated row; the casts need the layout's views to be
         * of these types.
         */
        public ItemHolder(View view) {
            container = (LinearLayout) view.findViewById(R.id.container);
            tv_report_customer_name = (TextView) view.findViewById(R.id.tv_report_customer_name);
            tv_newhouse_report_state = (TextView) view.findViewById(R.id.tv_newhouse_report_state);
            tv_newhouse_report_housesname = (TextView) view.findViewById(R.id.tv_newhouse_report_housesname);
            tv_newhouse_reprot_time_params = (TextView) view.findViewById(R.id.tv_newhouse_reprot_time_params);
            tv_newhouse_report_lastdata_params = (TextView) view.findViewById(R.id.tv_newhouse_report_lastdata_params);
            iv_divider = (ImageView) view.findViewById(R.id.iv_divider);
            tv_newhouse_report_lastdata = (TextView) view.findViewById(R.id.tv_newhouse_report_lastdata);
            view_customer_contact = (CustomerContactView) view.findViewById(R.id.view_customer_contact);
        }
    }
}
