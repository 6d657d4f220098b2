/*
 * Binds a list of RecommendHolderVo records into recycled rows showing an avatar, a name, grade
 * and org name, an optional info block, and call and chat buttons. getView reuses the ItemHolder
 * stored as the row's tag and fills its views from the item at that position. It then attaches a
 * fresh MyClickListener to both buttons and the row container, so each click reports the position,
 * the item and the clicked view to the listener passed at construction. Row margins depend on
 * position, so the first and last rows get extra outer spacing.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.RecommendHolderVo;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.CropCircleTransformation;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

public class HouseRecommendHolderAdapter extends BaseListAdapter<RecommendHolderVo> {

    /**
     * Listener given at construction; it may be null, in which case MyClickListener ignores
     * clicks.
     */
    private OnItemClickListener<RecommendHolderVo> mOnItemClickListener;

    public HouseRecommendHolderAdapter(Context mContext, OnItemClickListener<RecommendHolderVo> onItemClickListener) {
        super(mContext);
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once; recycled rows get their holder back from the tag set
        // here.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_house_recommend_holder_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        RecommendHolderVo item = getItem(position);

        // A null or whitespace-only photo URL skips the loader and sets the default avatar
        // directly, which also replaces any avatar left in a recycled row.
        if (item.photo != null
                && !item.photo.trim().isEmpty()) {
            // Loads the photo cropped to a circle, using the default avatar as both the
            // placeholder and the error image.
            CydetecImageLoader.getInstance(context).load(item.photo)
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


        // The info block is hidden only when remark, capacityHoldInfo and sellerAbility are all
        // empty. Otherwise sellerAbility takes priority and fills the first text alone. Failing
        // that, remark and capacityHoldInfo fill the two texts. For example, an empty
        // sellerAbility with a set remark shows remark, plus whatever capacityHoldInfo holds,
        // which may be blank.
        if(Tools.isEmpty(item.remark) && Tools.isEmpty(item.capacityHoldInfo)
                && Tools.isEmpty(item.sellerAbility)){
            holder.rl_info.setVisibility(View.GONE);
        }else {
            holder.rl_info.setVisibility(View.VISIBLE);
            if (!Tools.isEmpty(item.sellerAbility)) {
                holder.tv_show_count.setText(Tools.trim(item.sellerAbility));
                // Cleared explicitly because a recycled row may still hold the previous item's
                // second text.
                holder.tv_deal_count.setText("");
            } else {
                holder.tv_show_count.setText(Tools.trim(item.remark));
                holder.tv_deal_count.setText(Tools.trim(item.capacityHoldInfo));
            }
        }

        holder.tv_agent_name.setText(Tools.trim(item.name));//经纪人名字
        holder.tv_agent_level.setText(Tools.trim(item.grade));//经纪人等级
        holder.tv_org_name.setText(Tools.trim(item.orgName));//经纪人所属门店

        // New listeners are created on each bind, so a recycled row reports its current position
        // and item rather than the ones it was first built for.
        holder.btn_call.setOnClickListener(new MyClickListener(position, item));
        holder.btn_chat.setOnClickListener(new MyClickListener(position, item));
        holder.ll_container.setOnClickListener(new MyClickListener(position, item));

        // 设置边框样式
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every row gets margin_13 on the left and right. The first row gets margin_18 on top and
        // nothing below, the last row gets margin_15 on top and margin_18 below, and other rows
        // get margin_15 on top only. With a single row, position 0 matches the first case, so it
        // gets no bottom margin.
        if (position == 0) {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), 0);
        } else if (position == getCount() - 1) {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_13), 0);
        }

        // The params are replaced on every bind because a recycled container could otherwise keep
        // margins chosen for a different position.
        holder.ll_container.setLayoutParams(params);

        return convertView;
    }

    /**
     * Captures one row's position and item at bind time; onClick forwards them together with the
     * clicked view, which is the only thing that distinguishes a call, chat or row click.
     */
    private class MyClickListener implements View.OnClickListener {

        public MyClickListener(int position, RecommendHolderVo item) {
            this.mPosition = position;
            this.mItem = item;
        }

        public int mPosition;

        public RecommendHolderVo mItem;

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mPosition, mItem, v);
            }
        }
    }

    /**
     * Caches the row's child views, found once when the row is inflated, so rebinding avoids
     * repeated lookups.
     */
    private static class ItemHolder {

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

        public LinearLayout ll_container;// 容器界面

        public ImageView iv_avatar;//经纪人头像

        public ImageView cb_is_checked;//是否选中

        public TextView tv_agent_name;//名字

        public TextView tv_agent_level;//等级

        public TextView tv_org_name;//门店

        public ImageView btn_chat;//聊天按钮

        public ImageView btn_call;//打电话按钮

        /**
         * Shows sellerAbility when it is present, otherwise remark.
         */
        public TextView tv_show_count;//带看次数

        /**
         * Shows capacityHoldInfo, or stays blank when sellerAbility is present.
         */
        public TextView tv_deal_count;//成交单数

        public RelativeLayout rl_info;//带看次数 成交单数
    }

}
