/*
 * Binds follow-up remark records into list rows showing the manager's name, the formatted time and
 * the remark text, reusing each row's views through a holder kept in the view tag.
 */
package com.torneza.newlink.ui.customer.detail.progress;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.ui.customer.model.NewHouseRemarkInfoVo;
import com.cydetec.common.utils.base.DateUtil;

public class NewHouseFollowupAdapter extends BaseListAdapter<NewHouseRemarkInfoVo> {

    public NewHouseFollowupAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemHolder holder = null;
        // A new row is inflated and its three text views are looked up once; recycled rows take
        // them back from the tag.
        if (null == view) {
            view = mInflater.inflate(R.layout.view_newhouse_followup_item, null);
            holder = new ItemHolder();
            holder.tv_followup_name = (TextView) view
                    .findViewById(R.id.tv_followup_name);
            holder.tv_followup_date = (TextView) view
                    .findViewById(R.id.tv_followup_date);
            holder.tv_followup_content = (TextView) view
                    .findViewById(R.id.tv_followup_content);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        NewHouseRemarkInfoVo followup = getItem(position);

        // A null item leaves the row's current text as it is.
        if (followup != null) {
            holder.tv_followup_name.setText(followup.managerName);
            // The record time is in seconds and is widened to milliseconds before formatting, e.g.
            // 1,200 becomes 1,200,000.
            holder.tv_followup_date.setText(DateUtil
                    .getDateString(followup.time * 1000L, ""));
            holder.tv_followup_content.setText(followup.remark);
        }
        return view;
    }

    class ItemHolder {
        TextView tv_followup_name;
        TextView tv_followup_date;
        TextView tv_followup_content;
    }

}
