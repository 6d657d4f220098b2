/*
 * Shows each agent as a 40dp round avatar and loads the agent's avatar URL into it, using a
 * default image chosen from sex and type. A tap on an avatar goes to the optional item-click
 * listener with the row's position and item.
 */
package com.torneza.newhouse.ui.app.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.util.CropCircleTransformation;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.model.bean.NewHouseAgentItem;
import com.torneza.newhouse.utils.CydetecImageLoader;
import com.cydetec.common.utils.device.DensityUtil;

public class AgentAvatarAdapter extends BaseListAdapter<NewHouseAgentItem> {
	
	private OnItemClickListener<NewHouseAgentItem> mOnItemClickListener;
	
	public AgentAvatarAdapter(Context context) {
		// Without a listener, tapping an avatar does nothing.
		this(context, null);
	}
	
	public AgentAvatarAdapter(Context context, OnItemClickListener<NewHouseAgentItem> onItemClickListener) {
		super(context);
		mOnItemClickListener = onItemClickListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new ImageView is built on every call, so no recycled view
		// carries an earlier click listener or image load.
		ImageView iv_avator = new ImageView(context);
		iv_avator.setLayoutParams(new AbsListView.LayoutParams(DensityUtil.dip2px(context, 40), DensityUtil.dip2px(context, 40)));
		final NewHouseAgentItem item = getItem(position);
		iv_avator.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null != mOnItemClickListener) {
					mOnItemClickListener.onItemClick(position, item, v);
				}
			}
		});
		// The same default avatar is used while the image loads and if loading fails.
		int holderRes = UIUtils.getDefaultAvator(item.sex, item.type);
		CydetecImageLoader.getInstance(context).load(CydetecImageLoader.checkAndHandleUrl(item.avatar))
				.placeholder(holderRes)
				.error(holderRes)
				.transform(new CropCircleTransformation())
				.centerCrop()
				.fit()
				.tag(context)
				.into(iv_avator);
		
		return iv_avator;
	}
	
}
