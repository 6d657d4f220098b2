/*
 * Binds WorkmateListInfo contacts into rows with a circular avatar, a name and an optional org
 * name. getView reuses the ItemHolder from the row's tag, hands the divider and margin_10 to the
 * inherited lastPositionDividerFull, and fills the views. It then sets a listener on the whole row
 * that reports the position, item and view to the listener passed at construction.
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
import com.torneza.util.UIUtils;

public class LatestChatUserListAdapter extends BaseListAdapter<WorkmateListInfo> {

    /**
     * May be null; clicks are then ignored.
     */
    private OnItemClickListener<WorkmateListInfo> mItemClickListener;

    public LatestChatUserListAdapter(Context mContext, OnItemClickListener<WorkmateListInfo> onItemClickListener) {
        super(mContext);
        this.mItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.latest_chat_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        WorkmateListInfo item = getItem(position);

        lastPositionDividerFull(position, holder.iv_divider, UIUtils.getDimens(R.dimen.margin_10));

        // A null or blank avatar URL sets the default avatar directly, which also replaces an
        // avatar left in a recycled row. Otherwise the URL is loaded circle-cropped, with the
        // default avatar as placeholder and error image. Unlike the other adapters in this
        // package, this request is not tagged with the context.
        if(item.getAvatar() != null
                && !item.getAvatar().trim().isEmpty()) {
            CydetecImageLoader.getInstance(context).load(item.getAvatar())
                    .placeholder(R.drawable.img_avatar_new)
                    .error(R.drawable.img_avatar_new)
                    .transform(new CropCircleTransformation())
                    .centerCrop()
                    .fit()
                    .into(holder.iv_avatar);
        } else {
            holder.iv_avatar.setImageResource(R.drawable.img_avatar_new);
        }

        holder.tv_agent_name.setText(Tools.trim(item.getName()));

        // The org line is hidden when empty, so a name-only row takes no space for it; VISIBLE is
        // set back explicitly because a recycled row may have been hidden.
        if (Tools.isEmpty(item.getOrg_name())) {
            holder.tv_org_name.setVisibility(View.GONE);
        } else {
            holder.tv_org_name.setVisibility(View.VISIBLE);
            holder.tv_org_name.setText(Tools.trim(item.getOrg_name()));
        }

        // The listener goes on the whole row view and is rebuilt on each bind, so it carries the
        // current position and item.
        convertView.setOnClickListener(new MyClickListener(position, item));
        return convertView;
    }

    /**
     * Holds the position and item captured at bind time and forwards them with the clicked view.
     */
    private class MyClickListener implements View.OnClickListener {

        public MyClickListener(int position, WorkmateListInfo item) {
            this.mPosition = position;
            this.mItem = item;
        }

        public int mPosition;

        public WorkmateListInfo mItem;

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }
    }

    private static class ItemHolder {

        public ItemHolder(View v) {
            iv_avatar = (ImageView) v.findViewById(R.id.iv_avatar);
            tv_agent_name = (TextView) v.findViewById(R.id.tv_agent_name);
            tv_org_name = (TextView) v.findViewById(R.id.tv_org_name);
            iv_divider = (ImageView) v.findViewById(R.id.iv_divider);
        }

        public ImageView iv_avatar;//经纪人头像

        public TextView tv_agent_name;//名字

        public TextView tv_org_name;//门店

        public ImageView iv_divider;//分割线
    }
}
