/*
 * Binds broker records to the rows of a receiver-choosing list. Each row shows an avatar, name,
 * level, organisation and two counts, plus a checkbox only for brokers that can accept. The
 * checkbox, the call and chat buttons and the whole row container all forward taps through
 * MyClickListener to the single listener given at construction. Each tap carries the row's
 * position, item and the tapped view, so the listener tells the actions apart by view. The
 * checkbox state is read from item.isChecked on each bind; this adapter never writes that flag.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.SysBrokerInfoVo;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;

public class CustomerReceiverListAdapter extends BaseListAdapter<SysBrokerInfoVo> {
    /**
     * May be null; MyClickListener then ignores taps.
     */
    OnItemClickListener<SysBrokerInfoVo> mItemClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomerReceiverListAdapter(Context context, OnItemClickListener<SysBrokerInfoVo> onItemClickListener) {
        super(context);
        this.mItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_customer_choose_receiver_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        SysBrokerInfoVo item = getItem(position);
        // A blank or whitespace-only image address skips loading and sets the default avatar
        // directly. Otherwise the same drawable serves as placeholder and error image, and the
        // request is tagged with the context.
        if (item.img != null && !item.img.trim().isEmpty()) {
            ImageUtil.getInstance(context).load(item.img).placeholder(R.drawable.img_avatar_new)
                    .error(R.drawable.img_avatar_new).centerCrop().fit().tag(context)
                    .into(holder.iv_avatar);
        } else {
            holder.iv_avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.img_avatar_new));
        }
        // Brokers that cannot accept get a hidden checkbox with its listener removed, so a
        // recycled row does not keep the listener of the broker it showed before.
        if (item.canAccept) {
            holder.cb_is_checked.setVisibility(View.VISIBLE);
            holder.cb_is_checked.setChecked(item.isChecked);
            holder.cb_is_checked.setOnClickListener(new MyClickListener(position, item));
        } else {
            holder.cb_is_checked.setVisibility(View.GONE);
            holder.cb_is_checked.setOnClickListener(null);
        }
        holder.tv_agent_name.setText(StringUtil.trim(item.name));
        holder.tv_agent_level.setText(StringUtil.trim(item.level));
        holder.tv_org_name.setText(StringUtil.trim(item.orgName));
        // The counts are concatenated with an empty string to make text. Passing the int straight
        // to setText would make Android treat it as a string resource id.
        holder.tv_show_count.setText(StringUtil.trim("" + item.show30));
        holder.tv_deal_count.setText(StringUtil.trim("" + item.transfer90));
        // Fresh listeners on each bind carry this row's position and item, so taps on a recycled
        // row report the current broker.
        holder.btn_call.setOnClickListener(new MyClickListener(position, item));
        holder.btn_chat.setOnClickListener(new MyClickListener(position, item));
        holder.ll_container.setOnClickListener(new MyClickListener(position, item));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Same margins as the customer list: margin_18 above the first row, margin_18 below the
        // last, and margin_15 between rows. A lone row gets only the top inset.
        if (position == 0) {
            layoutParams.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18),
                    UIUtils.getDimens(R.dimen.margin_13),
                    0);
        } else if (position == getCount() - 1) {
            layoutParams.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18));
        } else {
            layoutParams.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_13),
                    0);
        }

        holder.ll_container.setLayoutParams(layoutParams);

        return convertView;
    }

    private class MyClickListener implements View.OnClickListener {
        public int mPosition;
        public SysBrokerInfoVo mItem;

        public MyClickListener(int position, SysBrokerInfoVo item) {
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
     * Looks up the row's child views once per inflated row; getView then reads them back from the
     * view's tag.
     */
    private static class ItemHolder {
        public LinearLayout ll_container;
        public ImageView iv_avatar;
        public TextView tv_agent_name;
        public TextView tv_agent_level;
        public TextView tv_org_name;
        public ImageView btn_chat;
        public ImageView btn_call;
        public TextView tv_show_count;
        public TextView tv_deal_count;
        public CheckBox cb_is_checked;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View v) {
            ll_container = (LinearLayout) v.findViewById(R.id.ll_container);
            iv_avatar = (ImageView) v.findViewById(R.id.iv_avatar);
            cb_is_checked = (CheckBox) v.findViewById(R.id.cb_is_checked);
            tv_agent_name = (TextView) v.findViewById(R.id.tv_agent_name);
            tv_agent_level = (TextView) v.findViewById(R.id.tv_agent_level);
            tv_org_name = (TextView) v.findViewById(R.id.tv_org_name);
            btn_chat = (ImageView) v.findViewById(R.id.btn_chat);
            btn_call = (ImageView) v.findViewById(R.id.btn_call);
            tv_show_count = (TextView) v.findViewById(R.id.tv_show_count);
            tv_deal_count = (TextView) v.findViewById(R.id.tv_deal_count);
        }
    }
}
