/*
 * Lists coworkers in search results, each row showing a round avatar, the name and, when present,
 * the organisation name. getView reuses a holder kept in the row's tag and rebinds all views for
 * the item at that position. A tap on the row reaches the OnItemClickListener through a per-bind
 * MyClickListener that carries the position and item.
 */
package com.torneza.im.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.CropCircleTransformation;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.StringUtil;
import com.prinono.libbusiness.util.ImageUtil;

/**
 *
 * @desc 搜索同事界面
 */
public class ChooseSearchWorkmateListAdapter extends BaseListAdapter<AgentInfoVo> {

    private OnItemClickListener<AgentInfoVo> mItemClickListener;

    public ChooseSearchWorkmateListAdapter(Context context, OnItemClickListener<AgentInfoVo> mItemClickListener) {
        super(context);
        this.mItemClickListener = mItemClickListener;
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
        AgentInfoVo item = getItem(position);

        // Hands the position, the divider view and the margin_10 dimension to a base class helper
        // that lays out the divider for the row.
        lastPositionDividerFull(position, holder.iv_divider, UIUtils.getDimens(R.dimen.margin_10));

        holder.tv_agent_name.setText(StringUtil.trim(item.name));

        // A null or blank avatar URL skips the load and shows the default avatar, which also
        // clears any image left on a recycled row.
        if (item.avatar != null && !item.avatar.trim().isEmpty()) {
            ImageUtil.getInstance(context).load(item.avatar)
                    .placeholder(R.drawable.img_avatar_new)
                    .error(R.drawable.img_avatar_new)
                    .transform(new CropCircleTransformation())
                    .centerCrop()
                    .fit()
                    .tag(context)
                    .into(holder.iv_avatar);
        } else {
            holder.iv_avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.img_avatar_new));
        }

        // The label is made visible again in the other branch because a recycled row may have been
        // hidden by an earlier item.
        if (StringUtil.isEmpty(item.orgName)) {
            holder.tv_org_name.setVisibility(View.GONE);
        } else {
            holder.tv_org_name.setVisibility(View.VISIBLE);
            holder.tv_org_name.setText(StringUtil.trim(item.orgName));
        }

        // A new listener is set on each bind so a recycled row reports its current position and
        // item.
        convertView.setOnClickListener(new MyClickListener(position, item));
        return convertView;
    }

    /**
     * Captures the position and item at bind time; the outer listener may be null, and then taps
     * do nothing.
     */
    private class MyClickListener implements View.OnClickListener {
        public int mPosition;
        public AgentInfoVo mItem;

        public MyClickListener(int position, AgentInfoVo item) {
            this.mPosition = position;
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (null != mItemClickListener) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }
    }

    /**
     * Caches the row's views on first inflation so recycled rows skip the findViewById lookups.
     */
    private static class ItemHolder {
        public ImageView iv_avatar;
        public TextView tv_agent_name;
        public ImageView iv_divider;
        public TextView tv_org_name;

        public ItemHolder(View view) {
            iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tv_agent_name = (TextView) view.findViewById(R.id.tv_agent_name);
            tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);
            iv_divider = (ImageView) view.findViewById(R.id.iv_divider);
        }
    }
}
