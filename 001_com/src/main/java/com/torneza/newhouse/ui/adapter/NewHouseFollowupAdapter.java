/*
 * Shows follow-up remarks as rows of manager name, date and remark text. getView caches a row's
 * three text views in a tagged holder when it first inflates the row, then on each call fills them
 * from the item at that position, skipping the fill when the item is null.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.newhouse.model.bean.NewHouseRemarkInfoVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class NewHouseFollowupAdapter extends BaseListAdapter<NewHouseRemarkInfoVo> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseFollowupAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.view_newhouse_followup_item, null);
            holder = new ItemHolder();
            holder.tv_followup_name = (TextView) convertView.findViewById(R.id.tv_followup_name);
            holder.tv_followup_date = (TextView) convertView.findViewById(R.id.tv_followup_date);
            holder.tv_followup_content = (TextView) convertView.findViewById(R.id.tv_followup_content);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        NewHouseRemarkInfoVo data = getItem(position);
        // For a null item nothing is written, so a recycled row keeps the text of the row it last
        // showed.
        if (data != null) {
            holder.tv_followup_name.setText(data.managerName);
            // The time is stored in seconds and multiplied by 1000L to get milliseconds, done in
            // long arithmetic; for example 1,500,000,000 s becomes 1,500,000,000,000 ms.
            holder.tv_followup_date.setText(DateUtil.getDateString(data.time * 1000L, ""));
            holder.tv_followup_content.setText(data.remark);
        }
        return convertView;
    }

    /**
     * Inner holder whose fields are filled right after inflation in getView, not by a constructor.
     */
    class ItemHolder {
        TextView tv_followup_name;
        TextView tv_followup_date;
        TextView tv_followup_content;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
