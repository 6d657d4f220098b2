/*
 * Supplies two fixed rows at the top of a message list: the house feed at position 0 and the
 * customer feed at any other position. Each row is built from a summary read from shared
 * preferences on every bind. getView fills in the avatar, title, latest feed text, time and an
 * unread badge. Clicks go to the listener with the row position and a null item.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.MsgFeedBean;
import com.torneza.model.bean.MsgPushFeedBean;
import com.torneza.ui.itf.OnItemClickListener;
import com.cydetec.common.utils.base.DateUtil;

public class MessageListTopAdapter extends BaseListAdapter<MsgPushFeedBean> {
    private OnItemClickListener<MsgPushFeedBean> mOnItemClickListener;

	public MessageListTopAdapter(Context context, OnItemClickListener<MsgPushFeedBean> onItemClickListener) {
		super(context);
		this.mOnItemClickListener = onItemClickListener;
	}
	
	@Override
	public int getCount() {
		// Always two rows, whatever the base list holds.
		return 2;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fragment_message_list_item, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		if (position == 0) {
			// Read fresh on every bind, so calling notifyDataSetChanged after the stored data
			// changes is what refreshes this row.
			MsgPushFeedBean item = MyApplication.getInstance().getSharedPreferencesFactory().getHousePushFeedData();
			MsgFeedBean feedItem = item.msgFeedBean;
			holder.iv_avatar.setImageResource(R.drawable.icon_house_feed);
			holder.tv_agent_name.setText(R.string.house_feed);
			// The badge count sums the buy and rent unread counters; for example, 3 and 2 show 5.
			int unReadNum = item.unReadNumBuy + item.unReadNumRent;
			
			if (feedItem != null) {
				if (unReadNum > 0) {
					holder.tv_unreadcount.setVisibility(View.VISIBLE);
					holder.tv_unreadcount.setText(""+unReadNum);
				} else {
					// INVISIBLE rather than GONE keeps the badge's space, so the row layout stays
					// in place when the count is zero.
					holder.tv_unreadcount.setVisibility(View.INVISIBLE);
				}
				
				holder.tv_timestamp.setVisibility(View.VISIBLE);
				holder.tv_timestamp.setText(DateUtil.getChatTime(feedItem.time));
				// Content shows as key:info; for example, key price and info down give price:down.
				holder.tv_msg_content.setText(feedItem.key+":"+feedItem.info);
			}else {
				holder.tv_timestamp.setVisibility(View.GONE);
				holder.tv_unreadcount.setVisibility(View.GONE);
				holder.tv_msg_content.setText(R.string.no_house_feed_tips);
			}
		}else {
			// Same steps as the house row, using the customer feed data, icon and strings.
			MsgPushFeedBean item = MyApplication.getInstance().getSharedPreferencesFactory().getCustomerPushFeedData();
			MsgFeedBean feedItem = item.msgFeedBean;
			holder.iv_avatar.setImageResource(R.drawable.icon_customer_feed);
			holder.tv_agent_name.setText(R.string.customer_feed);
			int unReadNum = item.unReadNumBuy + item.unReadNumRent;
			if (feedItem != null) {
				if (unReadNum > 0) {
					holder.tv_unreadcount.setVisibility(View.VISIBLE);
					holder.tv_unreadcount.setText(""+unReadNum);
				} else {
					holder.tv_unreadcount.setVisibility(View.INVISIBLE);
				}
				
				holder.tv_timestamp.setVisibility(View.VISIBLE);
				holder.tv_timestamp.setText(DateUtil.getChatTime(feedItem.time));
				holder.tv_msg_content.setText(feedItem.key+":"+feedItem.info);
			}else {
				holder.tv_timestamp.setVisibility(View.GONE);
				holder.tv_msg_content.setText(R.string.no_customer_feed_tips);
				holder.tv_unreadcount.setVisibility(View.GONE);
			}
		}

		// These layout fields are not used by either row and are hidden on every bind.
		holder.tv_org_name.setVisibility(View.GONE);
		holder.tv_chat_status.setVisibility(View.GONE);
		
		// A new listener per bind captures the current position. The item passed is null, so
		// listeners must tell the two rows apart by position.
		convertView.setOnClickListener(new MyOnClickListener(position, null));
		return convertView;
	}

	public static class ItemHolder {
		public ImageView iv_avatar;
		public TextView tv_agent_name;
		public TextView tv_org_name;
		public TextView tv_chat_status;
		public TextView tv_timestamp;
		public TextView tv_msg_content;
		public TextView tv_unreadcount;

		public ItemHolder(View view) {
			iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
			tv_agent_name = (TextView) view.findViewById(R.id.tv_agent_name);
			tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);
			tv_chat_status = (TextView) view.findViewById(R.id.tv_chat_status);
			tv_timestamp = (TextView) view.findViewById(R.id.tv_timestamp);
			tv_msg_content = (TextView) view.findViewById(R.id.tv_chat_content);
			tv_unreadcount = (TextView) view.findViewById(R.id.tv_unread_count);
		}
	}
	/**
	 * Holds the position and item given at bind time and passes both to the adapter's listener on
	 * click.
	 */
	private class MyOnClickListener implements View.OnClickListener{  
        private int position;
        private MsgPushFeedBean item;
  
        public MyOnClickListener(int position, MsgPushFeedBean item) {  
            this.position = position;  
            this.item=item;  
        }  
  
        @Override  
        public void onClick(View v) {  
        	mOnItemClickListener.onItemClick(position, item, v);  
        }  
  
    }
}
