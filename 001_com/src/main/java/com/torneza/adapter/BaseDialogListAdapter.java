/*
 * Lists strings for a dialog with one highlighted row. Subclasses turn each item into text through
 * getItemData, and getView shows that text trimmed in a recycled row. The row at currentPosition
 * is colored new_light_green and every other row new_mid_black.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public abstract class BaseDialogListAdapter<D> extends BaseListAdapter<D> {
    /**
     * -1 matches no row, so nothing is highlighted until setCurrentPosition is called.
     */
    public int currentPosition = -1;

    public BaseDialogListAdapter(Context context) {
        super(context);
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        // Redraws the list so the old highlight is cleared and the new one applied.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dialog_base_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        D item = getItem(position);
        holder.tv_item.setText(StringUtil.trim(getItemData(item)));
        if (currentPosition == position) {
            holder.tv_item.setTextColor(UIUtils.getColor(R.color.new_light_green));
        } else {
            holder.tv_item.setTextColor(UIUtils.getColor(R.color.new_mid_black));
        }

        return convertView;
    }

    /**
     * Returns the display text for an item, which getView then passes through StringUtil.trim.
     */
    protected abstract String getItemData(D item);

    public static class ItemHolder {
        public LinearLayout ll_item;
        public TextView tv_item;

        public ItemHolder(View view) {
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_item = (TextView) view.findViewById(R.id.tv_item);
        }
    }
}
