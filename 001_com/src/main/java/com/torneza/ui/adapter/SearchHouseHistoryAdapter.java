/*
 * Shows saved search keys as a list: each row displays the key text of a SearchKeyInfo. The holder
 * finds its views once when the row is inflated and is stored in the view tag, so recycled rows
 * reuse it.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.SearchKeyInfo;

public class SearchHouseHistoryAdapter extends BaseListAdapter<SearchKeyInfo> {

    public SearchHouseHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, so the root's layout_* attributes from the XML
            // are not applied.
            convertView = mInflater.inflate(R.layout.lv_item_suggest_history, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Only the key text is written on each bind; the other views the holder keeps are left as
        // the layout defines them.
        final SearchKeyInfo item = getItem(position);
        holder.tv_querystr.setText(item.key);
        return convertView;
    }

    public static class ItemHolder {
        public TextView tv;
        public RelativeLayout rl_history;
        public TextView tv_querystr;
        public TextView tv_queryeditions;
        public View divider;

        /**
         * Only rl_history, tv_querystr and divider are looked up here.
         */
        public ItemHolder(View view) {
            this.rl_history = (RelativeLayout) view.findViewById(R.id.rl_history);
            this.tv_querystr = (TextView) view.findViewById(R.id.tv_querystr);
            this.divider = view.findViewById(R.id.divider);
        }
    }
}
