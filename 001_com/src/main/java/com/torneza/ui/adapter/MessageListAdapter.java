package com.torneza.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.ChatStickerBean;
import com.torneza.model.bean.DynamicInfo;
import com.torneza.model.bean.MsgEntrustBean;
import com.torneza.model.bean.PublicEyeEntity;
import com.torneza.util.ConstantUtil;
import com.torneza.util.CropCircleTransformation;
import com.torneza.util.DataUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

/**
 * One row per conversation. The row style is chosen by msgFrom first, then by messageType, and
 * anything unmatched is shown as a chat with a friend.
 */
public class MessageListAdapter extends BaseListAdapter<ChatPersonBean> {

	public MessageListAdapter(Context context) {
		super(context);
	}

	@SuppressLint("SetTextI18n")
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

		ChatPersonBean item = getItem(position);
		// msgFrom is trimmed before every comparison below, so surrounding whitespace does not
		// change which branch is taken.
		String msgFrom = Tools.trim(item.msgFrom);
		if(UIUtils.getString(R.string.house_feed).equals(msgFrom)){
			// 委托房源动态，收盘房源动态
			initFeedData(holder, item, R.drawable.icon_house_feed);
		} else if (UIUtils.getString(R.string.customer_feed).equals(msgFrom)) {
			// 客源动态
			initFeedData(holder, item, R.drawable.icon_customer_feed);
		} else if (UIUtils.getString(R.string.newhouse_house_msgtitle).equals(msgFrom)) {
			// 新房房源
			initFeedData(holder, item, R.drawable.icon_newhouse_dynamic);
		} else if (UIUtils.getString(R.string.newhouse_customer_helper).equals(msgFrom)) {
			// 新房客户帮手
			initFeedData(holder, item, R.drawable.icon_newhouse_customerhelper);
		} else if ("yezhuweituo".equals(msgFrom)) {
			// 房源委托
			DataUtil dataUtil = new DataUtil();
			// initOwnerData accepts a null bean and then shows empty content.
			MsgEntrustBean msgBean = dataUtil.getData(item.content, MsgEntrustBean.class);
			initOwnerData(holder, msgBean, R.drawable.icon_owner_delegation, R.string.owner_entrust_title);
		} else if ("yezhudongtai_agent".equals(msgFrom)) {
			// 房源动态
			DataUtil dataUtil = new DataUtil();
			MsgEntrustBean msgBean = dataUtil.getData(item.content, MsgEntrustBean.class);
			initOwnerData(holder, msgBean, R.drawable.icon_owner_feed, R.string.owner_feed_title);
        } else if ("YueDaiKan".equals(msgFrom)) {
            // 约带看微信单
            DataUtil dataUtil = new DataUtil();
            DynamicInfo msgBean = dataUtil.getData(item.content, DynamicInfo.class);
            // The unread count is passed on because it decides whether this row shows its
            // timestamp and the alert, or a fixed no-arrangement text.
            initArrange(holder, msgBean,item.unreadCount, R.drawable.icon_arrange, R.string.arrange_title);
		} else if (ConstantUtil.PUBLIC_EYE_TYPE.equals(item.messageType)
                || (ConstantUtil.PUBLIC_EYE_OLD_TYPE.equals(item.messageType)&& !"YueDaiKan".equalsIgnoreCase(item.msgFrom))) {
            // 公有云动态
			initPublicEyeItem(holder, item);
		} else {
            //消息好友
            initChatData(holder, item);
        }
		
        // This first value is overwritten by the chain below, which blanks the time for feed rows
        // whose stored feed is absent. The customer feed row is blanked only when both the
        // new-house customer feed and the customer feed are absent.
        holder.tv_timestamp.setText(DateUtil.getChatTime(item.timestamp));
		// 对应消息为空时，时间显示为空
		if(UIUtils.getString(R.string.newhouse_customer_helper).equals(msgFrom)
			&& MyApplication.getInstance().getSharedPreferencesFactory().getNewhouseTuokePushFeedData().msgFeedBean == null){
            holder.tv_timestamp.setText("");
		}else if(UIUtils.getString(R.string.newhouse_house_msgtitle).equals(msgFrom)
			&& MyApplication.getInstance().getSharedPreferencesFactory().getNewhouseHousePushFeedData().msgFeedBean == null){
            holder.tv_timestamp.setText("");
		}else if (UIUtils.getString(R.string.customer_feed).equals(msgFrom)
				&& MyApplication.getInstance().getSharedPreferencesFactory().getNewHouseCustomerPushFeedData().msgFeedBean == null
				&& MyApplication.getInstance().getSharedPreferencesFactory().getCustomerPushFeedData().msgFeedBean == null) {
            holder.tv_timestamp.setText("");
        }else if (UIUtils.getString(R.string.house_feed).equals(msgFrom)
				&& MyApplication.getInstance().getSharedPreferencesFactory().getHousePushFeedData().msgFeedBean == null) {
            holder.tv_timestamp.setText("");
        } else {
            holder.tv_timestamp.setText(DateUtil.getChatTime(item.timestamp));
        }

