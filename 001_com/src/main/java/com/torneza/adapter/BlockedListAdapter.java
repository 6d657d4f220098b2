/*
 * Binds blocked-agent rows: each row shows the agent's name and two clickable text views. Every
 * click is forwarded to the listener given at construction, together with an action code and the
 * row's item. Rows reuse inflated views through an ItemHolder kept in the view's tag.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.torneza.im.ui.self.model.AgentBlockInfoVo;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 阻止名单列表适配器
 */
public class BlockedListAdapter extends BaseListAdapter<AgentBlockInfoVo> {

	/**
	 * Action codes passed as the first argument of onItemClick; they tell which text view was
	 * tapped, not the row index.
	 */
	public static final int USER_PROFILE = 1;
	public static final int REMOVE_BLOCK = 2;
	private Context mContext;
    private OnItemClickListener<AgentBlockInfoVo> mItemClickListener;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public BlockedListAdapter(Context context, OnItemClickListener<AgentBlockInfoVo> mOnItemClickListener) {
		super(context);
		this.mItemClickListener = mOnItemClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
		ItemHolder itemHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_blocked_list_item, parent, false);
			// The holder is stored as the tag so the else branch can retrieve it when the row is
			// recycled.
			itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}

		// 获取某个项
		AgentBlockInfoVo mItem = getItem(position);

		itemHolder.mAgentName.setText(mItem.name);
		// New listeners are created on every bind so a recycled row always reports the item it
		// currently shows, not the one it was first inflated for.
		itemHolder.mAgentDetail.setOnClickListener(new MyClickListener(USER_PROFILE, mItem));
		itemHolder.mRemoveBlock.setOnClickListener(new MyClickListener(REMOVE_BLOCK, mItem));

		return convertView;
	}

	public static class ItemHolder {
		public MyTextView mAgentName;
		public MyTextView mAgentDetail;
		public MyTextView mRemoveBlock;

		static {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public ItemHolder(View view) {
			mAgentName = (MyTextView) view.findViewById(R.id.tv_agent_name);
			mAgentDetail = (MyTextView) view.findViewById(R.id.tv_agent_detail);
			mRemoveBlock = (MyTextView) view.findViewById(R.id.tv_unblocked);
		}
	}

	/**
	 * 自动义的点击监听类
	 * 
	 */
	private class MyClickListener implements View.OnClickListener {
		public int mPosition;
		public AgentBlockInfoVo mItem;

		public MyClickListener(int position, AgentBlockInfoVo item) {
			mPosition = position;
			mItem = item;
		}

		@Override
		public void onClick(View v) {
			AnalyticsEventsBridge.onViewClick(v);
			// With no listener supplied, taps are ignored after the analytics call.
			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(mPosition, mItem, v);
			}
		}
	}
}
