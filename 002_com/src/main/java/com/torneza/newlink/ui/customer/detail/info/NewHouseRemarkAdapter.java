/*
 * Lists remarks on a new-house customer, one row per NewHouseRemarkInfoVo, showing its text, date
 * and agent name. Rows are recycled through an ItemHolder kept in each view's tag.
 */
package com.torneza.newlink.ui.customer.detail.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.ui.customer.model.NewHouseRemarkInfoVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;

public class NewHouseRemarkAdapter extends BaseListAdapter<NewHouseRemarkInfoVo> {

    public NewHouseRemarkAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.view_newhouse_remark_item, null);
            holder = new ItemHolder();
            // The three views are found once per inflated row and reused through the tag.
            holder.tv_remark_content = (TextView) convertView.findViewById(R.id.tv_remark_content);
            holder.tv_remark_date = (TextView) convertView.findViewById(R.id.tv_remark_date);
            holder.tv_remark_owner = (TextView) convertView.findViewById(R.id.tv_remark_owner);
            convertView.setTag(holder);
        }else{
            holder = (ItemHolder) convertView.getTag();
        }
        NewHouseRemarkInfoVo remark = getItem(position);
        if (remark!=null){
            holder.tv_remark_content.setText(remark.remark);
            // time is taken as seconds and multiplied by 1000L into milliseconds before formatting
            // as yyyy/MM/dd.
            holder.tv_remark_date.setText(DateUtil.getDateString(remark.time *1000L,
                    DateUtil.getSafeSimpleDateFormat("yyyy/MM/dd")));
            // When agentName is null or empty, the owner view is not set and keeps its previous
            // text.
            if (StringUtil.isNotEmpty(remark.agentName)){
                holder.tv_remark_owner.setText(remark.agentName);
            }
        }
        return convertView;
    }
    /**
     * Holds the row's three text views between getView calls.
     */
    class ItemHolder{
        TextView tv_remark_content;
        TextView tv_remark_date;
        TextView tv_remark_owner;
    }
}