        if (item.unreadCount > 0) {
            holder.tv_unread_count.setVisibility(View.VISIBLE);
            holder.tv_unread_count.setText(item.unreadCount + "");
        } else {
            holder.tv_unread_count.setVisibility(View.GONE);
        }
        // 状态 4 表示发送失败
        final boolean sendFail = (item.msgStatus == 4);
        holder.iv_msg_status.setVisibility(sendFail ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private static class ItemHolder {
		public ImageView iv_avatar;
		public TextView tv_agent_name;
		public TextView tv_org_name;
		public TextView tv_chat_status;
		public TextView tv_timestamp;
		public TextView tv_chat_content;
		public TextView tv_unread_count;
		public ImageView iv_msg_status;

		public ItemHolder(View view) {
			iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
			tv_agent_name = (TextView) view.findViewById(R.id.tv_agent_name);
			tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);
			tv_chat_status = (TextView) view.findViewById(R.id.tv_chat_status);
			tv_timestamp = (TextView) view.findViewById(R.id.tv_timestamp);
			tv_chat_content = (TextView) view.findViewById(R.id.tv_chat_content);
			tv_unread_count = (TextView) view.findViewById(R.id.tv_unread_count);
			iv_msg_status = (ImageView) view.findViewById(R.id.iv_msg_status);
		}
	}

    /**
     * A null or whitespace-only avatar path shows the default avatar instead of starting a load.
     */
    private void initPublicEyeItem(ItemHolder holder, ChatPersonBean item) {
		holder.tv_org_name.setVisibility(View.GONE);
		holder.tv_chat_status.setVisibility(View.GONE);

        if (item.avastarPath != null && !item.avastarPath.trim().isEmpty()) {
            CydetecImageLoader.getInstance(context)
                    .load(item.avastarPath)
                    .placeholder(R.drawable.img_avatar_new)
                    .error(R.drawable.img_avatar_new)
                    .transform(new CropCircleTransformation())
                    .fit()
                    .tag(context)
                    .into(holder.iv_avatar);
        } else {
            holder.iv_avatar.setImageResource(R.drawable.img_avatar_new);
        }
		holder.tv_agent_name.setText(Tools.trim(item.name));

		DataUtil dataUtil = new DataUtil();
        PublicEyeEntity eyeEntity = dataUtil.getData(item.content, PublicEyeEntity.class);

        holder.tv_chat_content.setText(Tools.trim(eyeEntity.alert));
    }

