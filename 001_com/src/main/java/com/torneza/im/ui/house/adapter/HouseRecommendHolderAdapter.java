/*
 * Shows a list of people in ListView rows, each with an avatar, name, grade, organisation, an
 * optional info block, and call and chat buttons. Each row view caches its child lookups in an
 * ItemHolder stored as the view tag. Taps on the call button, the chat button and the whole row go
 * to the one OnItemClickListener given at construction, along with the position, the item and the
 * tapped view. The caller tells the three apart by that view. Row margins depend on where the row
 * sits, so the list reads as spaced cards.
 */
package com.torneza.im.ui.house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.CropCircleTransformation;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.RecommendHolderVo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;

public class HouseRecommendHolderAdapter extends BaseListAdapter<RecommendHolderVo> {

    private OnItemClickListener<RecommendHolderVo> mOnItemClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HouseRecommendHolderAdapter(Context context, OnItemClickListener<RecommendHolderVo> onItemClickListener) {
        super(context);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        // A fresh view gets a new holder stored in its tag, and a reused view gets its holder back
        // from the tag. This skips repeated findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_house_recommend_holder_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        RecommendHolderVo item = getItem(position);

        // A non-blank photo is loaded asynchronously, with the default avatar as placeholder and
        // error image and a circle crop. Otherwise the default avatar is set directly, so a reused
        // row does not keep the previous person's photo.
        if(item.photo != null && !item.photo.trim().isEmpty()){
            ImageUtil.getInstance(context)
                    .load(item.photo)
                    .placeholder(R.drawable.img_avatar_new)
                    .error(R.drawable.img_avatar_new)
                    .transform(new CropCircleTransformation())
                    .centerCrop().fit()
                    .tag(context).into(holder.iv_avatar);
        }else{
            holder.iv_avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.img_avatar_new));
        }

        // The info block is hidden only when remark, capacityHoldInfo and sellerAbility are all
        // empty. If any one of them is present, the block is shown.
        if(StringUtil.isEmpty(item.remark)
                && StringUtil.isEmpty(item.capacityHoldInfo)
                && StringUtil.isEmpty(item.sellerAbility)){
            holder.rl_info.setVisibility(View.GONE);
        }else{
            holder.rl_info.setVisibility(View.VISIBLE);

            // sellerAbility takes priority over the other two. For example, with sellerAbility "A"
            // and remark "B", the first text shows "A" and the second is cleared. With no
            // sellerAbility, remark and capacityHoldInfo fill the two texts.
            if(!StringUtil.isEmpty(item.sellerAbility)){
                holder.tv_show_count.setText(StringUtil.trim(item.sellerAbility));
                holder.tv_deal_count.setText("");
            }else{
                holder.tv_show_count.setText(StringUtil.trim(item.remark));
                holder.tv_deal_count.setText(StringUtil.trim(item.capacityHoldInfo));
            }
        }

        holder.tv_agent_name.setText(StringUtil.trim(item.name));
        holder.tv_agent_level.setText(StringUtil.trim(item.grade));
        holder.tv_org_name.setText(StringUtil.trim(item.orgName));

        // A new listener is made on each bind, so it carries this row's current position and item
        // even when the view is reused for another row.
        holder.btn_call.setOnClickListener(new MyClickListener(position, item));
        holder.btn_chat.setOnClickListener(new MyClickListener(position, item));
        holder.ll_container.setOnClickListener(new MyClickListener(position, item));

        // The side margins are always margin_13. Row 0 gets a margin_18 top, the last row gets a
        // margin_15 top and a margin_18 bottom, and the other rows get a margin_15 top. A single
        // row takes the first branch, so it has no bottom margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position == 0) {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18),
                    UIUtils.getDimens(R.dimen.margin_13), 0);
        } else if (position == getCount() -1 ){
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18));
        } else {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_13), 0);
        }
        holder.ll_container.setLayoutParams(params);

        return convertView;
    }

    /**
     * Holds the child views looked up once per inflated row.
     */
    private static class ItemHolder {
        public ImageView cb_is_checked;
        public ImageView iv_avatar;
        public TextView tv_agent_name;
        public TextView tv_agent_level;
        public TextView tv_org_name;
        public ImageView btn_chat;
        public ImageView btn_call;
        public TextView tv_show_count;
        public TextView tv_deal_count;
        public RelativeLayout rl_info;
        public LinearLayout ll_container;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View v) {
            ll_container = (LinearLayout) v.findViewById(R.id.ll_container);
            iv_avatar = (ImageView) v.findViewById(R.id.iv_avatar);
            cb_is_checked = (ImageView) v.findViewById(R.id.cb_is_checked);
            tv_agent_name = (TextView) v.findViewById(R.id.tv_agent_name);
            tv_agent_level = (TextView) v.findViewById(R.id.tv_agent_level);
            tv_org_name = (TextView) v.findViewById(R.id.tv_org_name);
            btn_chat = (ImageView) v.findViewById(R.id.btn_chat);
            btn_call = (ImageView) v.findViewById(R.id.btn_call);
            tv_show_count = (TextView) v.findViewById(R.id.tv_show_count);
            tv_deal_count = (TextView) v.findViewById(R.id.tv_deal_count);
            rl_info = (RelativeLayout) v.findViewById(R.id.rl_info);
        }
    }

    /**
     * Binds one row's position and item to a click. When no listener was given, taps do nothing.
     */
    private class MyClickListener implements View.OnClickListener {
        public int mPosition;
        public RecommendHolderVo mItem;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public MyClickListener(int position, RecommendHolderVo item) {
            mPosition = position;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            AnalyticsEventsBridge.onViewClick(v);
            if(mOnItemClickListener != null){
                mOnItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }
    }
}
