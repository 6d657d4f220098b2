/*
 * Renders text items for an alert-style dialog list, reusing rows through a view holder kept in
 * the row's tag. The last row gets a bottom background and no divider. Items come from the base
 * adapter's list, which is filled through setDataList.
 */
package com.cydetec.sdk.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.common.R;
import com.cydetec.sdk.common.ui.base.BaseListAdapter;
import com.cydetec.sdk.common.util.view.V;

public class AlertListAdapter extends BaseListAdapter<CharSequence> {

    public AlertListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reports each getView call to the analytics bridge before the row is built.
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder itemHolder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.sdk_common_dialog_alert_list_item, parent,
                    false);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            // A recycled row already carries the ItemHolder set in the inflate branch, so the view
            // lookups are skipped.
            itemHolder = (ItemHolder) convertView.getTag();
        }

        itemHolder.tv_item.setText(getItem(position));
        hideLastPositionView(position, itemHolder.iv_divider);
        // With three items, position 2 equals getCount() - 1 and gets the bottom selector, while
        // positions 0 and 1 get the normal one. Both branches set a background because a recycled
        // row may still carry the other one.
        if (position == getCount() - 1) {
            itemHolder.tv_item.setBackgroundResource(R.drawable.sdk_common_dialog_item_bottom_selector);
        } else {
            itemHolder.tv_item.setBackgroundResource(R.drawable.sdk_common_item_selector);
        }
        return convertView;
    }

    private static class ItemHolder {
        public TextView tv_item;
        public View iv_divider;

        public ItemHolder(View convertView) {
            tv_item = (TextView) V.findView(convertView, R.id.tv_item);
            iv_divider = V.findView(convertView, R.id.divider);
        }
    }
}