    private void initChatData(ItemHolder holder, ChatPersonBean item) {
        // An empty sex defaults to "M" so a default avatar can always be chosen.
        String sex = Tools.isEmpty(item.sex)? "M" : item.sex;
        int avatorHolder = Tools.getDefaultAvator(sex, item.usertype);

        if (item.avastarPath != null && !item.avastarPath.trim().isEmpty()) {
            CydetecImageLoader.getInstance(context)
                    .load(item.avastarPath)
                    .placeholder(avatorHolder)
                    .error(avatorHolder)
                    .transform(new CropCircleTransformation())
                    .centerCrop()
                    .fit()
                    .tag(context)
                    .into(holder.iv_avatar);
        } else {
            holder.iv_avatar.setImageDrawable(UIUtils.getDrawable(avatorHolder));
        }

        // A remark takes precedence over the name. An empty name falls back to the unknown-user
        // text.
        if (!Tools.isEmpty(item.remark)) {
            holder.tv_agent_name.setText(Tools.trim(item.remark));
        } else {
            holder.tv_agent_name.setText(Tools.isEmpty(item.name)? UIUtils.getString(R.string.unknow_user) : Tools.trim(item.name));
        }

        String orgName = Tools.trim(item.orgName);
        // Status 2 and 3 replace the organisation with a status tip. Any other status keeps the
        // trimmed orgName, and an empty result hides the field.
        switch (item.userStatus) {
            case 2:
                orgName = UIUtils.getString(R.string.dimission_tips);
                break;
            case 3:
                orgName = UIUtils.getString(R.string.transfer_tips);
                break;
        }

        if (TextUtils.isEmpty(orgName)) {
            holder.tv_org_name.setVisibility(View.GONE);
        } else {
            holder.tv_org_name.setVisibility(View.VISIBLE);
            holder.tv_org_name.setText(orgName);
        }

        // Order matters: types -2, 1, 6, 5 and 99 always show their placeholder even when a draft
        // exists. A draft (draftType -1 with text) wins over a sticker (109) and over plain
        // content.
        if (item.messageType == -2) {
            holder.tv_chat_content.setText(R.string.chat_image_content);
        } else if (item.messageType == 1) {
            holder.tv_chat_content.setText(R.string.chat_house_content);
        } else if (item.messageType == 6) {  // 新房
            holder.tv_chat_content.setText(R.string.chat_newhouse_content);
        } else if (item.messageType == 5) {
            holder.tv_chat_content.setText(R.string.chat_house_schdule);
        }  else if (item.messageType == 99) {
            holder.tv_chat_content.setText(R.string.chat_public_schdule);
        } else if (item.draftType == -1 && !TextUtils.isEmpty(item.draftContent)) {
            // The marker string is parsed as HTML, so its styling is kept, and then a space and
            // the draft text follow it.
            Spanned draftMarkerText = Html.fromHtml(context.getString(R.string.chat_draft_marker));
            SpannableStringBuilder sb = new SpannableStringBuilder(draftMarkerText);
            sb.append(' ').append(item.draftContent);
            holder.tv_chat_content.setText(sb);
        } else if (item.messageType == 109) {//emoticon
            DataUtil dataUtil = new DataUtil();
            ChatStickerBean eyeEntity = dataUtil.getData(item.content, ChatStickerBean.class);
            holder.tv_chat_content.setText("[" + eyeEntity.emoticonName + "]");
        }else {
            holder.tv_chat_content.setText(Tools.trim(item.content));
        }
    }

    /**
     * Feed rows show a fixed icon with the item's name and content, and hide the organisation and
     * status fields.
     */
    private void initFeedData(ItemHolder holder, ChatPersonBean item, int icon) {
		holder.tv_org_name.setVisibility(View.GONE);
		holder.tv_chat_status.setVisibility(View.GONE);
		holder.iv_avatar.setImageResource(icon);
		
		holder.tv_agent_name.setText(Tools.trim(item.name));
		holder.tv_chat_content.setText(Tools.trim(item.content));
	}

	private void initOwnerData(ItemHolder holder, MsgEntrustBean item,int icon, int resID) {
		holder.tv_org_name.setVisibility(View.GONE);
		holder.tv_chat_status.setVisibility(View.GONE);
		holder.iv_avatar.setImageResource(icon);
		
		holder.tv_agent_name.setText(resID);
		if (item != null) {
			holder.tv_chat_content.setText(Tools.trim(item.brief_content));
		}else {
			holder.tv_chat_content.setText("");
		}
	}

    private void initArrange(ItemHolder holder, DynamicInfo item,int unReadCount,int icon, int resID) {
        holder.tv_org_name.setVisibility(View.GONE);
        holder.tv_chat_status.setVisibility(View.GONE);
        holder.iv_avatar.setImageResource(icon);

        holder.tv_agent_name.setText(resID);
        // With no unread messages, the stored alert is ignored and the timestamp is hidden.
        if (unReadCount > 0) {
            holder.tv_timestamp.setVisibility(View.VISIBLE);
            if (item != null) {
                holder.tv_chat_content.setText(Tools.trim(item.alert));
            } else {
                holder.tv_chat_content.setText("");
            }
        } else {
            holder.tv_timestamp.setVisibility(View.GONE);
            holder.tv_chat_content.setText(R.string.no_customer_arrange_msg);
        }
    }

}
