/*
 * Lists agents as rows with a round avatar, a name and an optional organisation name, and hands
 * row clicks to an OnItemClickListener given at construction. getView recycles rows through an
 * ItemHolder kept in the view tag and rebinds every field each time. Each bind attaches a fresh
 * MyClickListener that carries that row's position and agent, and the listener forwards the click
 * only when the outer callback is set.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.CropCircleTransformation;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;

public class LatestChatUserListAdapter extends BaseListAdapter<AgentInfoVo> {

    /**
     * May be null; clicks are then ignored rather than forwarded.
     */
    private OnItemClickListener<AgentInfoVo> mItemClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LatestChatUserListAdapter(Context context, OnItemClickListener<AgentInfoVo> itemClickListener) {
        super(context);
        this.mItemClickListener = itemClickListener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.latest_chat_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        AgentInfoVo agent = getItem(position);
        // Hands the row's divider and a margin_10 dimension to the base helper together with the
        // position.
        lastPositionDividerFull(position, holder.iv_divider, UIUtils.getDimens(R.dimen.margin_10));
        // An avatar that is null, empty or only spaces, such as "  ", gets the default image
        // directly and no load is started.
        if (agent.avatar == null || agent.avatar.trim().isEmpty()) {
            holder.iv_avatar.setImageResource(R.drawable.img_avatar_new);
        } else {
            // Remote avatars are cropped to a circle, with the default image used while loading
            // and on error.
            ImageUtil.getInstance(context).load(agent.avatar)
                    .placeholder(R.drawable.img_avatar_new)
                    .error(R.drawable.img_avatar_new)
                    .transform(new CropCircleTransformation())
                    .centerCrop()
                    .fit()
                    .into(holder.iv_avatar);
        }
        holder.tv_agent_name.setText(StringUtil.trim(agent.name));
        // The org name view is made visible again in the else branch because a recycled row may
        // have hidden it.
        if (StringUtil.isEmpty(agent.orgName)) {
        	holder.tv_org_name.setVisibility(View.GONE);
        }else{
        	holder.tv_org_name.setVisibility(View.VISIBLE);
        	holder.tv_org_name.setText(StringUtil.trim(agent.orgName));
        }
        // A new listener is set on every bind so a recycled row reports its current position and
        // agent, not those of the row it was first created for.
        convertView.setOnClickListener(new MyClickListener(position, agent));
        return convertView;
    }
    /**
     * Captures one row's position and agent at bind time and passes them, with the clicked view,
     * to the adapter's callback.
     */
    private class MyClickListener implements View.OnClickListener {
        public int mPosition;
        public AgentInfoVo mItem;

        public MyClickListener(int position, AgentInfoVo item) {
            mPosition = position;
            mItem = item;
        }
        @Override
        public void onClick(View v) {
            AnalyticsEventsBridge.onViewClick(v);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }
    }

    /**
     * Caches the row's four child views so lookups happen once per inflated row.
     */
    private static class ItemHolder {
    	public ImageView iv_avatar, iv_divider;
        public TextView tv_agent_name, tv_org_name;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder (View view) {
            iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tv_agent_name = (TextView) view.findViewById(R.id.tv_agent_name);
            tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);
            iv_divider = (ImageView) view.findViewById(R.id.iv_divider);
        }
    }
}
