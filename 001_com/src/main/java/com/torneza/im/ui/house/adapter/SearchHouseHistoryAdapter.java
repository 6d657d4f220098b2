/*
 * Shows past search keys in a ListView, one key per row. Each inflated row caches its lookups in
 * an ItemHolder kept in the view's tag, and getView writes only the key text.
 */
package com.torneza.im.ui.house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.model.bean.SearchKeyInfo;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * @className:SearchHouseHistoryAdapter.java
 * @classDescription:搜索历史listview适配器
 */
public class SearchHouseHistoryAdapter extends BaseListAdapter<SearchKeyInfo> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SearchHouseHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        if (convertView == null) {
            // Inflating with a null root drops the layout_* attributes of the row's root element.
            convertView = mInflater.inflate(
                    R.layout.lv_item_suggest_history, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        SearchKeyInfo item = getItem(position);

        holder.tv_querystr.setText(item.key);

        return convertView;
    }

    /**
     * Caches the row's views when the row is first inflated. Only rl_history, tv_querystr and
     * divider are looked up.
     */
    public static class ItemHolder {
        public RelativeLayout rl_history;
        public TextView tv_querystr;
        public TextView tv_queryeditions;
        public TextView tv;
        public View divider;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            rl_history = (RelativeLayout) view.findViewById(R.id.rl_history);
            tv_querystr = (TextView) view.findViewById(R.id.tv_querystr);
            divider = view.findViewById(R.id.divider);
        }
    }
}
