/*
 * List adapter for app recommendation cards. Each card shows an app's icon, name, version, system
 * and introduction, plus a QR code. Invite rows, which have the flag set and a non-empty URL, also
 * show that URL with a copy action and a QR bitmap generated from it, cached on the bean. Other
 * rows show a bundled QR image. Taps on copy and long presses on the QR code are both forwarded to
 * one item-click listener.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.model.bean.AppRecommendBean;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyTextView;
import com.torneza.util.DensityUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

public class AppListAdapter extends BaseListAdapter<AppRecommendBean> {

	private OnItemClickListener<AppRecommendBean> mItemClickListener;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public AppListAdapter(Context context, 
			OnItemClickListener<AppRecommendBean> itemClickListener) {
		super(context);
		mItemClickListener = itemClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the root's layout params come only from the
			// LinearLayout.LayoutParams set at the end of getView.
			convertView = mInflater.inflate(R.layout.view_app_list_item, null);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		
		AppRecommendBean bean = getDatas().get(position);
		
		holder.tv_name.setText(bean.name);
		holder.tv_version.setText(bean.version);
		holder.tv_system.setText(bean.system);
		holder.tv_intro.setText(bean.introduce);
		// The icon, like the non-invite qrCode, is a drawable resource id.
		holder.iv_icon.setImageResource(bean.icon);
		
		// 是否显示邀请用户信息
		if (bean.isInvite && !Tools.isEmpty(bean.inviteUrl)) {
			// Invite rows show the personal recommend tip at any position, along with the URL, the
			// copy action and a generated QR code.
			holder.tv_top_tips.setVisibility(View.VISIBLE);
			holder.tv_top_tips.setText(R.string.my_recommend_qr_code);
			holder.rl_invite.setVisibility(View.VISIBLE);
			holder.tv_recommend_url.setText(bean.inviteUrl);
			holder.tv_copy.setOnClickListener(new MyClickListener(position, bean));
			// The QR bitmap is encoded once, sized to 266.6dp in pixels, and stored on the bean so
			// later binds of the same bean reuse it.
			if (bean.qrCodeBm == null) {
				Bitmap qrCode = Tools.syncEncodeQRCode(bean.inviteUrl, DensityUtil.dip2px(context, 266.6F));
				bean.qrCodeBm = qrCode;
			}
			holder.iv_qr_code.setImageBitmap(bean.qrCodeBm);
			// A long press on the QR code reports the same item click as the copy button; the
			// listener can tell them apart only by the view passed in.
			holder.iv_qr_code.setOnLongClickListener(
					new MyClickListener(position, bean));
			holder.iv_app_or_code_icon.setVisibility(View.GONE);
		}else {
			// Non-invite rows show the common recommend tip only at position 0.
			if (position == 0) {
				holder.tv_top_tips.setVisibility(View.VISIBLE);
				holder.tv_top_tips.setText(R.string.common_recommend_qr_code);
			}else {
				holder.tv_top_tips.setVisibility(View.GONE);
			}
			holder.iv_app_or_code_icon.setVisibility(View.GONE);
			holder.rl_invite.setVisibility(View.GONE);
			// Listeners are cleared and the bundled QR image is set, so a recycled invite row
			// loses its actions and its generated bitmap.
			holder.tv_copy.setOnClickListener(null);
			holder.iv_qr_code.setImageResource(bean.qrCode);
			holder.iv_qr_code.setOnLongClickListener(null);
		}
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The first row gets an 18 top margin, and every other row gets 15 on top, with the last
		// row also adding 18 at the bottom. With one item, the first-row branch wins.
		if (position == 0) {
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), 
					UIUtils.getDimens(R.dimen.margin_18), 
					UIUtils.getDimens(R.dimen.margin_13), 
					0);
		}else if (position == getCount()-1) {
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), 
					UIUtils.getDimens(R.dimen.margin_15), 
					UIUtils.getDimens(R.dimen.margin_13), 
					UIUtils.getDimens(R.dimen.margin_18));
		}else {
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), 
					UIUtils.getDimens(R.dimen.margin_15), 
					UIUtils.getDimens(R.dimen.margin_13), 
					0);
		}
		
		holder.ll_container.setLayoutParams(params);
		
		return convertView;
	}
	
	/**
	 * Caches the child views of one inflated card so recycled rows skip the lookups.
	 */
	public static class ItemHolder{
		public ImageView iv_icon;
		public MyTextView tv_name;
		public MyTextView tv_version;
		public MyTextView tv_system;
		public MyTextView tv_intro;
		public ImageView iv_qr_code;
		public LinearLayout rl_invite;
		public MyTextView tv_recommend_url;
		public MyTextView tv_copy;
		public LinearLayout ll_container;
		public MyTextView tv_top_tips;
		public ImageView iv_app_or_code_icon;

		static {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		public ItemHolder(View v) {
			iv_icon = (ImageView) v.findViewById(R.id.iv_app_icon);
			tv_name = (MyTextView) v.findViewById(R.id.tv_app_name);
			tv_version = (MyTextView) v.findViewById(R.id.tv_app_version);
			tv_system = (MyTextView) v.findViewById(R.id.tv_app_system);
			tv_intro = (MyTextView) v.findViewById(R.id.tv_app_intro);
			iv_qr_code = (ImageView) v.findViewById(R.id.iv_app_qr_code);
			rl_invite = (LinearLayout) v.findViewById(R.id.rl_invite);
			tv_recommend_url = (MyTextView) v.findViewById(R.id.tv_recommend_url);
			tv_copy = (MyTextView) v.findViewById(R.id.tv_copy);
			ll_container = (LinearLayout) v.findViewById(R.id.ll_container);
			tv_top_tips = (MyTextView) v.findViewById(R.id.tv_top_tips);
			iv_app_or_code_icon = (ImageView) v.findViewById(R.id.iv_app_or_code_icon);
		}
	}
	
	/**
	 * One instance serves as both the copy-tap and the QR long-press handler for a row, carrying
	 * that row's position and bean.
	 */
	private class MyClickListener implements View.OnClickListener, View.OnLongClickListener {

		public int mPosition;
		public AppRecommendBean mAppRecommendBean;

		static {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		public MyClickListener(int position, AppRecommendBean appRecommendBean) {
			mPosition = position;
			mAppRecommendBean = appRecommendBean;
		}
		
		@Override
		public void onClick(View v) {
			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(mPosition, mAppRecommendBean, v);
			}
		}

		@Override
		public boolean onLongClick(View v) {
			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(mPosition, mAppRecommendBean, v);
			}
			// Returning true consumes the long press, so no ordinary click on the QR code follows
			// it.
			return true;
		}
		
	}
}
