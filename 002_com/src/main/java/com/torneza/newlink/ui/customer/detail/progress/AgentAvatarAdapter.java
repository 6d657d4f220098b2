/*
 * Grid adapter that draws each agent as a circular avatar cell and forwards taps on a cell to an
 * optional OnItemClickListener. getView builds a new image view for every position and loads the
 * agent's avatar into it, with a placeholder chosen from the agent's sex and type.
 */
package com.torneza.newlink.ui.customer.detail.progress;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.cydetec.common.utils.device.DensityUtil;

public class  AgentAvatarAdapter extends BaseListAdapter<NewHouseAgentItem> {

    private OnItemClickListener<NewHouseAgentItem> mOnItemClickListener;

    public AgentAvatarAdapter(Context context) {
        // Items react to taps only through a listener from the two-argument constructor; the tap
        // handler in getView does nothing when the listener is null.
        this(context, null);
    }

    public AgentAvatarAdapter(Context context, OnItemClickListener<NewHouseAgentItem> listener) {
        super(context);
        mOnItemClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call and convertView is ignored, so no state from an
        // earlier item carries over. Each cell is a fixed 40dp square, converted to pixels for the
        // screen density.
        ImageView iv = new ImageView(context);
        iv.setLayoutParams(new AbsListView.LayoutParams(DensityUtil.dip2px(context, 40), DensityUtil.dip2px(context, 40)));
        final NewHouseAgentItem agent = getItem(position);
        // The click listener captures this call's position and agent, so the callback always
        // reports the item the cell was built for.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position,agent,v);
                }
            }
        });
        // The same placeholder resource is passed as both default-image arguments of the circular
        // center-crop loader.
        int defaultResource = Tools.getDefaultAvator(agent.sex, agent.type);
        CydetecImageLoader.loaderCircleCenterCrop(context, agent.avatar, defaultResource,defaultResource,iv);
        return iv;
    }
}
