/*
 * Fills delegation-history rows with a type, a formatted time and a state from each bean, and
 * reuses row views through an ItemHolder stored in the view tag.
 */
package com.torneza.im.ui.house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.model.bean.HouseDelegateHistoryBean;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class HouseDelegationHistoryAdapter extends BaseListAdapter<HouseDelegateHistoryBean>{
    
    public HouseDelegationHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        // A new row is inflated only when no view is offered for reuse; otherwise the holder saved
        // in the tag saves repeated findViewById lookups.
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_house_delegation_history_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        HouseDelegateHistoryBean vo = getItem(position);
        holder.tv_type.setText(vo.type);
        // The bean's time goes through DateUtil.getDateString before display, while type and state
        // are shown unchanged.
        holder.tv_time.setText(DateUtil.getDateString(vo.time));
        holder.tv_status.setText(vo.state);
        return convertView;
    }

    /**
     * Holds the three text views of one row, found once when the row is inflated.
     */
    private static class ItemHolder {
        public MyTextView tv_type;
        public MyTextView tv_time;
        public MyTextView tv_status;
        public ItemHolder(View view) {
            tv_type = (MyTextView)view.findViewById(R.id.tv_delegation_type);
            tv_time = (MyTextView)view.findViewById(R.id.tv_delegation_time);
            tv_status = (MyTextView)view.findViewById(R.id.tv_delegation_status);
        }
    }
}
