/*
 * Shows each SubscribeBean of the route's list through bind, which fills an item_subscribe row
 * from any SubscribeInfo. AchievementAdapter shares the same bind and layout, passing its own flag
 * for showAgent.
 */
package com.torneza.newlink.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.manager.R;
import com.torneza.newlink.manager.model.bean.SubscribeBean;
import com.torneza.newlink.manager.model.bean.SubscribeInfo;

/**
 * The subscriptions of the route's list, each with its agent.
 */
public class SubscribeAdapter extends BaseListAdapter<SubscribeBean> {

    public SubscribeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_subscribe, parent, false);
        }
        bind(convertView, getItem(position), true);
        return convertView;
    }

    /**
     * Package-private so AchievementAdapter can fill the same layout. The agent name is set
     * whether or not it is shown, and visibility is reset on every call, so a reused row never
     * carries a stale name or a stale hidden state.
     */
    static void bind(View row, SubscribeInfo info, boolean showAgent) {
        ((TextView) row.findViewById(R.id.tv_resblock_name)).setText(info.resblock_name);
        ((TextView) row.findViewById(R.id.tv_customer_name)).setText(info.customer_name);
        TextView agent = (TextView) row.findViewById(R.id.tv_agent_name);
        agent.setText(info.agent_name);
        agent.setVisibility(showAgent ? View.VISIBLE : View.GONE);
        ((TextView) row.findViewById(R.id.tv_subscribe_time)).setText(info.subscribe_time);
        ((TextView) row.findViewById(R.id.tv_achievement)).setText(info.achievements);
    }
}
