/*
 * Bottom sheet that shares a web page or text to social apps, SMS, the clipboard or a browser. The
 * constructor builds two ItemInfo lists, social targets and tools, and onCreate binds each to a
 * horizontal RecyclerView through ShareItemAdapter. A tap goes from ShareViewHolder.onClick to
 * mItemClickListener, which runs the matching do method, logs an analytics event when one is named
 * and dismisses the dialog. Page data comes from ShareToThirdAppBean and message text from
 * ShareToSmsBean; most do methods check their bean first and toast when it is absent.
 */
package com.torneza.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.analytics.AnalyticsAgent;
import com.torneza.im.R;
import com.torneza.ui.base.link.ShareWeiboHandlerActivity;
import com.torneza.util.DialogUtils;
import com.torneza.util.QQShareUtils;
import com.torneza.util.ShareUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {
	/**
	 * 微信好友
	 */
	static final int SHARE_WEIXIN = 0;
	/**
	 * 微信朋友圈
	 */
	static final int SHARE_FRIEND = 1;
	/**
	 * QQ好友
	 */
	static final int SHARE_QQ = 2;
	/**
	 * QQ空间
	 */
	static final int SHARE_QZONE = 3;
	/**
	 * 微博
	 */
	static final int SHARE_WEIBO = 4;
	/**
	 * Hands the link choice to the caller's OnLinkShareClickListener instead of sharing from this
	 * dialog.
	 */
	static final int SHARE_LINK = 5;
	/**
	 * 短信
	 */
	static final int SHARE_SMS = 6;
	/**
	 * 复制链接
	 */
	static final int SHARE_COPY_LINK = 7;
	/**
	 * 在浏览器打开
	 */
	static final int SHARE_BROWSER = 8;
	
	/**
	 * Page data for the app, clipboard and browser targets; one constructor fills mImageUrl and
	 * the other mBitmap, and the WeChat targets pick their path by whether mBitmap is set.
	 */
	public static class ShareToThirdAppBean {
		public String mTitle;

		public String mDesc;

		public Bitmap mBitmap;

		public String mImageUrl;

		public String mWebUrl;
		
		/**
		 * 分享渠道，用于确定打点包含哪些渠道
		 */
		public String channel;

		public ShareToThirdAppBean(String title, String desc, String webUrl, String imageUrl) {
			this.mTitle = title;

			this.mDesc = desc;

			this.mImageUrl = imageUrl;

			this.mWebUrl = webUrl;
		}

		public ShareToThirdAppBean(String title, String desc, String webUrl, Bitmap imageBitmap) {
			this.mTitle = title;

			this.mDesc = desc;

			this.mBitmap = imageBitmap;

			this.mWebUrl = webUrl;
		}

	}

	/**
	 * Message text and optional recipient for doShareSms; an empty mPhone opens messaging with no
	 * recipient filled in.
	 */
	public static class ShareToSmsBean {
		private String mSmsString;
		private String mPhone;

		public ShareToSmsBean(String smsString) {
			this.mSmsString = smsString;
		}

		public ShareToSmsBean(String smsString, String phone) {
			this.mSmsString = smsString;
			this.mPhone = phone;
		}
	}

	/**
	 * One row entry: the share-type constant that mItemClickListener switches on, plus the label
	 * and icon resources the adapter binds.
	 */
	private class ItemInfo {
		int mShareType;
		int mStringRes;
		int mDrawableRes;

		public ItemInfo(int shareType, int stringRes, int drawableRes) {
			mShareType = shareType;
			mStringRes = stringRes;
			mDrawableRes = drawableRes;
		}
	}

	OnItemClickListener mItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(View itemView, int position, ItemInfo info) {
			// Stays null for Weibo, so that target logs no event here.
			String onEventName = null;
			switch (info.mShareType) {
				case SHARE_WEIXIN:
					doShareWeiXin();
					onEventName = "share_wechat_suc";
					break;
				case SHARE_WEIBO:
					doShareWeibo();
					break;
				case SHARE_QQ:
					onEventName = "share_qq_suc";
					doShareQQ();
					break;
				case SHARE_QZONE:
					onEventName = "share_qzone_suc";
					doShareQzone();
					break;
				case SHARE_SMS:
					onEventName = "share_message_click";
					doShareSms();
					break;
				case SHARE_LINK:
					onEventName = "share_link_click";
					mLinkShareListener.onLinkShare();
					break;
				case SHARE_FRIEND:
					doShareFriendCircle();
					onEventName = "share_friendcycle_suc";
					break;
				case SHARE_COPY_LINK:
					onEventName = "share_copylink_click";
					doCopyLink();
					break;
				case SHARE_BROWSER:
					onEventName = "share_openinsafari_click";
					doShareBrowser();
					break;
			}
			if (onEventName != null) {
				// A non-empty channel prefixes the event name, so channel "detail" with a QQ tap
				// logs "detail_share_qq_suc"; a missing bean or empty channel logs the bare name.
				String channel = mShareBean != null ? mShareBean.channel : null;
				if (!TextUtils.isEmpty(channel)) {
					onEventName = channel + "_" + onEventName;
				}
				AnalyticsAgent.onEvent(onEventName);
			}
			// Dismissal follows every tap, whether or not the chosen action had the data it
			// needed.
			ShareDialog.this.dismiss();
		}
	};

	private ShareToThirdAppBean mShareBean;
	private ShareToSmsBean mSmsBean;
	private List<ItemInfo> mShareInfoList;
	private List<ItemInfo> mToolsInfoList;
	private Activity mActivity;

	public ShareDialog(Activity activity, ShareToThirdAppBean shareBean, ShareToSmsBean smsBean) {
		this(activity, shareBean, smsBean, null);
	}

	/**
	 * Implemented by callers that handle the link option themselves; passing one to the
	 * four-argument constructor is what adds that option.
	 */
	public interface OnLinkShareClickListener {
		void onLinkShare();
	}

	/**
	 * When null, the link entry is never added, so the SHARE_LINK branch only runs with this set.
	 */
	private OnLinkShareClickListener mLinkShareListener;

	public ShareDialog(Activity activity, ShareToThirdAppBean shareBean, ShareToSmsBean smsBean,
			OnLinkShareClickListener linkShareListener) {
		super(activity, R.style.dialog_at_bottom);
		mActivity = activity;
		mShareBean = shareBean;
		mSmsBean = smsBean;
		mShareInfoList = new ArrayList<>();
		// Order of additions is the on-screen order, left to right.
		mShareInfoList.add(new ItemInfo(SHARE_WEIXIN, R.string.wechat, R.drawable.share_icon_weixin));
		mShareInfoList.add(new ItemInfo(SHARE_FRIEND, R.string.wechat_circle, R.drawable.share_icon_friend));
		mShareInfoList.add(new ItemInfo(SHARE_QQ, R.string.qq, R.drawable.share_icon_qq));
		mShareInfoList.add(new ItemInfo(SHARE_QZONE, R.string.qzone, R.drawable.share_icon_qzone));
		mShareInfoList.add(new ItemInfo(SHARE_WEIBO, R.string.weibo, R.drawable.share_icon_weibo));
		
		
		mToolsInfoList = new ArrayList<>();
		// The link entry, when present, comes first in the tools row.
		if (linkShareListener != null) {
			mToolsInfoList.add(new ItemInfo(SHARE_LINK, R.string.link_name, R.drawable.share_icon_link));
		}
		mToolsInfoList.add(new ItemInfo(SHARE_COPY_LINK, R.string.copy_link, R.drawable.share_icon_copy_link));
		mToolsInfoList.add(new ItemInfo(SHARE_SMS, R.string.sms, R.drawable.share_icon_sms));
		mToolsInfoList.add(new ItemInfo(SHARE_BROWSER, R.string.open_in_browser, R.drawable.share_icon_browser));
		this.mLinkShareListener = linkShareListener;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_dialog_layout);
		// Both rows share mItemClickListener, so the type stored in each ItemInfo, not the row,
		// decides the action.
		RecyclerView top = (RecyclerView) findViewById(R.id.share_item_list);
		top.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		ShareItemAdapter topAdapter = new ShareItemAdapter(getContext(), mShareInfoList, mItemClickListener);
		top.setAdapter(topAdapter);

		RecyclerView bottom = (RecyclerView) findViewById(R.id.tool_item_list);
		bottom.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		ShareItemAdapter bottomAdapter = new ShareItemAdapter(getContext(), mToolsInfoList, mItemClickListener);
		bottom.setAdapter(bottomAdapter);
	}

	@Override
	public void show() {
		super.show();
		// Bottom placement is applied each time the dialog is shown, after super.show().
		DialogUtils.layoutDialogAtBottom(this);
	}

	protected void doShareWeiXin() {
		if (mShareBean == null) {
			ToastUtil.toast(R.string.share_lack_data);
			return;
		}
		// A set mBitmap takes precedence over mImageUrl; the last argument false is the only
		// difference from doShareFriendCircle, which passes true.
		if (mShareBean.mBitmap != null) {
			ShareUtil.shareWebpageToWechat(mShareBean.mWebUrl, mShareBean.mTitle, mShareBean.mDesc, mShareBean.mBitmap, false);
		} else {
			ShareUtil.shareWebpageToWechat(mActivity, mShareBean.mWebUrl, mShareBean.mTitle, mShareBean.mDesc, mShareBean.mImageUrl, false);
		}
	}

	protected void doShareFriendCircle() {
		if (mShareBean == null) {
			ToastUtil.toast(R.string.share_lack_data);
			return;
		}
		if (mShareBean.mBitmap != null) {
			ShareUtil.shareWebpageToWechat(mShareBean.mWebUrl, mShareBean.mTitle, mShareBean.mDesc, mShareBean.mBitmap, true);
		} else {
			ShareUtil.shareWebpageToWechat(mActivity, mShareBean.mWebUrl, mShareBean.mTitle, mShareBean.mDesc, mShareBean.mImageUrl, true);
		}
	}

	protected void doShareQzone() {
		if (mShareBean == null) {
			ToastUtil.toast(R.string.share_lack_data);
			return;
		}
		// Only the image URL is passed, so a bean built with the bitmap constructor hands a null
		// image URL to QQ and Qzone.
		QQShareUtils.shareToQzone(mActivity, mShareBean.mTitle, mShareBean.mDesc, mShareBean.mWebUrl, mShareBean.mImageUrl);
	}

	protected void doShareQQ() {
		if (mShareBean == null) {
			ToastUtil.toast(R.string.share_lack_data);
			return;
		}
		QQShareUtils.shareToQQ(mActivity, mShareBean.mTitle, mShareBean.mDesc, mShareBean.mWebUrl, mShareBean.mImageUrl);
	}

	protected void doShareSms() {
		if (mSmsBean == null) {
			ToastUtil.toast(R.string.share_lack_data);
			return;
		}
		Intent sendIntent;
		try {
			// An empty phone gives a plain view intent of the SMS type. Otherwise the trimmed number
			// goes into an smsto: URI, which a type would clear.
			if (TextUtils.isEmpty(mSmsBean.mPhone)) {
				sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.setType("vnd.android-dir/mms-sms");
			} else {
				Uri smsToUri = Uri.parse("smsto:" + Tools.trim(mSmsBean.mPhone));
				sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			}

			// The trimmed message goes as the sms_body extra in both intent forms.
			sendIntent.putExtra("sms_body", Tools.trim(mSmsBean.mSmsString));
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(sendIntent);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.toast(R.string.no_sms_service);
		}

	}

	protected void doCopyLink() {
		// A missing bean or URL returns quietly here, with no toast.
		if (mShareBean == null || TextUtils.isEmpty(mShareBean.mWebUrl)) {
			return;
		}
		ClipboardManager clip = (ClipboardManager) getContext().getSystemService(
				Context.CLIPBOARD_SERVICE);
		// The clip holds only the page URL, under the label "text".
		ClipData clipData = ClipData.newPlainText("text", mShareBean.mWebUrl);
		clip.setPrimaryClip(clipData);

		ToastUtil.toast(R.string.save_to_clipbroad_success);
	}

	protected void doShareBrowser() {
		if (mShareBean == null || TextUtils.isEmpty(mShareBean.mWebUrl)) {
			ToastUtil.toast(R.string.share_lack_data);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mShareBean.mWebUrl));
		mActivity.startActivity(intent);
	}

	protected void doShareWeibo() {
		if (mShareBean == null) {
			ToastUtil.toast(R.string.share_lack_data);
			return;
		}
		// The whole bean, bitmap or image URL alike, goes to ShareWeiboHandlerActivity.share.
		ShareWeiboHandlerActivity.share(mActivity, mShareBean);
	}

	/**
	 * Binds one ItemInfo list to label-and-icon item views and reports each tap with the tapped
	 * entry.
	 */
	public class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.ShareViewHolder> {
		private final LayoutInflater mInflater;
		private final List<ItemInfo> mInfoList;
		private final OnItemClickListener mListener;

		public class ShareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			TextView mTextView;
			ImageView mImageView;

			public ShareViewHolder(View itemView) {
				super(itemView);
				mTextView = (TextView) itemView.findViewById(R.id.textview);
				mImageView = (ImageView) itemView.findViewById(R.id.image);
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				// The adapter position indexes the same list that was bound, so the ItemInfo
				// passed matches the tapped cell.
				int position = getAdapterPosition();
				mListener.onItemClick(v, position, mInfoList.get(position));
			}
		}

		public ShareItemAdapter(Context context, List<ItemInfo> infoList, OnItemClickListener listener) {
			mInflater = LayoutInflater.from(context);
			mInfoList = infoList;
			mListener = listener;
		}


		@Override
		public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = mInflater.inflate(R.layout.share_item_layout, parent, false);
			return new ShareViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(ShareViewHolder holder, int position) {
			// Only the label and icon are read here; the share type is read later, on the click
			// path.
			ItemInfo info = mInfoList.get(position);
			holder.mTextView.setText(info.mStringRes);
			holder.mImageView.setImageResource(info.mDrawableRes);
		}

		@Override
		public int getItemCount() {
			return mInfoList.size();
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View itemView, int position, ItemInfo info);
	}

}
