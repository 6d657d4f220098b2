/*
 * Fills the rows of a colleague list from AgentInfoVo items, reusing row views through an
 * ItemHolder kept in each view's tag. Each row shows an avatar, a name, an optional organisation
 * and an online state. Its chat and call icons report taps to the listener given in the
 * constructor, passing the row position, the item and the tapped view.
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
import com.squareup.picasso.Picasso;

public class WorkmateListAdapter extends BaseListAdapter<AgentInfoVo> {

    private Context mContext;
    private OnItemClickListener<AgentInfoVo> mItemClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public WorkmateListAdapter(Context context, OnItemClickListener<AgentInfoVo> itemClickListener) {
        super(context);
        mContext = context;
        mItemClickListener = itemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);

        ItemHolder holder;
        // A recycled row already carries its holder in the tag, so the view lookups run only once
        // per inflated row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_workmate_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        AgentInfoVo item = getItem(position);

        // An empty or missing sex falls back to "M" when the default avatar is chosen.
        String sex = StringUtil.isEmpty(item.sex) ? "M" : item.sex;
        int avatorHolder = UIUtils.getDefaultAvator(sex, item.type);
        Picasso picasso = ImageUtil.getInstance(context);
        // With a non-empty URL the default avatar serves as placeholder and error image, and the
        // photo is cropped round and tagged with the context so Picasso can pause or cancel it by
        // that tag. Otherwise the default drawable is loaded without the round crop.
        if (item.avatar != null && !item.avatar.isEmpty())
            picasso.load(item.avatar).placeholder(avatorHolder).error(avatorHolder).transform(new CropCircleTransformation()).centerCrop().fit().tag(context).into(holder.iv_avatar);
        else {
            picasso.load(avatorHolder).into(holder.iv_avatar);
        }

        holder.tv_agent_name.setText(StringUtil.trim(item.name));
        // Visibility is set both ways because a recycled row may still hide or show the label from
        // its previous item.
        if (StringUtil.isEmpty(item.orgName)) {
            holder.tv_org_name.setVisibility(View.GONE);
        } else {
            holder.tv_org_name.setVisibility(View.VISIBLE);
            holder.tv_org_name.setText(StringUtil.trim(item.orgName));
        }

        // Only 1 means online; any other value shows offline.
        if (item.isOnline == 1) {
            holder.tv_chat_status.setText(R.string.chat_online);
        } else {
            holder.tv_chat_status.setText(R.string.chat_offline);
        }
        // Each icon gets its own listener with the same position and item, so only the view
        // argument differs between chat and call taps.
        holder.iv_chat.setOnClickListener(new MyClickListener(position, item));
        holder.iv_call.setOnClickListener(new MyClickListener(position, item));

        return convertView;
    }

    private static class ItemHolder {
        public ImageView iv_avatar;
        public TextView tv_agent_name;
        public TextView tv_org_name;
        public TextView tv_chat_status;
        public ImageView iv_chat;
        public ImageView iv_call;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View v) {
            iv_avatar = (ImageView) v.findViewById(R.id.iv_avatar);
            tv_agent_name = (TextView) v.findViewById(R.id.tv_agent_name);
            tv_org_name = (TextView) v.findViewById(R.id.tv_org_name);
            tv_chat_status = (TextView) v.findViewById(R.id.tv_chat_status);
            iv_chat = (ImageView) v.findViewById(R.id.iv_chat);
            iv_call = (ImageView) v.findViewById(R.id.iv_call);
        }
    }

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
            // With no listener set, a tap does nothing beyond the analytics call.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }

    }

}
