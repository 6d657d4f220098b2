/*
 * Binds remark records to list rows: getView reuses the ItemHolder cached in a recycled row's tag,
 * or inflates the item layout and caches its three text views. It then fills the remark content, a
 * formatted date and an owner label from the item at that position.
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

public class NewHouseRemarkAdapter extends BaseListAdapter<NewHouseRemarkInfoVo> {

    public NewHouseRemarkAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_newhouse_remark_item, null);

            holder = new ItemHolder();
            holder.tv_remark_content = convertView.findViewById(R.id.tv_remark_content);
            holder.tv_remark_date = convertView.findViewById(R.id.tv_remark_date);
            holder.tv_remark_owner = convertView.findViewById(R.id.tv_remark_owner);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        NewHouseRemarkInfoVo data = getItem(position);
        // When getItem returns null, the row's views are not rewritten.
        if (data != null) {
            holder.tv_remark_content.setText(data.remark);
            // The L suffix makes the multiplication by 1000 long arithmetic before DateUtil
            // formats the value with an empty second argument.
            holder.tv_remark_date.setText(DateUtil.getDateString(data.time * 1000L, ""));
            // A true is_self shows "我"; false shows "同事".
            holder.tv_remark_owner.setText(data.is_self ? "我" :"同事");
        }

        return convertView;
    }

    class ItemHolder {
        TextView tv_remark_content;
        TextView tv_remark_date;
        TextView tv_remark_owner;
    }
}
