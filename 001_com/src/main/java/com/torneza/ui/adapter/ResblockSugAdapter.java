/*
 * Shows residential-block suggestions in a list: each row gives the block name, a line made of the
 * business circle and district, and the administrative address. Row views are inflated once and
 * reused, and the child views are found through ViewHolder.get on every bind.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.ResblockSimpleInfoVo;
import com.torneza.ui.widget.ViewHolder;

public class ResblockSugAdapter extends BaseListAdapter<ResblockSimpleInfoVo> {

    public ResblockSugAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with a null parent means the root layout's layout_* attributes are not applied
        // to the row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.resblock_sug_item, null);
        }
        ResblockSimpleInfoVo bean = getItem(position);
        // When the item is null, the row is returned unchanged, so a recycled view keeps the text
        // it had before.
        if (bean != null) {
            TextView tv_district = ViewHolder.get(convertView, R.id.tv_district);
            TextView tv_address = ViewHolder.get(convertView, R.id.tv_address);
            TextView tv_dis_biz = ViewHolder.get(convertView, R.id.tv_dis_biz);
            tv_district.setText(bean.name);
            // The circle and district are joined after a dash, so bizcircleName "A" and
            // districtName "B" show "-A B".
            tv_dis_biz.setText("-" + bean.bizcircleName + " " + bean.districtName);
            tv_address.setText(bean.adminAddr);
        }
        return convertView;
    }
}
