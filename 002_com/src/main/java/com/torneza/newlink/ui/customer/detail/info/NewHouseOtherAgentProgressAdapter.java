/*
 * Shows other agents' follow-up progress for a new-house customer, one row per
 * NewHouseCustomerOtherFollowInfo with its area, date and state. Rows are recycled through an
 * ItemHolder stored in each view's tag and filled by findViewById on first inflation.
 */
package com.torneza.newlink.ui.customer.detail.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerOtherFollowInfo;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;

public class NewHouseOtherAgentProgressAdapter extends BaseListAdapter<NewHouseCustomerOtherFollowInfo> {

    public NewHouseOtherAgentProgressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.view_newhouse_other_agent_progress_item, null);
            // The views are looked up once here; reused rows take them from the tag instead.
            holder = new ItemHolder();
            holder.tv_sign_area = (TextView) convertView.findViewById(R.id.tv_sign_area);
            holder.tv_sign_date = (TextView) convertView.findViewById(R.id.tv_sign_date);
            holder.sign_status = (TextView) convertView.findViewById(R.id.sign_status);
            convertView.setTag(holder);
        }else{
            holder = (ItemHolder) convertView.getTag();
        }
        NewHouseCustomerOtherFollowInfo progress = getItem(position);
        // A null item leaves the row's texts as they were.
        if (progress!=null){
            holder.tv_sign_area.setText(progress.area);
            String time;
            // A zero or negative processDate counts as having no date and shows newhouse_zanwu.
            if (progress.processDate <= 0){
                time = UIUtil.getString(context, R.string.newhouse_zanwu);
            }else {
                // processDate is in seconds. Multiplying by 1000L gives milliseconds as a long (1
                // becomes 1000) before formatting as yyyy-MM-dd.
                time = DateUtil.getDateString(progress.processDate *1000L
                        , DateUtil.getSafeSimpleDateFormat( "yyyy-MM-dd"), "今日");
            }
            holder.tv_sign_date.setText(time);
            holder.sign_status.setText(progress.processState);
        }
        return convertView;
    }

    /**
     * Holds the three text views of one row. It is an inner class, so each instance refers to the
     * adapter.
     */
    class ItemHolder{
        TextView tv_sign_area;
        TextView tv_sign_date;
        TextView sign_status;
    }

}
