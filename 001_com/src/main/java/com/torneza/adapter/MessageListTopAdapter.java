/*
 * Shows two fixed message rows, a house feed at position 0 and a customer feed at every other
 * position, whose contents are read from BaseSharedPreferences on each bind rather than from the
 * adapter's items. Each row shows an icon, a title, the latest message as key and info, its time,
 * and an unread badge. Clicks go to the callback given at construction with the row position and a
 * null item, so the callback must tell the two rows apart by position.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.message.model.MsgFeedBean;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.MsgPushFeedBean;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class MessageListTopAdapter extends BaseListAdapter<MsgPushFeedBean> {

    /**
     * Called on every row click; it is used without a null check.
     */
    private OnItemClickListener<MsgPushFeedBean> mOnItemClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MessageListTopAdapter(Context context, OnItemClickListener<MsgPushFeedBean> itemClickListener) {
        super(context);
        this.mOnItemClickListener = itemClickListener;
    }

    // Fixed rows: house feed and customer feed
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_message_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        
        if (position == 0) {
        	// Saved feed data is read again on every bind, so a redraw picks up the latest stored
        	// counts and message.
        	MsgPushFeedBean houseFeedData = BaseSharedPreferences.getHousePushFeedData();
        	MsgFeedBean houseFeed = houseFeedData.msgFeedBean;
        	holder.iv_avatar.setImageResource(R.drawable.icon_house_feed);
        	holder.tv_agent_name.setText(R.string.house_feed);
        	// The badge adds buy and rent counts, so 2 buy and 3 rent unread show "5".
        	int unreadCount = houseFeedData.unReadNumBuy + houseFeedData.unReadNumRent;
        	// Without a stored message the timestamp and badge are hidden and the unread count is
        	// not shown, even if it is above zero.
        	if (houseFeed != null) {
        		if (unreadCount > 0) {
        			holder.tv_unreadcount.setVisibility(View.VISIBLE);
        			holder.tv_unreadcount.setText(unreadCount + "");
        		} else {
        			// INVISIBLE keeps the badge's space in the layout, unlike GONE in the
        			// no-message branch.
        			holder.tv_unreadcount.setVisibility(View.INVISIBLE);
        		}
                holder.tv_timestamp.setVisibility(View.VISIBLE);
                holder.tv_timestamp.setText(DateUtil.getDateString(houseFeed.time, null, null, null));
                holder.tv_msg_content.setText(houseFeed.key + ":" + houseFeed.info);
            } else {
                holder.tv_timestamp.setVisibility(View.GONE);
                holder.tv_unreadcount.setVisibility(View.GONE);
                holder.tv_msg_content.setText(R.string.no_new_message);
            }
        } else {
        	// Mirrors the house feed branch using the customer feed's saved data, icon and title.
        	MsgPushFeedBean customerFeedData = BaseSharedPreferences.getCustomerPushFeedData();
         	MsgFeedBean customerFeed = customerFeedData.msgFeedBean;
         	holder.iv_avatar.setImageResource(R.drawable.icon_customer_feed);
         	holder.tv_agent_name.setText(R.string.customer_feed);
         	 int unreadCount = customerFeedData.unReadNumBuy + customerFeedData.unReadNumRent;
             if (customerFeed != null) {
             	if (unreadCount > 0) {
         			holder.tv_unreadcount.setVisibility(View.VISIBLE);
         			holder.tv_unreadcount.setText(unreadCount + "");
         		} else {
         			holder.tv_unreadcount.setVisibility(View.INVISIBLE);
         		}
                 holder.tv_timestamp.setVisibility(View.VISIBLE);
                 holder.tv_timestamp.setText(DateUtil.getDateString(customerFeed.time, null, null, null));
                 holder.tv_msg_content.setText(customerFeed.key + ":" + customerFeed.info);
             } else {
                 holder.tv_timestamp.setVisibility(View.GONE);
                 holder.tv_msg_content.setText(R.string.no_new_message);
                 holder.tv_unreadcount.setVisibility(View.GONE);
             }
        }

         // The shared row layout has org name and chat status views that these rows never use, so
         // they are always hidden.
         holder.tv_org_name.setVisibility(View.GONE);

        holder.tv_chat_status.setVisibility(View.GONE);
        // The item passed is always null, so the callback receives only the position to go on.
        convertView.setOnClickListener(new MyOnClickListener(position, null));
        return convertView;
    }
    /**
     * Holds the row position and item captured when the row was bound and forwards them to the
     * adapter's callback.
     */
    private class MyOnClickListener implements View.OnClickListener {
    	private int position;
    	private MsgPushFeedBean item;
        public MyOnClickListener(int position, MsgPushFeedBean item) {
			this.position = position;
			this.item = item;
		}
        @Override
        public void onClick(View v) {
        	AnalyticsEventsBridge.onViewClick(v);
        	mOnItemClickListener.onItemClick(position, item, v);
        }
    }

    /**
     * Caches the row's child views; the message content field is bound to the tv_chat_content
     * view.
     */
    public static class ItemHolder {
        public ImageView iv_avatar;
        public TextView tv_agent_name, tv_org_name, tv_chat_status;
        public TextView tv_timestamp, tv_unreadcount, tv_msg_content;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder (View view) {
            iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tv_agent_name = (TextView) view.findViewById(R.id.tv_agent_name);
            tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);
            tv_chat_status = (TextView) view.findViewById(R.id.tv_chat_status);
            tv_timestamp = (TextView) view.findViewById(R.id.tv_timestamp);
            tv_msg_content = (TextView) view.findViewById(R.id.tv_chat_content);
            tv_unreadcount = (TextView) view.findViewById(R.id.tv_unread_count);
           

        }
    }
}
