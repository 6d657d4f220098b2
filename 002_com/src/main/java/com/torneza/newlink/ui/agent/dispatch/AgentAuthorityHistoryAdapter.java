/*
 * Adapter that draws each history record with an AgentAuthorityView. It reuses recycled rows and
 * puts each one into history-list style before filling it with the item.
 */
package com.torneza.newlink.ui.agent.dispatch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.ui.agent.model.AgentAuthorityStatusBean;

public class AgentAuthorityHistoryAdapter extends BaseListAdapter<AgentAuthorityStatusBean>{

    public AgentAuthorityHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AgentAuthorityView itemView;
        if (convertView == null) {
            itemView = new AgentAuthorityView(getContext());
        } else {
            // The cast holds because this adapter only ever creates AgentAuthorityView rows.
            itemView = (AgentAuthorityView) convertView;
        }
        // The style is applied again on every bind, so a recycled row never keeps other settings.
        itemView.historyListStyle();
        itemView.update(getItem(position), true);
        return itemView;
    }
}
