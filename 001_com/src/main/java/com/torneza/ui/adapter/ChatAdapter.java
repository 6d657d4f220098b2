/*
 * Renders chat messages as list rows: each row gets a left or right base layout depending on
 * whether the sender id equals the logged-in user's id, and a content layout inside it chosen by
 * the message's integer type. getView reuses a recycled row only when its side tag and type tag
 * both match the position, otherwise newView builds one. bindView then fills the time header, the
 * avatar, the per-type content and, for the user's own rows, the delivery or read label. The
 * per-type init methods parse the JSON content into beans through DataUtil and attach click and
 * long-click listeners that forward to an OnChatContentClickListener taken from the context. The
 * fields mLastSentMsg, mLastReadMsg and showHintMsgId live across bind calls, so which row shows a
 * status label or the auto-reply hint depends on the order in which rows are bound.
 */
package com.torneza.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torneza.config.BaseSharedPreferences;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.sdk.bean.AVIMMessageBean;
import com.torneza.im.sdk.dbWrapper.Msgs;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.ArrangeCardBean;
import com.torneza.model.bean.ChatStickerBean;
import com.torneza.model.bean.HouseCardBean;
import com.torneza.model.bean.PublicEyeEntity;
import com.torneza.newhouse.model.bean.NewHouseCardBean;
import com.torneza.ui.app.self.AutoReplyActivity;
import com.torneza.ui.base.BaseActivity;
import com.torneza.util.ConstantUtil;
import com.torneza.util.CropCircleTransformation;
import com.torneza.util.DataUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.DensityUtil;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.MyClickableSpan;
import com.torneza.util.PhotoUtils;
import com.torneza.util.PriceUtil;
import com.torneza.util.SkipLongPressLinkMovementMethod;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.torneza.util.UriUtil;
import com.torneza.util.UrlSchemeUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Relies on BaseListAdapter for getItem, getDatas, getCount and getContext. getView, newView and
 * bindView must agree on the tags and holder each row carries.
 */
public class ChatAdapter extends BaseListAdapter<Msgs> {

	/**
	 * Side of a row. The values are returned by getItemViewType, and ListView requires them to lie
	 * in the range 0 to VIEW_TYPE_COUNT - 1.
	 */
	private static interface ViewType {
		int ME = 0;
		int AGENT = 1;
	}

	/**
	 * Must equal the number of ViewType values. ListView keeps one recycle heap per view type, and
	 * a view type at or above this count is rejected.
	 */
	private static final int VIEW_TYPE_COUNT = 2;
	/**
	 * Set in the constructor from the context. Every forwarding listener below checks it for null
	 * before calling it, so a null value just makes taps do nothing.
	 */
	private OnChatContentClickListener mOnChatContentClickListener;
	private LayoutInflater mInflater;

	/**
	 * Turns each message's JSON content into the bean class passed to getData.
	 */
	private DataUtil mDataUtil;// 底层缓存获取对象类

	/**
	 * mType, mSex, mAvatorPath and uc_Id describe the other party. They are filled by the public
	 * setters and read only for rows where isMe is false.
	 */
	private int mType;
	private String mSex;
	private String mAvatorPath;
	private String uc_Id;

	/**
	 * Read once in the constructor. Its id decides isMe for every row, and its avatar, sex and
	 * type drive the user's own avatar.
	 */
	private AgentInfoVo mLoginInfo;
	// 我的头像
	private String mMyselfAvatarUrl;

	/**
	 * Newest own message with status 3 (delivered) seen so far while binding, kept as id plus
	 * timestamp. Only the row whose sid matches shows the delivery label. It is only replaced by a
	 * strictly newer timestamp and is never cleared here.
	 */
	private AVIMMessageBean mLastSentMsg;
	/**
	 * Same bookkeeping as mLastSentMsg, but for status 5 (read). The matching row shows the read
	 * label and read time.
	 */
	private AVIMMessageBean mLastReadMsg;

	/**
	 * Overwritten in the constructor with the stored preference, so the true default applies only
	 * until then.
	 */
	private boolean mShowAutoReplyHint = true;
	private BaseSharedPreferences mSharedPreferencesFactory;
	// 电话正则表达式
	private Pattern mPhonePattern = Pattern.compile("([0-9]{7,13})");

	/**
	 * The context must implement OnChatContentClickListener, or the cast below throws
	 * ClassCastException. getClickableSpan further needs it to be a BaseActivity.
	 */
	public ChatAdapter(Context context) {
		super(context);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setOnChatContentClickListener((OnChatContentClickListener) context);
		mDataUtil = new DataUtil();

		// A later change to the stored login info is not seen by this adapter, because the value
		// is cached here.
		mLoginInfo = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo();
		if (null != mLoginInfo) {
			mMyselfAvatarUrl = mLoginInfo.avatar;
		}

		mSharedPreferencesFactory = MyApplication.getInstance().getSharedPreferencesFactory();
		// Captures the preference once. initAutoReplyTextChat later writes false to the store, but
		// this field keeps its value for the adapter's lifetime.
		mShowAutoReplyHint = mSharedPreferencesFactory.getShowAutoReplySettingInChat();
	}


	// 核心实现方法
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only if its R.id.viewtype and R.id.itemtype tags both equal
		// this position's values. ListView recycles by the two-value view type alone, but content
		// layouts differ per message type, so a row of another type would lack the views the
		// matching init method needs. The Integer unboxing depends on newView having set both
		// tags.
		View view;
		// view缓存功能
		if (convertView != null
				&& (Integer) convertView.getTag(R.id.viewtype) == getItemViewType(position)
				&& (Integer) convertView.getTag(R.id.itemtype) == getItemType(position)) {
			view = convertView;
		} else {
			view = newView(getContext(), position, parent);
		}

