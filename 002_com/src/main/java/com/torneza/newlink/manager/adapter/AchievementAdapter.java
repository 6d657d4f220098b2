package com.torneza.newlink.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.view.fulllist.BaseFullListAdapter;
import com.torneza.newlink.manager.R;
import com.torneza.newlink.manager.model.bean.SubscribeInfo;

/**
 * The subscriptions of the agent's achievement screen (a full list); the agent's own rows need
 * no agent name.
 */
public class AchievementAdapter extends BaseFullListAdapter<SubscribeInfo> {
    private final boolean mIsSelf;

    public AchievementAdapter(Context context, boolean isSelf) {
        super(context);
        mIsSelf = isSelf;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_subscribe, parent, false);
        }
        SubscribeAdapter.bind(convertView, getItem(position), !mIsSelf);
        return convertView;
    }
}
