/*
 * Binds broker rows for choosing a receiver: getView recycles rows through an ItemHolder, loads
 * the avatar, shows a checkbox only for brokers that can accept, and fills in name, level,
 * organization and two counts. Taps on the checkbox, the call and chat icons and the whole row all
 * go through MyClickListener to one OnItemClickListener, which tells them apart by the view it
 * receives.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.SysBrokerInfoVo;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

/**
 * 接收人信息列表适配器
 */
public class CustomerReceiverListAdapter extends BaseListAdapter<SysBrokerInfoVo> {
	OnItemClickListener<SysBrokerInfoVo> mItemClickListener;

	public CustomerReceiverListAdapter(Context context, OnItemClickListener<SysBrokerInfoVo> itemClickListener) {
		super(context);
		this.mItemClickListener = itemClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_customer_choose_receiver_list_item, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		SysBrokerInfoVo item = getItem(position);

		// A null, empty or whitespace-only image address shows the default avatar at once;
		// otherwise the loader shows that same avatar while loading and on error, and tags the
		// request with the context.
		if (item.img != null && !item.img.trim().isEmpty()) {
			CydetecImageLoader.getInstance(context).load(item.img).placeholder(R.drawable.img_avatar_new).error(R.drawable.img_avatar_new).centerCrop()
					.fit().tag(context).into(holder.iv_avatar);
		} else {
			holder.iv_avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.img_avatar_new));
		}
		
		// The checkbox is set from item.isChecked on each bind rather than keeping its own state;
		// for brokers that cannot accept, its listener is cleared so a recycled row cannot report
		// taps for a hidden box.
		if (item.canAccept) {
			holder.cb_is_checked.setVisibility(View.VISIBLE);
			holder.cb_is_checked.setChecked(item.isChecked);
			holder.cb_is_checked.setOnClickListener(new MyClickListener(position, item));
		} else {
			holder.cb_is_checked.setVisibility(View.GONE);
			holder.cb_is_checked.setOnClickListener(null);
		}

		holder.tv_agent_name.setText(Tools.trim(item.name));
		holder.tv_agent_level.setText(Tools.trim(item.level));
		holder.tv_org_name.setText(Tools.trim(item.orgName));
		// Concatenating with an empty string turns the counts into text before trimming.
		holder.tv_show_count.setText(Tools.trim("" + item.show30));
		holder.tv_deal_count.setText(Tools.trim("" + item.transfer90));

		// Fresh listeners on each bind keep the position and item current when the row is
		// recycled.
		holder.btn_call.setOnClickListener(new MyClickListener(position, item));
		holder.btn_chat.setOnClickListener(new MyClickListener(position, item));
		holder.ll_container.setOnClickListener(new MyClickListener(position, item));

		// 设置item 之间的间距
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Same spacing rule as the customer list: margin_18 above the first row and below the
		// last, margin_15 above the others; a single row gets only the top gap.
		if (position == 0) {
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), 0);
		} else if (position == getCount() - 1) {
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
		} else {
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_15), UIUtils.getDimens(R.dimen.margin_13), 0);
		}
		holder.ll_container.setLayoutParams(params);
		return convertView;
	}

	private static class ItemHolder {
		public LinearLayout ll_container;
		public ImageView iv_avatar;
		public CheckBox cb_is_checked;
		public TextView tv_agent_name;
		public TextView tv_agent_level;
		public TextView tv_org_name;
		public ImageView btn_chat;
		public ImageView btn_call;
		public TextView tv_show_count;
		public TextView tv_deal_count;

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
	
	private class MyClickListener implements View.OnClickListener {
		public int mPosition;
		public SysBrokerInfoVo mItem;

		public MyClickListener(int position, SysBrokerInfoVo item) {
			this.mPosition = position;
			this.mItem = item;
		}

		@Override
		public void onClick(View v) {
			// With no listener given, taps do nothing.
			if (mItemClickListener != null)
				mItemClickListener.onItemClick(mPosition, mItem, v);
		}
	}
}
