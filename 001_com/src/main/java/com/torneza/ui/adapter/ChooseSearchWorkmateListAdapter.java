/*
 * Renders each workmate search result as a row showing the name, the avatar and an optional
 * organisation name, and keeps the row's views in a holder stored in the view's tag. getView binds
 * each row and attaches a MyClickListener, which passes the row's position and item to the
 * listener given to the constructor.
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

public class ChooseSearchWorkmateListAdapter extends BaseListAdapter<WorkmateListInfo> {

    /**
     * May be null; clicks are then silently ignored.
     */
    private OnItemClickListener<WorkmateListInfo> mItemClickListener;

    public ChooseSearchWorkmateListAdapter(Context context, OnItemClickListener<WorkmateListInfo> mItemClickListener) {
        super(context);
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;

        // Inflate only when the list gives no recycled row; a recycled row already carries its
        // holder in the tag, so the findViewById lookups run once per inflated row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.latest_chat_list_item, parent, false);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        WorkmateListInfo item = getItem(position);

        lastPositionDividerFull(position, itemHolder.iv_divider, UIUtils
                .getDimens(R.dimen.margin_10));

        itemHolder.tv_agent_name.setText(Tools.trim(item.getName()));
        // A null or blank avatar URL skips the image loader and shows the default avatar directly;
        // otherwise the loader uses that same drawable as placeholder and on error, crops the
        // image to a circle and tags the request with the context.
        if (null != item.getAvatar() && !item.getAvatar().trim().isEmpty()) {
        	CydetecImageLoader.getInstance(context).load(item.getAvatar()).placeholder(R.drawable.img_avatar_new)
        	.error(R.drawable.img_avatar_new).transform(new CropCircleTransformation()).centerCrop().fit().tag(context)
        	.into(itemHolder.iv_avatar);
        } else {
        	itemHolder.iv_avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.img_avatar_new));
        }
        // GONE is set explicitly because a recycled row may still show the previous item's
        // organisation name.
        if (Tools.isEmpty(item.getOrg_name())) {
            itemHolder.tv_org_name.setVisibility(View.GONE);
        } else {
            itemHolder.tv_org_name.setVisibility(View.VISIBLE);
            itemHolder.tv_org_name.setText(Tools.trim(item.getOrg_name()));
        }

        // A new listener is set on every bind so a recycled row never reports the position and
        // item it showed before.
        convertView.setOnClickListener(new MyClickListener(position, item));

        return convertView;
    }

    private static class ItemHolder {
        public ImageView iv_divider;
        public ImageView iv_avatar;
        public TextView tv_agent_name;
        public TextView tv_org_name;

        public ItemHolder(View view) {
            iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tv_agent_name = (TextView) view.findViewById(R.id.tv_agent_name);
            tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);
            iv_divider = (ImageView) view.findViewById(R.id.iv_divider);
        }
    }

    private class MyClickListener implements View.OnClickListener {
        public int mPosition;
        public WorkmateListInfo mItem;

        public MyClickListener(int position, WorkmateListInfo item) {
            mPosition = position;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }
    }
}
