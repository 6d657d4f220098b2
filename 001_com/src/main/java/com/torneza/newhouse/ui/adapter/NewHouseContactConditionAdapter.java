/*
 * List adapter that shows each string in its data list in the single text view of a filter row.
 * getView inflates the row once, keeps the view lookup in an ItemHolder stored as the view's tag,
 * and on reuse reads that holder back.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class NewHouseContactConditionAdapter extends BaseListAdapter<String> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseContactConditionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        // Reads from getDatas directly, so position must fall within that list.
        final String item = getDatas().get(position);
        ItemHolder itemHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_newhouse_contact_search_filter, parent, false);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        // Null or empty items leave the text untouched, so a recycled row keeps the text of the
        // item it showed last.
        if (item != null && StringUtil.isNotEmpty(item)) {
            itemHolder.tv_agent_role_filter_or_area.setText(item);
        }
        return convertView;
    }

    /**
     * Holds the one text view so findViewById runs only at first inflation.
     */
    private class ItemHolder {
        public MyTextView tv_agent_role_filter_or_area;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View itemView) {
            tv_agent_role_filter_or_area = (MyTextView) itemView.findViewById(R.id.tv_agent_role_filter_or_area);
        }
    }

}