		// Runs for fresh and recycled rows alike, so every view state a bind method changes must
		// be set again on each bind.
		bindView(view, getContext(), position);
		return view;
	}

	/**
	 * 根据不同的消息类型分别加载布局，根据不同的消息样式分配不同的holder去放置图标或文字
	 *
	 * @param context
	 *            上下文环境
	 * @param pos
	 *            消息位置
	 * @return ChatItem 实体
	 */
	@SuppressLint("InflateParams")
	public View newView(Context context, int pos, ViewGroup viewGroup) {

		// Placeholder only; every branch of the switch below assigns a layout.
		int itemLayoutId = R.layout.view_chat_item_text_right;// 消息布局样式
		boolean isMe = isMe(pos);
		int viewType = getItemViewType(isMe);
		View view;
		// The base layout is inflated without a parent, which is why the InflateParams lint
		// warning is suppressed.
		if (isMe) {
			view = mInflater.inflate(R.layout.view_chat_item_base_right, null);
		} else {
			view = mInflater.inflate(R.layout.view_chat_item_base_left, null);
		}

		// 获取每条消息的类型(整型)
		int type = getItemType(pos);
		// Picks the content layout. For example, type -2 on an own row gives
		// view_chat_item_img_right. Types 210/211, 310/320 and 110 use a single layout whatever
		// the side. Type 105 and unknown types fall to the default text layout.
		switch (type) {
			case -1: // 文本
				itemLayoutId = isMe ? R.layout.view_chat_item_text_right
						: R.layout.view_chat_item_text_left;
				break;
			case -2: // 图片
				itemLayoutId = isMe ? R.layout.view_chat_item_img_right
						: R.layout.view_chat_item_img_left;
				break;
			case 109: // 贴图表情
				itemLayoutId = isMe ? R.layout.view_chat_item_emoji_right
						: R.layout.view_chat_item_emoji_left;
				break;
			case 1: // 房源卡片
				itemLayoutId = isMe ? R.layout.view_chat_item_house_right
						: R.layout.view_chat_item_house_left;
				break;
			case 6: // 新房卡片
				itemLayoutId = isMe ? R.layout.view_chat_item_newhouse_right
						: R.layout.view_chat_item_newhouse_left;
				break;
			case 5: // 预约卡片
				itemLayoutId = isMe ? R.layout.view_chat_item_arrange_right
						: R.layout.view_chat_item_arrange_left;
				break;
			case 210:
			case 211: // 图片推送
				itemLayoutId = R.layout.view_chat_item_pigeon_img;
				break;
			case 310:
			case 320: // 卡片推送
				itemLayoutId = R.layout.view_chat_item_pigeon_card;
				break;
			case 99: // 公众号分享
				itemLayoutId = isMe ? R.layout.view_chat_item_public_right
						: R.layout.view_chat_item_public_left;
				break;
			case 110: // 公众号文本
				itemLayoutId = R.layout.view_chat_item_text_left;
				break;
			default:
				itemLayoutId = isMe ? R.layout.view_chat_item_text_right
						: R.layout.view_chat_item_text_left;
				break;
		}

		// The base layout's content slot is emptied, then filled with the chosen layout. It is
		// inflated against the container with attachToRoot false, so it takes the container's
		// layout params without being attached twice.
		LinearLayout item_chat_content = (LinearLayout) view.findViewById(R.id.lyt_chat_item_content);
		item_chat_content.removeAllViews();
		item_chat_content.addView(mInflater.inflate(itemLayoutId, item_chat_content, false));
		// The holder looks up every id from all content layouts. Ids not present in this row's
		// layout stay null, which is safe only because each init method touches just the views of
		// its own type.
		ViewHolder holder = new ViewHolder(view, isMe);
		view.setTag(holder);
		// These two tags are what getView compares before reusing the row.
		view.setTag(R.id.viewtype, viewType);
		view.setTag(R.id.itemtype, type);

		return view;
	}

	/**
	 * Appends the "set auto reply" string to originalString and makes only the appended part
	 * clickable. For example, a 10-character original plus a 4-character suffix gets a span from
	 * 10 to 14. Tapping it opens AutoReplyActivity through BaseActivity.goToOthers, so the context
	 * must be a BaseActivity.
	 */
	private SpannableString getClickableSpan(String originalString) {
		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) getContext()).goToOthers(AutoReplyActivity.class);
			}
		};

		SpannableString spannableString = new SpannableString(originalString + UIUtils.getString(R.string.chat_set_auto_reply));
		int start = originalString.length();
		int end = spannableString.length();

		spannableString.setSpan(new MyClickableSpan(l), start, end, 0x21);

		return spannableString;
	}

	/**
	 * 根据基础布局动态加载消息内容布局，新增相关信息（时间、icon）
	 *
	 * @param view
	 * @param context
	 * @param pos
	 */
	public void bindView(View view, Context context, int pos) {
		// The holder was stored as the default tag by newView, for fresh and recycled rows alike.
		ViewHolder holder = (ViewHolder) view.getTag();
		boolean isMe = isMe(pos);

		// 构造消息实体
		// 获取对应的消息实体msgs
		int type = getItemType(pos);
		Msgs message = getItem(pos);

		// A missing message fails loudly here instead of leaving a blank or stale row.
		if (message == null) {
			throw new IllegalStateException("bindView pos:" + pos + " message == null");
		}
		String sid = message.getMsg_id();
		int status = message.getStatus();// 消息的状态
		String time = message.getTime();// 消息的时间
		// 初始化时间
		initChatTime(holder, pos, time);
		//初始化头像、Bitmap
		initAvatar(holder, pos, isMe);
		// Dispatches on the same type newView used for the layout. Type 105 gets no layout case of
		// its own and uses the text layout. Types 110, 210, 211, 310 and 320 share one handler
		// that switches again on originId. Unknown types leave the text layout unfilled.
		switch (type) {
			case -1:
				initTextChat(holder, message, isMe, type, status, sid);
				break;
			case 105: // 自动回复
				initAutoReplyTextChat(holder, message, isMe, type, status, sid);
				break;
			case -2:
				initImageChat(holder, message, isMe, type, status, sid);
				break;
			case 109:
				initSticker(holder, message, isMe, type, status, sid);
				break;
			case 1:
				initHouseCardChat(holder, message, isMe, type, status, sid);
				break;
			case 6:
				initNewHouseCardChat(holder, message, isMe, type, status, sid);
				break;
			case 5:
				initArrangeCardChat(holder, message, isMe, type, status, sid);
				break;
			case 110:
			case 210:
			case 211:
			case 310:
			case 320:
				initPublicEyeCardChat(holder, message);
				break;
			case 99:
				initPublicEyeShareCardChat(holder, message, isMe, type, status, sid);
				break;
			default:
				break;
		}

		// 公共消息提示
		if (isMe) {
			// Only own rows have tv_chat_status looked up in ViewHolder, so the status line must
			// not run for other rows.
			initSendChatStatus(holder, message, status, sid, time);
		}
	}

	/**
	 * Handles types 110, 210, 211, 310 and 320. The switch uses fromUserId.originId, the same
	 * value getItemType returned for these messages. Empty content throws instead of returning.
	 */
	@SuppressLint("SetTextI18n")
	private void initPublicEyeCardChat(ViewHolder holder, Msgs message) {
		String contentJson = message.getContent();
		if (TextUtils.isEmpty(contentJson)) {
			throw new IllegalArgumentException("contentJson is null");
		}

		PublicEyeEntity entity = mDataUtil.getData(contentJson, PublicEyeEntity.class);
		PublicEyeEntity.FromUserId fromUserId = entity.getFromUserId();
		PublicEyeEntity.FromUserId.ExtendMap extendMap = fromUserId.getExtendMap();

		// Formats card dates as month.day hour:minute, for example 03.07 14:05.
		SimpleDateFormat sdf = new SimpleDateFormat("MM.dd HH:mm");

		switch (fromUserId.originId) {
			// The count text shows the number of images, for example 3 images gives "3张", or 0
			// when the array is null. The image opens the album callback, and shows the first
			// image or a default drawable when it is missing or blank.
			case 211: //相册类型的信息混合消息（图文消息）

				//图片区域
				holder.pigeonImageCountTv.setText((extendMap.images != null ? extendMap.images.length : 0) + "张");
				setAlbumsClickListener(holder.pigeonImageIv, message);
				if (extendMap.images == null || extendMap.images.length <= 0 || extendMap.images[0] == null
						|| extendMap.images[0].trim().isEmpty()) {
					holder.pigeonImageIv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.img_defult));

				} else {
					CydetecImageLoader.getInstance(getContext())
							.load(extendMap.images[0])
							.placeholder(R.drawable.icon_chat_picture_normal)
							.error(R.drawable.icon_chat_picture_normal)
							.fit().noFade()
							.tag(getContext())
							.into(holder.pigeonImageIv);
				}

				break;
			// Hides the count. getView reuses rows only with the same item type, so a row bound as
			// 211 never inherits this hidden state.
			case 210 : //图文消息（一条图文）

				//图片区域
				holder.pigeonImageCountTv.setVisibility(View.GONE);
				setAlbumsClickListener(holder.pigeonImageIv, message);
				if (extendMap.images == null || extendMap.images.length <= 0 || extendMap.images[0] == null
						|| extendMap.images[0].trim().isEmpty()) {
					holder.pigeonImageIv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.img_defult));

				} else {
					CydetecImageLoader.getInstance(getContext())
							.load(extendMap.images[0])
							.placeholder(R.drawable.img_defult)
							.error(R.drawable.img_defult)
							.fit().noFade()
							.tag(getContext())
							.into(holder.pigeonImageIv);
				}
				break;
			case 310 :
				holder.pigeonCardTitleTv.setText(extendMap.title);
				// The message time is taken as epoch milliseconds; a non-numeric value throws
				// NumberFormatException.
				holder.pigeonCardDateTv.setText(sdf.format(new Date(Long.parseLong(message.getTime()))));
				holder.pigeonCardContentTv.setText(extendMap.content);
				holder.pigeonCardDetailTv.setText(getContext().getResources().getText(R.string.link_pigeon_secret_detail));

				if (extendMap.images == null || extendMap.images.length <= 0 || extendMap.images[0] == null
						|| extendMap.images[0].trim().isEmpty()) {
					holder.pigeonCardIv.setImageResource(R.drawable.icon_moren);

				} else {
					CydetecImageLoader.getInstance(getContext())
							.load(extendMap.images[0])
							.placeholder(R.drawable.icon_moren)
							.error(R.drawable.icon_moren)
							.fit().noFade()
							.tag(getContext())
							.into(holder.pigeonCardIv);
				}

				// Only 310 cards get a long-click listener. 320 cards get the tap listener alone.
				setOncPublicEyeCardClickListener(holder.pigeonCardRootView, entity);
				holder.pigeonCardRootView.setOnLongClickListener(new MyOnLongClickListener(entity));
				break;
			case 320 :
				holder.pigeonCardTitleTv.setText(getContext().getResources().getText(R.string.link_pigeon_secret_title));
				holder.pigeonCardDateTv.setText(sdf.format(new Date(Long.parseLong(message.getTime()))));
				holder.pigeonCardContentTv.setText(getContext().getResources().getText(R.string.link_pigeon_secret_content));
				holder.pigeonCardDetailTv.setText(getContext().getResources().getText(R.string.link_pigeon_secret_detail));

				// Hides the image. As with 210, rows with another item type are never reused here,
				// so 310 rows keep their image view.
				holder.pigeonCardIv.setVisibility(View.GONE);
				setOncPublicEyeCardClickListener(holder.pigeonCardRootView, entity);
				break;
			case 110:
				holder.tv_chat_item.setAutoLinkMask(0);
				holder.tv_chat_item.setText(Tools.trim(extendMap.content));
				Linkify.addLinks(holder.tv_chat_item, mPhonePattern, "calllink://");
				Linkify.addLinks(holder.tv_chat_item, Patterns.WEB_URL, "chatlink://");
				holder.tv_chat_item.setLinkTextColor(Color.BLACK);
				holder.tv_chat_item.setOnLongClickListener(new MyOnLongClickListener(extendMap.content));
				break;
			default:
				break;
		}
	}

	/**
	 * 初始化时间显示
	 *
	 * @param holder
	 * @param pos
	 * @param time
	 */
	private void initChatTime(ViewHolder holder, int pos, String time) {
		// Shows the time header on the first row, when the previous message has no time, or when
		// DateUtil.haveTimeGap reports a gap between the previous time and this one. Otherwise the
		// header is hidden.
		String prevTime = null;
		if (pos - 1 >= 0) {
			Msgs message = getItem(pos - 1);
			prevTime = message.getTime();
		}
		// Only the last row gets bottom padding. The else branch resets it, because a recycled row
		// may have been the last one before.
		if (pos == getCount() - 1) {
			holder.ll_chat_container.setPadding(0, 0, 0, UIUtils.getDimens(R.dimen.msg_card_margin_top));
		} else {
			holder.ll_chat_container.setPadding(0, 0, 0, 0);
		}
		// 首先消息体非空才显示时间，然后当前条跟前一条prevTime时间不超过间隔 则不显示时间;否则显示
		if (time != null && (pos == 0 || prevTime == null || DateUtil.haveTimeGap(prevTime, time))) {
			holder.view_chat_item_base_time.setVisibility(View.VISIBLE);
			// The time string is parsed as epoch milliseconds, so a non-numeric value throws.
			holder.tv_chat_time.setText(DateUtil.getChatTime(Long.valueOf(time)));
		} else {
			holder.view_chat_item_base_time.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载头像
	 *
	 * @param holder
	 * @param pos
	 * @param isMe
	 */
	private void initAvatar(ViewHolder holder, int pos, boolean isMe) {
		// Own rows use the login avatar and login id. Other rows use mAvatorPath and uc_Id from
		// the setters.
		String avatar = isMe ? mMyselfAvatarUrl : mAvatorPath;
		loadAvatar(avatar, holder, isMe);
		setAvastarOnClickListener(holder.icon_chat_avatar, isMe ? mLoginInfo.id : uc_Id);
	}

	private void loadAvatar(String avatar, ViewHolder holder, boolean isMe) {
		// The default drawable comes from sex and type. It is used directly when the URL is null
		// or blank, and as placeholder and error image otherwise. Loaded avatars are cropped to a
		// circle.
		int DEFAULT_AVATAR;
		if (isMe) {//我的话
			DEFAULT_AVATAR = Tools.getDefaultAvator(Tools.trim(mLoginInfo.sex), mLoginInfo.type);
		} else {
			DEFAULT_AVATAR = Tools.getDefaultAvator(mSex, mType);
		}
		if (avatar == null || avatar.trim().isEmpty()) {
			holder.icon_chat_avatar.setImageDrawable(UIUtils.getDrawable(DEFAULT_AVATAR));
		} else {
			CydetecImageLoader.getInstance(getContext())
					.load(avatar)
					.placeholder(DEFAULT_AVATAR)
					.error(DEFAULT_AVATAR)
					.transform(new CropCircleTransformation())
					.centerCrop()
					.fit()
					.into(holder.icon_chat_avatar);
		}
	}

	/**
	 * 点击图片相册的跳转监听事件
	 * @param imageView
	 * @param msg
	 */
	private void setAlbumsClickListener(ImageView imageView, final Msgs msg) {
		// Passes the whole message to the album callback, so the receiver can read the full image
		// list.
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ChatAdapter.this.mOnChatContentClickListener != null) {
					mOnChatContentClickListener.onAlbumsViewClick(msg);
				}
			}
		});
	}

	/**
	 * 加载文本消息
	 *
	 * @param holder
	 * @param message
	 * @param isMe
	 * @param type
	 * @param status
	 * @param sid
	 */
	private void initTextChat(ViewHolder holder, Msgs message, boolean isMe,
							  int type, int status, String sid) {
		// Type 105 reaches here from initAutoReplyTextChat when the hint is not shown. It then
		// gets the auto-reply prefix in front of its content.
		String contentString = message.getContent();
		if (type == 105) {
			contentString = UIUtils.getString(R.string.chat_auto_replay_hint) + contentString;
		}

		// Clearing the auto-link mask before setText stops the platform from linkifying, so only
		// the phone and URL patterns below create links.
		holder.tv_chat_item.setAutoLinkMask(0);
		holder.tv_chat_item.setText(contentString);
		Linkify.addLinks(holder.tv_chat_item, mPhonePattern, "calllink://");
		Linkify.addLinks(holder.tv_chat_item, Patterns.WEB_URL, "chatlink://");
		// The long-press menu gets the displayed string, including any auto-reply prefix.
		holder.tv_chat_item.setOnLongClickListener(new MyOnLongClickListener(contentString));
		holder.tv_chat_item.requestLayout();
		if (isMe) {
			// Own bubbles use white link text; other rows use black, set in the else branch.
			holder.tv_chat_item.setLinkTextColor(UIUtils.getColor(R.color.white));
			setStatusViewsVisible(holder.prbar_status_send, holder.icon_status_send_failed, status);
			setBlockedNoticeVisible(holder.view_chat_item_blocked_notice, status);
			// For a retry, the text (with its prefix if type 105) is handed back as the resend
			// data.
			setSendFailedBtnListener(holder.icon_status_send_failed, message, contentString, type, sid);
		} else {
			holder.tv_chat_item.setLinkTextColor(UIUtils.getColor(R.color.black));
		}
	}

	/**
	 * 加载图片消息
	 *
	 * @param holder
	 * @param message
	 * @param isMe
	 * @param type
	 * @param status
	 * @param sid
	 */
	private void initImageChat(ViewHolder holder, Msgs message, boolean isMe,
							   int type, int status, String sid) {
		// The local file path and the remote URL are both kept. PhotoUtils shows the cached image
		// if there is one, else the network copy, and a tap passes both to onImageItemClick.
		String path_url = message.getFile_url();
		String path = message.getFile_path();

		PhotoUtils.displayImageCacheElseNetwork(holder.iv_chat_item, path, path_url);
		setImageOnClickListener(holder.iv_chat_item, path, path_url);

		if (isMe) {
			// Image rows use ll_progress_iv as the sending indicator instead of prbar_status_send.
			// The local path is the resend data.
			setStatusViewsVisible(holder.ll_progress_iv, holder.icon_status_send_failed, status);
			setBlockedNoticeVisible(holder.view_chat_item_blocked_notice, status);
			setSendFailedBtnListener(holder.icon_status_send_failed, message, path, type, sid);
		}
	}

	/**
	 * 加载贴图消息
	 *
	 * @param holder
	 * @param message
	 * @param isMe
	 * @param type
	 * @param status
	 * @param sid
	 */
	private void initSticker(ViewHolder holder, Msgs message, boolean isMe,
							 int type, int status, String sid) {
		// The sticker bean's id names a GIF file in a sticker folder under the app's files
		// directory, for example id 12 gives 12.gif.
		String stickerJson = message.getContent();
		ChatStickerBean bean = mDataUtil.getData(stickerJson, ChatStickerBean.class);

		String localPath = getContext().getFilesDir() + "/CydetecSticker";
		File gifFile = new File(localPath, bean.getId() + ".gif");

		GifDrawable gifFromFile = null;
		try {
			 gifFromFile = new GifDrawable(gifFile);
		} catch (IOException e) {
			e.printStackTrace();
		}

		holder.mStickerView.setImageDrawable(gifFromFile);

		if (isMe) {
			setStatusViewsVisible(holder.ll_progress_iv, holder.icon_status_send_failed, status);
			setBlockedNoticeVisible(holder.view_chat_item_blocked_notice, status);
			// The parsed sticker bean is the resend data.
			setSendFailedBtnListener(holder.icon_status_send_failed, message, bean, type, sid);
		}
	}

	/**
	 * 加载房源推送消息
	 *
	 * @param holder
	 * @param message
	 * @param isMe
	 * @param type
	 * @param status
	 * @param sid
	 */
	private void initHouseCardChat(ViewHolder holder, Msgs message,
								   boolean isMe, int type, int status, final String sid) {
		// Empty or unparsable content returns before any view is touched, so the row keeps
		// whatever it showed before.
		String housecard_json = message.getContent();
		if (TextUtils.isEmpty(housecard_json)) {
			return;
		}

		// 解析房源消息
		HouseCardBean card = mDataUtil.getData(housecard_json, HouseCardBean.class);
		if (card == null) {// 过滤无效数据
			return;
		}
		// Cards with onlyUrl set hide the detail block and show view_no_housecard instead. The
		// info line joins bedroom count, hall count, area rounded to an int (89.6 gives 90) and
		// the trimmed orientation.
		if (!card.onlyUrl) {
			holder.view_no_housecard.setVisibility(View.GONE);
			holder.view_housecard.setVisibility(View.VISIBLE);
			holder.tv_house_title.setText(card.getTitle());

			holder.tv_house_info.setText(Tools.getReleaseString(UIUtils.getString(R.string.housecard_info), card.getBlueprint_bedroom_num(), card.getBlueprint_hall_num(), (int) Math.round(card.getArea())).toString() + " " + Tools.trim(card.getOrientation()));

			holder.tv_house_price.setText(PriceUtil.getHousePrice(MyApplication.getInstance(), card.house_type, card.getPrice()));

			if (card.getCover_pic() == null || card.getCover_pic().trim().isEmpty()) {
				holder.iv_house_img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.img_defult));
			} else {
				CydetecImageLoader.getInstance(getContext())
						.load(card.getCover_pic())
						.placeholder(R.drawable.img_defult)
						.error(R.drawable.img_defult)
						.centerCrop()
						.fit().tag(getContext())
						.into(holder.iv_house_img);
			}

		} else {
			holder.view_housecard.setVisibility(View.GONE);
			holder.view_no_housecard.setVisibility(View.VISIBLE);
		}
		// A missing m_url is built by makeHouse from house code and type. It stays null when the
		// code is shorter than 2 characters or the type is null.
		if(card.m_url == null){
			card.m_url=makeHouse(card.house_code,card.house_type);
		}
		// The function bar with its two links is shown only when UrlSchemeUtils.hasHouseTab is
		// true. When hidden, its listeners are also removed.
		if (UrlSchemeUtils.hasHouseTab()) {
			holder.iv_card_divider.setVisibility(View.VISIBLE);
			holder.ll_house_card_function.setVisibility(View.VISIBLE);
			setHouseCardLinkOnClickListener(holder.tv_link_look, card);
			setHouseCardOnClickListener(holder.tv_homelink_look, card.m_url, card, isMe);
		} else {
			holder.iv_card_divider.setVisibility(View.GONE);
			holder.ll_house_card_function.setVisibility(View.GONE);
			holder.tv_link_look.setOnClickListener(null);
			holder.tv_homelink_look.setOnClickListener(null);
		}
		// A tap anywhere on the card and a long-press both pass the parsed card, and the tap also
		// passes m_url and the side.
		setHouseCardOnClickListener(holder.view_housecard, card.m_url, card, isMe);
		holder.view_housecard.setOnLongClickListener(new MyOnLongClickListener(card));

		if (isMe) {
			setStatusViewsVisible(holder.prbar_status_send, holder.icon_status_send_failed, status);
			setBlockedNoticeVisible(holder.view_chat_item_blocked_notice, status);
			setSendFailedBtnListener(holder.icon_status_send_failed, message, card, type, sid);
		}
	}

	/**
	 * 加载新房源推送消息
	 *
	 * @param holder
	 * @param message
	 * @param isMe
	 * @param type
	 * @param status
	 * @param sid
	 */
	private void initNewHouseCardChat(ViewHolder holder, Msgs message,
									  boolean isMe, int type, int status, final String sid) {
		String housecard_json = message.getContent();
		if (TextUtils.isEmpty(housecard_json)) {
			return;
		}
		NewHouseCardBean card = mDataUtil.getData(housecard_json, NewHouseCardBean.class);
		if (card == null) {// 过滤无效数据
			return;
		}

		// Shows the new-house card block and hides the placeholder text.
		holder.view_no_housecard.setVisibility(View.GONE);
		holder.view_newhousecard.setVisibility(View.VISIBLE);
		holder.tv_house_title.setText(card.name);
		holder.tv_house_price.setText(card.avgPrice);

		// The image URL gets a size suffix of 65dp converted to pixels in both dimensions. At
		// density 3 this gives imageUrl.195x195.jpg.
		String image_url = card.imageUrl + "." + DensityUtil.dip2px(getContext(), 65)
				+ "x" + DensityUtil.dip2px(getContext(), 65) + ".jpg";
		CydetecImageLoader.getInstance(getContext())
				.load(image_url)
				.placeholder(R.drawable.img_defult)
				.error(R.drawable.img_defult)
				.centerCrop()
				.fit().tag(getContext())
				.into(holder.iv_house_img);
		holder.tv_house_area.setText(card.area);
		holder.tv_house_location.setText(card.location);
		holder.tv_house_room.setText(card.roomType);
		
		if(card.mUrl == null){
		}
		setNewHouseCardOnClickListener(holder.view_newhousecard, card, isMe);
		holder.view_newhousecard.setOnLongClickListener(new MyOnLongClickListener(card));
		if (isMe) {
			setStatusViewsVisible(holder.prbar_status_send, holder.icon_status_send_failed, status);
			setBlockedNoticeVisible(holder.view_chat_item_blocked_notice, status);
			setSendFailedBtnListener(holder.icon_status_send_failed, message, card, type, sid);
		}
	}

	/**
	 * 加载预约卡片消息
	 *
	 * @param holder
	 * @param message
	 * @param isMe
	 * @param type
	 * @param status
	 * @param sid
	 */
	private void initArrangeCardChat(ViewHolder holder, Msgs message,
									 boolean isMe, int type, int status, String sid) {
		// Empty content returns without touching the views.
		String arrangecard_json = message.getContent();
		if (TextUtils.isEmpty(arrangecard_json)) {
			return;
		}
		ArrangeCardBean arrangeCardBean = mDataUtil.getData(arrangecard_json, ArrangeCardBean.class);
		// Start and end times are epoch milliseconds read in the device time zone. MONTH is
		// zero-based, hence the +1: a start in March gives 3, shown with day, start hour:minute
		// and end hour:minute.
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.setTimeInMillis(arrangeCardBean.start_time);
		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTimeInMillis(arrangeCardBean.end_time);
		holder.house_showing_imcard_seetime.setText(Tools.getReleaseString(UIUtils.getString(R.string.arrange_card_im_share), startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DAY_OF_MONTH), startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE)).toString());
		holder.house_showing_imcard_title.setText(arrangeCardBean.title);
		holder.house_showing_imcard_seecount.setText(arrangeCardBean.house_count + "套");
		holder.house_showing_imcard_location.setText(arrangeCardBean.address);
		// A missing URL is derived from the record id, and is null when that id is empty.
		if(arrangeCardBean.getUrl()==null){
			arrangeCardBean.setUrl(getArrangeCardUri(arrangeCardBean.getRecord_id()));
		}
		setArrangeCardOnClickListener(holder.view_arrangecard, arrangeCardBean);
		if (isMe) {
			setStatusViewsVisible(holder.prbar_status_send, holder.icon_status_send_failed, status);
			setBlockedNoticeVisible(holder.view_chat_item_blocked_notice, status);
			setSendFailedBtnListener(holder.icon_status_send_failed, message, arrangeCardBean, type, sid);
		}
	}

	/**
	 * 加载公眼号分享消息
	 *
	 * @param holder
	 * @param message
	 * @param isMe
	 * @param type
	 * @param status
	 * @param sid
	 */
	private void initPublicEyeShareCardChat(ViewHolder holder, Msgs message,
									  boolean isMe, int type, int status, final String sid) {
		// Each missing level (content, entity, fromUserId, extendMap) returns early without
		// touching the views.
		String contentString = message.getContent();
		if (TextUtils.isEmpty(contentString)) {
			return;
		}

		// 解析公众号分享消息
		PublicEyeEntity card = mDataUtil.getData(Tools.trim(contentString), PublicEyeEntity.class);
		if (card == null) {
			return;
		}

		PublicEyeEntity.FromUserId fromUserId = card.getFromUserId();
		if (fromUserId == null) {
			return;
		}
		PublicEyeEntity.FromUserId.ExtendMap extendMap = fromUserId.getExtendMap();
		if (extendMap == null) {
			return;
		}

		String [] thumbImages = extendMap.images;

		// Left and right layouts have separate view sets. Only the right side sets the send status
		// and retry listener, with the parsed entity as resend data.
		if (!isMe) {
			holder.publicShareTitleTvL.setText(extendMap.title);
			holder.publicShareDesTvL.setText(extendMap.content);
			if (thumbImages == null || thumbImages.length <= 0 || thumbImages[0] == null
					|| thumbImages[0].trim().isEmpty()) {
				holder.publicShareThumbIvL.setImageResource(R.drawable.ic_lianjie);
			} else {
				CydetecImageLoader.getInstance(getContext())
						.load(thumbImages[0])
						.placeholder(R.drawable.ic_lianjie)
						.error(R.drawable.ic_lianjie)
						.noFade().fit()
						.tag(getContext())
						.into(holder.publicShareThumbIvL);
			}

			setPublicShareCardOnClickListener(holder.publicShareRootL, card);
			holder.publicShareRootL.setOnLongClickListener(new MyOnLongClickListener(card));

		} else {
			setStatusViewsVisible(holder.prbar_status_send, holder.icon_status_send_failed, status);
			setBlockedNoticeVisible(holder.view_chat_item_blocked_notice, status);
			setSendFailedBtnListener(holder.icon_status_send_failed, message, card, type, sid);

			holder.publicShareTitleTvR.setText(extendMap.title);
			holder.publicShareDesTvR.setText(extendMap.content);
			if (thumbImages == null || thumbImages.length <= 0 || thumbImages[0] == null
					|| thumbImages[0].trim().isEmpty()) {
				holder.publicShareThumbIvR.setImageResource(R.drawable.ic_lianjie);
			} else {
				CydetecImageLoader.getInstance(getContext())
						.load(thumbImages[0])
						.placeholder(R.drawable.ic_lianjie)
						.error(R.drawable.ic_lianjie)
						.noFade().fit()
						.tag(getContext())
						.into(holder.publicShareThumbIvR);
			}

			setPublicShareCardOnClickListener(holder.publicShareRootR, card);
			holder.publicShareRootR.setOnLongClickListener(new MyOnLongClickListener(card));
		}
	}

	/**
	 * 自动回复信息加载
	 *
	 * @param holder
	 * @param message
	 * @param isMe
	 * @param type
	 * @param status
	 * @param sid
	 */
	String showHintMsgId = "";
	/**
	 * Shows the auto-reply hint with its clickable settings suffix only when all three hold: the
	 * preference was true when the adapter was built, the row is the user's own, and this sid is
	 * the first auto-reply bound (recorded in showHintMsgId) or that same one again. Every other
	 * case falls back to initTextChat, which still adds the prefix. The preference is stored as
	 * false, so later adapters skip the hint.
	 */
	private void initAutoReplyTextChat(ViewHolder holder, Msgs message, boolean isMe,
									   int type, int status, String sid) {
		if(mShowAutoReplyHint){
			mSharedPreferencesFactory.setShowAutoReplySettingInChat(false);
		}
		if (mShowAutoReplyHint
				&&(showHintMsgId == ""|| showHintMsgId.compareTo(sid) == 0 )
				&& isMe) {
			showHintMsgId = sid;
			setBlockedNoticeVisible(holder.view_chat_item_blocked_notice, status);
			String contentString = UIUtils.getString(R.string.chat_auto_replay_hint) + message.getContent();
			holder.tv_chat_item.setText(getClickableSpan(contentString));
			// A movement method is needed for the clickable suffix to react to taps.
			holder.tv_chat_item.setMovementMethod(SkipLongPressLinkMovementMethod.getInstance());

			Linkify.addLinks(holder.tv_chat_item, mPhonePattern, "calllink://");
			Linkify.addLinks(holder.tv_chat_item, Patterns.WEB_URL, "chatlink://");
			holder.tv_chat_item.setOnLongClickListener(new MyOnLongClickListener(contentString));
			holder.tv_chat_item.requestLayout();
		} else {
			initTextChat(holder, message, isMe, type, status, sid);
		}
	}

	/**
	 * Tracks the newest delivered (status 3) and newest read (status 5) own messages by timestamp.
	 * For example, after binding delivered messages with timestamps 1000 and 2000, only the 2000
	 * row shows the delivery label. A row bound before a newer one was seen keeps its label until
	 * it is bound again. Timestamps are parsed with Long.valueOf, so they must be numeric.
	 */
	@SuppressLint("SetTextI18n")
	private void initSendChatStatus(ViewHolder holder, Msgs message, int status, String sid, String timestamp) {
		if (status == 3) { // 已送达
			if (mLastSentMsg == null) {
				mLastSentMsg = new AVIMMessageBean();
				mLastSentMsg.setMessageId(sid);
				mLastSentMsg.setTimestamp(Long.valueOf(timestamp));
			} else if (mLastSentMsg.getTimestamp() < Long.valueOf(timestamp)) {
				mLastSentMsg.setMessageId(sid);
				mLastSentMsg.setTimestamp(Long.valueOf(timestamp));
			}
		} else if (status == 5) { // 已读
			if (mLastReadMsg == null) {
				mLastReadMsg = new AVIMMessageBean();
				mLastReadMsg.setMessageId(sid);
				mLastReadMsg.setTimestamp(Long.valueOf(timestamp));
			} else if (mLastReadMsg.getTimestamp() < Long.valueOf(timestamp)) {
				mLastReadMsg.setMessageId(sid);
				mLastReadMsg.setTimestamp(Long.valueOf(timestamp));
			}
		}

		// Hides the label on every row except the newest delivered one, since recycled rows may
		// still show it.
		if (mLastSentMsg != null) {
			if (mLastSentMsg.getMessageId().equals(sid)) {
				holder.tv_chat_status.setVisibility(View.VISIBLE);
				holder.tv_chat_status.setText(R.string.delivery);
			} else {
				holder.tv_chat_status.setVisibility(View.GONE);
			}
		} else {
			holder.tv_chat_status.setVisibility(View.GONE);
		}

		// The read label is applied after the delivery label and overrides its text on the same
		// row. A positive mark_read_time is shown formatted before the read word; 0 or less shows
		// the word alone.
		if (mLastReadMsg != null && mLastReadMsg.getMessageId().equals(sid)) {
			long readTime = Long.parseLong(message.getMark_read_time());
			holder.tv_chat_status.setVisibility(View.VISIBLE);

			if (readTime > 0) {
				holder.tv_chat_status.setText(DateUtil.getMarkReadTime(readTime) + " " + UIUtils.getString(R.string.mark_read));
			} else {
				holder.tv_chat_status.setText(R.string.mark_read);
			}
		}
	}

	/**
	 * 设置头像的点击事件
	 *
	 * @param icon_chat_avatar
	 * @param uc_id
	 */
	private void setAvastarOnClickListener(ImageView icon_chat_avatar, final String uc_id) {
		// The id is captured at bind time: the login id for own rows, else uc_Id.
		icon_chat_avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnChatContentClickListener != null) {
					mOnChatContentClickListener.onAvastarClick(uc_id);
				}
			}
		});
	}

	/**
	 * 设置重新发送的点击事件
	 *
	 * @param icon_status_send_failed
	 * @param message
	 * @param data
	 * @param type
	 * @param sid
	 */
	private void setSendFailedBtnListener(ImageView icon_status_send_failed,
										  final Msgs	 message, final Object data, final int type, final String sid) {
		// Blocked messages (status 6) are never resent. Otherwise, when a listener exists, the
		// message is set to status 1 (sending) and the list is refreshed so the progress shows,
		// then the data, type and sid go to onSendFailedButtonClick.
		icon_status_send_failed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 被屏蔽的消息不重发
				if (message.getStatus() == 6) {
					return;
				}
				if (mOnChatContentClickListener != null) {
					message.setStatus(1);
					notifyDataSetChanged();
					mOnChatContentClickListener.onSendFailedButtonClick(data, type, sid);
				}
			}
		});
	}

	private void setStatusViewsVisible(View prbar_status_send,
									   View icon_status_send_failed, int status) {
		// Only status 1 shows the progress view. Statuses 4 and 6 show the failed icon. All other
		// values hide both, which resets recycled rows.
		switch (status) {
			case 0:
				prbar_status_send.setVisibility(View.GONE);
				icon_status_send_failed.setVisibility(View.GONE);
				break;
			case 1: // 发送中
				prbar_status_send.setVisibility(View.VISIBLE);
				icon_status_send_failed.setVisibility(View.GONE);
				break;
			case 2:
				prbar_status_send.setVisibility(View.GONE);
				icon_status_send_failed.setVisibility(View.GONE);
				break;
			case 3:
				prbar_status_send.setVisibility(View.GONE);
				icon_status_send_failed.setVisibility(View.GONE);
				break;
			case 4: // 发送失败
				prbar_status_send.setVisibility(View.GONE);
				icon_status_send_failed.setVisibility(View.VISIBLE);
				break;
			case 6: // 被屏蔽
				prbar_status_send.setVisibility(View.GONE);
				icon_status_send_failed.setVisibility(View.VISIBLE);
				break;
			default:
				prbar_status_send.setVisibility(View.GONE);
				icon_status_send_failed.setVisibility(View.GONE);
				break;
		}
	}

	//屏蔽的提示
	private void setBlockedNoticeVisible(LinearLayout view_blocked_notice,
										 int status) {
		// The blocked notice appears only for status 6 and is hidden for every other status.
		switch (status) {
			case 6:
				view_blocked_notice.setVisibility(View.VISIBLE);
				break;
			default:
				view_blocked_notice.setVisibility(View.GONE);
				break;
		}
	}

	//公眼号的点击事件
	private void setOncPublicEyeCardClickListener(LinearLayout cardRootView, final PublicEyeEntity entity) {
		// Forwards the parsed entity, not the raw message, to the public card callback.
		cardRootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnChatContentClickListener != null) {
					mOnChatContentClickListener.onPublicEyeCardClick(entity);
				}
			}
		});
	}

	/**
	 * Used both for the whole card and for tv_homelink_look, with the same url, card and side.
	 */
	private void setHouseCardOnClickListener(View housecard, final String url, final HouseCardBean card,final boolean isMe) {
		housecard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnChatContentClickListener != null) {
					mOnChatContentClickListener.onHouseCardClick(url, card, isMe);
				}
			}
		});
	}

	/**
	 * Only the tv_link_look link uses this; it passes the card without the url or side.
	 */
	private void setHouseCardLinkOnClickListener(View housecard_link, final HouseCardBean card) {
		housecard_link.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnChatContentClickListener != null) {
					mOnChatContentClickListener.onHouseCardLinkClick(card);
				}
			}
		});
	}

	private void setNewHouseCardOnClickListener(LinearLayout view_housecard, final NewHouseCardBean bean, final boolean isMe) {
		view_housecard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnChatContentClickListener != null) {
					mOnChatContentClickListener.onNewHouseCardClick(bean, isMe);
				}
			}
		});
	}

	/**
	 * Forwards the bean after initArrangeCardChat has filled in its URL.
	 */
	private void setArrangeCardOnClickListener(ViewGroup view_arrange, final ArrangeCardBean arrangeCardBean) {
		view_arrange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnChatContentClickListener != null) {
					mOnChatContentClickListener.onArrangeCardClick(arrangeCardBean);
				}
			}
		});
	}

	private void setPublicShareCardOnClickListener(LinearLayout rootView, final PublicEyeEntity entity) {
		rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnChatContentClickListener != null) {
					mOnChatContentClickListener.onPublicEyeShareCardClick(entity);
				}
			}
		});
	}

	/**
	 * Captures both the local path and the remote URL so the receiver can choose which to open.
	 */
	private void setImageOnClickListener(ImageView imageView, final String path,
										 final String url) {
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnChatContentClickListener != null) {
					mOnChatContentClickListener.onImageItemClick(path, url);
				}
			}
		});
	}

	/**
	 * Every row is disabled, so ListView does not select or handle taps on rows; taps reach only
	 * the listeners set on child views.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Called by ListView for each position; an adapter without a data list throws here.
		if (getDatas() == null) {
			throw new IllegalStateException("no data");
		}

		return getItemViewType(isMe(position));
	}

	/**
	 * A missing login, or a missing message, counts as not the user's own. Otherwise the login id
	 * must equal msg_from exactly.
	 */
	private boolean isMe(int pos) {
		boolean isMe = false;
		if (mLoginInfo != null) {
			Msgs msg = getItem(pos);
			if (msg != null && mLoginInfo.id.equals(msg.getMsg_from())) {
				isMe = true;
			}
		}
		return isMe;
	}

	public int getItemViewType(boolean isMe) {
		return isMe ? ViewType.ME : ViewType.AGENT;
	}

	/**
	 * Public-eye messages take their type from the content's originId, and all others use
	 * msg_type. A message counts as public-eye when msg_type equals PUBLIC_EYE_TYPE, or equals
	 * PUBLIC_EYE_OLD_TYPE from a sender other than YueDaiKan (any case). So an old-type message
	 * from yuedaikan keeps its msg_type. The content is parsed on each call, and getView, newView
	 * and bindView all call this.
	 */
	public int getItemType(int pos) {
		Msgs msg = getItem(pos);
		if (msg == null) {
			throw new IllegalStateException("pos:" + pos + " message==null");
		}

		int type;

		// 公众号消息的类型取自内容中的originId
		if (!ConstantUtil.PUBLIC_EYE_TYPE.equals(msg.getMsg_type()) &&
				!(ConstantUtil.PUBLIC_EYE_OLD_TYPE.equals(msg.getMsg_type()) &&
						!"YueDaiKan".equalsIgnoreCase(msg.getMsg_from()))) {
			type = msg.getMsg_type();
		} else {
			PublicEyeEntity susheEntity = mDataUtil.getData(Tools.trim(msg.getContent()), PublicEyeEntity.class);
			type = Tools.trimInteger(susheEntity.getFromUserId().originId);
		}

		return type;
	}


	/**
	 * Other party's avatar URL, used for rows where isMe is false.
	 */
	public void setmAvastarPath(String mAvastarPath) {
		this.mAvatorPath = mAvastarPath;
	}

	// 选择默认的头像依赖
	public void setSexAndType(String _sex, int _type) {
		// Sex and type feed Tools.getDefaultAvator for the other party's default avatar.
		this.mSex = _sex;
		this.mType = _type;
	}

	/**
	 * Passed to onAvastarClick when the other party's avatar is tapped.
	 */
	public void setUc_Id(String uc_Id) {
		this.uc_Id = uc_Id;
	}

	public void setOnChatContentClickListener(
			OnChatContentClickListener onChatContentClickListener) {
		// Replaces the listener set from the context in the constructor; null makes every
		// forwarding listener do nothing.
		this.mOnChatContentClickListener = onChatContentClickListener;
	}

	// 聊天内容点击事件回调
	public static interface OnChatContentClickListener {
		/**
		 * The data argument depends on the type: the displayed text for text rows, the local file
		 * path for images, then the parsed ChatStickerBean, HouseCardBean, NewHouseCardBean,
		 * ArrangeCardBean or PublicEyeEntity.
		 */
		void onSendFailedButtonClick(Object data, int type, String sid); //重新发送点击事件

		void onHouseCardClick(String url, HouseCardBean card, boolean isMe); //房源点击事件

		void onHouseCardLinkClick(HouseCardBean card); //房源链接点击事件

		void onNewHouseCardClick(NewHouseCardBean bean, boolean isMe); //新房源点击事件


		/**
		 * Receives the login id for own rows, else uc_Id.
		 */
		void onAvastarClick(String uid); //头像点击事件

		void onImageItemClick(String path, String url); //chatImage点击事件

		void onAlbumsViewClick(Msgs msg); //相册View点击事件

		void onArrangeCardClick(ArrangeCardBean bean); //预约带客卡片点击事件

		void onPublicEyeCardClick(PublicEyeEntity entity); //公众号卡片点击事件
		void onPublicEyeCardLongClick(PublicEyeEntity entity); //公众号卡片长按点击事件

		void onPublicEyeShareCardClick(PublicEyeEntity entity); //公众号转发卡片点击事件
		void onPublicEyeShareCardLongClick(PublicEyeEntity entity); //公众号转发卡片长按点击事件

		/**
		 * The three menu callbacks are reached through long presses on text, house-card and
		 * new-house-card views.
		 */
		void menuHouseCard(HouseCardBean card);

		void menuNewHouseCard(NewHouseCardBean bean);

		void menuText(String content);
	}

	public static interface ViewLoadListener {
		void getHouseCardIfEmpty(String housecode, String housetype);
	}

	/**
	 * One holder per row, created in newView and stored as the row's default tag.
	 */
	public static class ViewHolder {
		/**
		 * Looks up ids from every content layout regardless of type; ids missing from this row's
		 * layout are left null.
		 */
		private ViewHolder(View itemView, boolean isMe) {
			ll_chat_container = (LinearLayout) itemView.findViewById(R.id.ll_chat_container);
			icon_chat_avatar = (ImageView) itemView.findViewById(R.id.icon_chat_avatar);
			tv_chat_time = (TextView) itemView.findViewById(R.id.tv_chat_time);
			tv_chat_item = (TextView) itemView.findViewById(R.id.tv_chat_item);//文本内容
			iv_chat_item = (ImageView) itemView.findViewById(R.id.iv_chat_item);//图片内容

			//图片推送(底部房源卡片）
			view_housecard = (LinearLayout) itemView.findViewById(R.id.view_housecard);
			view_newhousecard = (LinearLayout) itemView.findViewById(R.id.view_newhousecard);
			tv_house_title = (TextView) itemView.findViewById(R.id.tv_house_title);
			tv_house_info = (TextView) itemView.findViewById(R.id.tv_house_info);
			tv_house_price = (TextView) itemView.findViewById(R.id.tv_house_price);
			iv_house_img = (ImageView) itemView.findViewById(R.id.iv_house_img);
			iv_card_divider = (ImageView) itemView.findViewById(R.id.iv_card_divider);
			ll_house_card_function = (LinearLayout) itemView.findViewById(R.id.ll_house_card_function);
			tv_homelink_look = (TextView) itemView.findViewById(R.id.tv_homelink_look);
			tv_link_look = (TextView) itemView.findViewById(R.id.tv_link_look);

			//base相关
			view_chat_item_base_time = (LinearLayout) itemView.findViewById(R.id.view_chat_item_base_time);
			prbar_status_send = (ProgressBar) itemView.findViewById(R.id.prbar_status_send);
			icon_status_send_failed = (ImageView) itemView.findViewById(R.id.icon_status_send_failed);
			ll_progress_iv = (LinearLayout) itemView.findViewById(R.id.ll_progress_iv);// 图片发送进度

			//预约相关
			view_no_housecard = (TextView) itemView.findViewById(R.id.view_no_housecard);
			house_showing_imcard_img = (ImageView) itemView.findViewById(R.id.house_showing_imcard_img);
			house_showing_imcard_title = (TextView) itemView.findViewById(R.id.house_showing_imcard_title);
			house_showing_imcard_seecount = (TextView) itemView.findViewById(R.id.house_showing_imcard_seecount);
			house_showing_imcard_seetime = (TextView) itemView.findViewById(R.id.house_showing_imcard_time);
			house_showing_imcard_location = (TextView) itemView.findViewById(R.id.house_showing_imcard_location);
			view_arrangecard = (ViewGroup) itemView.findViewById(R.id.view_arrangecard);
			// 新房相关
			tv_house_area = (TextView) itemView.findViewById(R.id.tv_house_area);
			tv_house_location = (TextView) itemView.findViewById(R.id.tv_house_location);
			tv_house_room = (TextView) itemView.findViewById(R.id.tv_house_room);
			view_newhousecard = (LinearLayout) itemView.findViewById(R.id.view_newhousecard);

			// 推送图片与卡片相关的变量
			pigeonImageIv = (ImageView) itemView.findViewById(R.id.chat_pigeon_image_item_iv);
			pigeonImageProgress = (LinearLayout) itemView.findViewById(R.id.chat_pigeon_image_item_progress_ll);
			pigeonImageCountTv = (TextView) itemView.findViewById(R.id.chat_pigeon_image_item_count_tv);
			pigeonCardRootView = (LinearLayout) itemView.findViewById(R.id.chat_item_pigeon_card_root_view);
			pigeonCardTitleTv = (TextView) itemView.findViewById(R.id.chat_item_pigeon_card_title_tv);
			pigeonCardDateTv = (TextView) itemView.findViewById(R.id.chat_item_pigeon_card_date_tv);
			pigeonCardIv = (ImageView) itemView.findViewById(R.id.chat_item_pigeon_card_iv);
			pigeonCardContentTv = (TextView) itemView.findViewById(R.id.chat_item_pigeon_card_content_tv);
			pigeonCardDetailTv = (TextView) itemView.findViewById(R.id.chat_item_pigeon_card_detail_tv);

			//左、右的分享tag
			publicShareRootL = (LinearLayout) itemView.findViewById(R.id.view_chat_item_public_left_root_view);
			publicShareTitleTvL = (TextView) itemView.findViewById(R.id.view_chat_item_public_left_title_tv);
			publicShareThumbIvL = (ImageView) itemView.findViewById(R.id.view_chat_item_public_left_thumb_iv);
			publicShareDesTvL = (TextView) itemView.findViewById(R.id.view_chat_item_public_left_des_tv);

			publicShareRootR = (LinearLayout) itemView.findViewById(R.id.view_chat_item_public_right_root_view);
			publicShareTitleTvR = (TextView) itemView.findViewById(R.id.view_chat_item_public_right_title_tv);
			publicShareThumbIvR = (ImageView) itemView.findViewById(R.id.view_chat_item_public_right_thumb_iv);
			publicShareDesTvR = (TextView) itemView.findViewById(R.id.view_chat_item_public_right_des_tv);

			// 贴图表情
			mStickerView = (GifImageView)itemView.findViewById(R.id.view_chat_item_gif_emoji);

			//我的状态
			if (isMe) {
				// These two views exist only in own rows; for other rows they stay null, which is
				// why bindView runs the status code only for own rows.
				tv_chat_status = (TextView) itemView.findViewById(R.id.tv_chat_status);
				view_chat_item_blocked_notice = (LinearLayout) itemView.findViewById(R.id.view_chat_item_blocked_notice);
			}
		}

		protected ImageView pigeonImageIv;
		protected LinearLayout pigeonImageProgress;
		protected TextView pigeonImageCountTv;
		protected LinearLayout pigeonCardRootView;
		protected TextView pigeonCardTitleTv;
		protected TextView pigeonCardDateTv;
		protected ImageView pigeonCardIv;

		protected TextView pigeonCardContentTv;
		protected TextView pigeonCardDetailTv;

		protected LinearLayout publicShareRootL;
		protected TextView publicShareTitleTvL;
		protected ImageView publicShareThumbIvL;
		protected TextView publicShareDesTvL;

		protected LinearLayout publicShareRootR;
		protected TextView publicShareTitleTvR;
		protected ImageView publicShareThumbIvR;
		protected TextView publicShareDesTvR;

		protected GifImageView mStickerView;

		public LinearLayout ll_chat_container;
		public ImageView icon_chat_avatar;
		public TextView tv_chat_time;
		public TextView tv_chat_item;//文本内容
		public ImageView iv_chat_item;//图片内容

		//图片推送(底部房源卡片）
		public LinearLayout view_housecard;
		public LinearLayout view_newhousecard;
		public TextView tv_house_title;
		public TextView tv_house_info;
		public TextView tv_house_price;
		public ImageView iv_house_img;
		public ImageView iv_card_divider;
		public LinearLayout ll_house_card_function;
		public TextView tv_homelink_look;
		public TextView tv_link_look;


		//base相关
		public LinearLayout view_chat_item_base_time;
		public ProgressBar prbar_status_send;
		public ImageView icon_status_send_failed;
		public LinearLayout ll_progress_iv;// 图片发送进度

		//预约相关
		public TextView view_no_housecard;
		public ImageView house_showing_imcard_img;
		public TextView house_showing_imcard_title;
		public TextView house_showing_imcard_seecount;
		public TextView house_showing_imcard_seetime;
		public TextView house_showing_imcard_location;
		public ViewGroup view_arrangecard;
		// 新房相关
		public TextView tv_house_area;
		public TextView tv_house_location;
		public TextView tv_house_room;

		//我的状态
		public TextView tv_chat_status;
		public LinearLayout view_chat_item_blocked_notice;
	}

	/**
	 * Each constructor fills one field. onLongClick picks the callback by the id of the view it is
	 * attached to, so the constructor used must match that view. For example, a text listener must
	 * be set on tv_chat_item. It always returns true, consuming the long press even when no
	 * listener is set.
	 */
	private class MyOnLongClickListener implements View.OnLongClickListener {
		private String mText;
		private HouseCardBean mCard;
		private NewHouseCardBean mNewCard;
		private PublicEyeEntity eyeEntity;

		public MyOnLongClickListener(String content) {
			this.mText = content;
		}

		public MyOnLongClickListener(HouseCardBean card) {
			this.mCard = card;
		}

		public MyOnLongClickListener(PublicEyeEntity eyeEntity) {
			this.eyeEntity = eyeEntity;
		}

		public MyOnLongClickListener(NewHouseCardBean bean) {
			this.mNewCard = bean;
		}

		@Override
		public boolean onLongClick(View v) {
			if (ChatAdapter.this.mOnChatContentClickListener != null) {
				switch (v.getId()) {
					case R.id.tv_chat_item:
						ChatAdapter.this.mOnChatContentClickListener.menuText(mText);
						break;
					case R.id.view_housecard:
						ChatAdapter.this.mOnChatContentClickListener.menuHouseCard(mCard);
						break;
					case R.id.view_newhousecard:
						ChatAdapter.this.mOnChatContentClickListener.menuNewHouseCard(mNewCard);
						break;
					case R.id.chat_item_pigeon_card_root_view:
						ChatAdapter.this.mOnChatContentClickListener.onPublicEyeCardLongClick(eyeEntity);
						break;
					case R.id.view_chat_item_public_left_root_view:
					case R.id.view_chat_item_public_right_root_view:
						ChatAdapter.this.mOnChatContentClickListener.onPublicEyeShareCardLongClick(eyeEntity);
						break;

				}
			}
			return true;
		}

	}

	/**
	 * Builds the house URI from the first two characters of the code in lower case, the channel
	 * for the type, and the full code. For example, AB123 with type sell gives the format with ab,
	 * ershoufang and AB123. The result is null when either input is null or the code is shorter
	 * than 2 characters.
	 */
	public String makeHouse(String housecode, String housetype) {
		if (housecode != null && housetype != null && housecode.length() >= 2) {
			return String.format(UriUtil.formatHouseUriString, housecode.substring(0, 2).toLowerCase(),
					getChannelByHousetype(housetype), housecode);
		} else {
			return null;
		}
	}

	/**
	 * 生成预约卡片的uri
	 */
	public String getArrangeCardUri(String record_id) {
		// Null for an empty record id; otherwise the id is put into the arrange-card URI format.
		return Tools.isEmpty(record_id) ? null : String.format(UriUtil.arrangeCardUriString, record_id);
	}

	/**
	 * Case-sensitive mapping: sell or ershoufang gives ershoufang, rent or zufang gives zufang,
	 * and anything else or null gives null.
	 */
	public String getChannelByHousetype(String housetype) {
		String code = null;
		if (housetype != null) {
			if (housetype.equals("sell") || housetype.equals("ershoufang"))
				code = "ershoufang";
			else if (housetype.equals("rent") || housetype.equals("zufang"))
				code = "zufang";
		}
		return code;
	}

	// 计算TextView中内容消息并将链接设置为空
	@SuppressWarnings("unused")
	private void stripUnderlines(TextView content) {
		Spannable s = new SpannableString(content.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        // Each URLSpan is swapped for a URLSpanNoUnderline over the same start and end, keeping
        // its URL.
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        content.setText(Tools.trim(s.toString()));
	}

	// 内部类，不加下划线
	private class URLSpanNoUnderline extends URLSpan {

		public URLSpanNoUnderline(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The superclass sets link color and underline first; turning the underline off
			// afterwards is what removes it, so the order matters.
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	}
}
