/*
 * Shows a ListView of agents, one row per AgentInfoVo, with avatar, name, level and organisation.
 * getView reuses a recycled row and its ItemHolder when given one, fills the row from the item at
 * that position, and sets the row's background piece and margins by position. Each bind attaches a
 * new MyClickListener that forwards the position and item to the OnItemClickListener passed to the
 * constructor.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.CropCircleTransformation;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;

public class AccompanyListAdapter extends BaseListAdapter<AgentInfoVo> {
    private Context mContext;
    OnItemClickListener<AgentInfoVo> mItemClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AccompanyListAdapter(Context context, OnItemClickListener<AgentInfoVo> itemClickListener) {
        super(context);
        mContext = context;
        mItemClickListener = itemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        // Without a recycled view, a row is inflated and its ItemHolder stored as the view's tag.
        // Otherwise the holder is read back from the tag, so every row handled here carries one.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_accompany_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        AgentInfoVo item = getItem(position);
        // A new listener is made on each bind, so a click reports this bind's position and item,
        // not those from the row's earlier use.
        holder.ll_container.setOnClickListener(new MyClickListener(position, item));
        holder.tv_agent_name.setText(StringUtil.trim(item.name));
        // The level is shown with an "M" prefix, so a level of "3" reads "M3".
        holder.tv_agent_level.setText("M" + StringUtil.trim(item.level));
        holder.tv_org_name.setText(StringUtil.trim(item.orgName));
        // A null or blank avatar URL skips loading and sets the default avatar directly. This also
        // replaces any image left from a recycled row.
        if (item.avatar != null && !item.avatar.trim().isEmpty()) {
            ImageUtil.getInstance(mContext).load(item.avatar)
                    .placeholder(R.drawable.img_avatar_new)
                    .error(R.drawable.img_avatar_new)
                    .transform(new CropCircleTransformation())
                    .centerCrop()
                    .fit()
                    .tag(context)
                    .into(holder.iv_avatar);
        } else {
            holder.iv_avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_avatar_new));
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rows join into one card. Row 0 takes the top piece with an 18-margin above, and the last
        // row takes the bottom piece with one below. Rows in between take the middle piece, pulled
        // up 0.7dp to overlap the row above. A one-item list takes the top branch.
        if (position == 0) {
            holder.ll_container.setBackground(UIUtils.getDrawable(R.drawable.bg_content_top));
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), 0);
        } else if (position == getCount() - 1) {
            holder.ll_container.setBackground(UIUtils.getDrawable(R.drawable.bg_content_bottom));
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), 0, UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else {
            holder.ll_container.setBackground(UIUtils.getDrawable(R.drawable.bg_content_middle));
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(context, 0.7f), UIUtils.getDimens(R.dimen.margin_13), 0);
        }
        holder.ll_container.setLayoutParams(params);

        return convertView;
    }

    private static class ItemHolder {
        public LinearLayout ll_container;
        public ImageView iv_avatar;
        public TextView tv_agent_name;
        public TextView tv_agent_level;
        public TextView tv_org_name;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View itemView) {
            ll_container = (LinearLayout) itemView.findViewById(R.id.ll_container);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tv_agent_name = (TextView) itemView.findViewById(R.id.tv_agent_name);
            tv_agent_level = (TextView) itemView.findViewById(R.id.tv_agent_level);
            tv_org_name = (TextView) itemView.findViewById(R.id.tv_org_name);
        }
    }

    /**
     * Keeps the position and item it was built with and passes them, with the clicked view, to the
     * adapter's listener.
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
            AnalyticsEventsBridge.onViewClick(v);
            mItemClickListener.onItemClick(mPosition, mItem, v);
        }
    }
}
