/*
 * Lists other agents' progress on a customer as rows of area, date and process state. getView
 * inflates a row once and caches its three text views in a tagged holder. On every call it fills
 * them from the item at that position, skipping the fill for a null item so a recycled row keeps
 * its old text.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.newhouse.model.bean.NewHouseCustomerOtherFollowInfo;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class NewHouseOtherAgentProgressAdapter extends BaseListAdapter<NewHouseCustomerOtherFollowInfo> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseOtherAgentProgressAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.view_newhouse_other_agent_progress_item, null);
            holder = new ItemHolder();
            holder.tv_sign_area = (TextView) convertView.findViewById(R.id.tv_sign_area);
            holder.tv_sign_date = (TextView) convertView.findViewById(R.id.tv_sign_date);
            holder.sign_status = (TextView) convertView.findViewById(R.id.sign_status);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        NewHouseCustomerOtherFollowInfo data = getItem(position);
        if (data != null) {
            holder.tv_sign_area.setText(data.area);
            String time;
            // processDate is in seconds, and zero or a negative value shows the placeholder
            // string. Otherwise it is converted to milliseconds and passed to DateUtil with a
            // yyyy-MM-dd format and the given label as the third argument.
            if (data.processDate <= 0) {
                time = UIUtil.getString(context, R.string.newhouse_zanwu);
            } else {
                time = DateUtil.getDateString(data.processDate * 1000L, DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd"), "今日");
            }
            holder.tv_sign_date.setText(time);
            holder.sign_status.setText(data.processState);
        }
        return convertView;
    }

    /**
     * Holds the three text views filled right after inflation in getView.
     */
    class ItemHolder {
        TextView tv_sign_area;
        TextView tv_sign_date;
        TextView sign_status;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
