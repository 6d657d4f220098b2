/*
 * Renders a list of text items for an alert dialog, reusing row views through a tag-held holder
 * and styling the final row differently from the others.
 */
package com.torneza.newlink.libbase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;

public class AlertListAdapter extends BaseListAdapter<CharSequence> {

    public AlertListAdapter(Context context) {
        super(context);
    }

    /**
     * Inflates a row only when no recycled view is given; the last row hides its divider and gets
     * the bottom selector, e.g. with four items position 3 does, while positions 0 to 2 keep
     * item_selector.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dialog_alert_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.tv_item.setText(getItem(position));

        hideLastPositionView(position, holder.iv_divider);

        if (position == getCount() - 1) {
            holder.tv_item.setBackgroundResource(R.drawable.dialog_item_bottom_selector);
        } else {
            holder.tv_item.setBackgroundResource(R.drawable.item_selector);
        }
        return convertView;
    }

    /**
     * Caches the row's views so recycled rows skip repeated lookups.
     */
    private static class ItemHolder {
        public TextView tv_item;
        public View iv_divider;

        public ItemHolder(View itemView) {
            tv_item = findViewById(itemView, R.id.tv_item);
            iv_divider = findViewById(itemView, R.id.iv_divider);
        }
    }
}
