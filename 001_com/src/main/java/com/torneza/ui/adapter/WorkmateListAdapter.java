/*
 * Builds colleague rows showing an avatar, the name, an optional organisation line, an online or
 * offline label, and chat and call icons. getView inflates a row or reuses one, caching its child
 * views in an ItemHolder stored as the view tag. It loads the avatar through the shared image
 * loader, using a default picked from sex and type. Taps on either icon are forwarded to the
 * listener given to the constructor, together with the row's position and item.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.sdk.bean.WorkmateListInfo;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.CropCircleTransformation;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.Tools;

public class WorkmateListAdapter extends BaseListAdapter<WorkmateListInfo> {

    private Context mContext;
    private OnItemClickListener<WorkmateListInfo> mItemClickListener;

    public WorkmateListAdapter(Context context, OnItemClickListener<WorkmateListInfo> listener) {
        super(context);
        mContext = context;
        mItemClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // Only a null convertView is inflated. A reused view already carries its holder in the
        // tag, set on the branch above.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_workmate_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        WorkmateListInfo item = getItem(position);
        String sex;
        // A missing or empty sex falls back to "M", so getDefaultAvator always receives a
        // non-empty value.
        if(Tools.isEmpty(item.getSex())){
           sex = "M";
        }else{
            sex = item.getSex();
        }
        int defaultAvator = Tools.getDefaultAvator(sex, item.getType());
        // A null or empty URL cancels a load still pending on the recycled row and shows the
        // default avatar. Otherwise the default is used as the placeholder and on error.
        if (item.getAvatar() == null || item.getAvatar().isEmpty()) {
            CydetecImageLoader.getInstance(mContext).cancelRequest(holder.iv_avatar);
            holder.iv_avatar.setImageResource(defaultAvator);
        } else {
            // The loaded image is fitted to the view, center-cropped and cut into a circle. The
            // default avatar shows while loading and again if the load fails.
            CydetecImageLoader.getInstance(mContext).
                    load(item.getAvatar()).
                    placeholder(defaultAvator).
                    error(defaultAvator).
                    transform(new CropCircleTransformation()).
                    centerCrop().fit()
                    .tag(mContext)
                    .into(holder.iv_avatar);
        }

        holder.tv_agent_name.setText(Tools.trim(item.getName()));
        // Visibility is set on both branches because a recycled row may have been hidden while it
        // showed an item with no organisation.
        if (Tools.isEmpty(item.getOrg_name())) {
            holder.tv_org_name.setVisibility(View.GONE);
        } else {
            holder.tv_org_name.setVisibility(View.VISIBLE);
            holder.tv_org_name.setText(Tools.trim(item.getOrg_name()));
        }

        // Only status 1 counts as online; every other value, including 0 or an unknown code, shows
        // offline.
        if(item.getChatStatus() == 1) {
            holder.tv_chat_status.setText(R.string.chat_online);
        }else{
            holder.tv_chat_status.setText(R.string.chat_offline);
        }
        // A new listener is made on each bind, capturing this position and item, so a reused row
        // reports its current data and not what it showed earlier. Both icons share it, and the
        // receiver tells them apart by the view argument.
        MyClickListener listener = new MyClickListener(position, item);
        holder.iv_chat.setOnClickListener(listener);
        holder.iv_call.setOnClickListener(listener);

        return convertView;

    }


    /**
     * This is a non-static inner class, so it reads the adapter's mItemClickListener when the
     * click happens, not when the row is bound.
     */
    private class MyClickListener implements View.OnClickListener {
        public int mPosition;
        public WorkmateListInfo mItem;

        public MyClickListener(int position, WorkmateListInfo item) {
            mPosition = position;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // With no listener supplied, taps on the icons do nothing.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }
    }


    private static class ItemHolder {
        public ImageView iv_avatar;
        public TextView tv_agent_name;
        public TextView tv_org_name;
        public TextView tv_chat_status;
        public ImageView iv_chat;
        public ImageView iv_call;

        public ItemHolder(View view) {
            iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tv_agent_name = (TextView) view.findViewById(R.id.tv_agent_name);
            tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);
            tv_chat_status = (TextView) view.findViewById(R.id.tv_chat_status);
            iv_chat = (ImageView) view.findViewById(R.id.iv_chat);
            iv_call = (ImageView) view.findViewById(R.id.iv_call);
        }

    }
}
