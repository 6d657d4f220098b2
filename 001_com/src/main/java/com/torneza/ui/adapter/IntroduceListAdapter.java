/*
 * Lists IntroduceInfo titles, one text row each, with a divider per row. getView reuses the row's
 * ItemHolder, sets the title, and passes the position and the divider to the inherited
 * hideLastPositionView.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.IntroduceInfo;

public class IntroduceListAdapter extends BaseListAdapter<IntroduceInfo> {
    public IntroduceListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.introduce_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        IntroduceInfo item = getItem(position);

        // The title is set as-is; TextView shows a null title as empty text.
        holder.tv_item.setText(item.title ); //描述

        // Called on every bind, so the divider's state is recomputed for whichever position a
        // recycled row now holds.
        hideLastPositionView(position, holder.iv_divider);
        return convertView;
    }

    private static class ItemHolder {

        public ItemHolder(View v) {
            tv_item = (TextView) v.findViewById(R.id.tv_item);
            iv_divider = (ImageView) v.findViewById(R.id.iv_divider);
        }

        public TextView tv_item;

        public ImageView iv_divider;//分割线
    }

}
