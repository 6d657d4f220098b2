/*
 * Displays a house-listing card that the user sent, on the right side of a chat, and opens the
 * card's web page on request. bindView registers this handler in SencondHouseMsgHelper's single
 * static listener slot. It then reads the card bean from the message and lets the helper fill the
 * card's views. When the card's web button is tapped, the helper calls back into
 * viewByHomelinkWeb. Because the slot is static and is read at click time, the handler that bound
 * most recently receives the web clicks of every card on screen.
 */
package com.torneza.im.ui.newim;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.message.HouseWapActivity;
import com.torneza.im.util.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.sdk.chatui.conv.bean.SecondHandHouseCardBean;
import com.cydetec.sdk.chatui.conv.chat.listitem.BaseRightMsgHandler;
import com.cydetec.sdk.chatui.conv.chat.listitem.BaseRightViewHolder;
import com.cydetec.sdk.chatui.conv.chat.listitem.MsgHandlerParam;
import com.cydetec.sdk.chatui.util.MsgContentUtils;

public class RightSecondHandHouseMsgHandler extends BaseRightMsgHandler<RightSecondHandHouseMsgHandler.ViewHolder> implements SencondHouseMsgHelper.SecondHosueCardClickListener {
	/**
	 * Builds the helper's card holder from detailView, so the detail layout must contain the card
	 * ids that the helper looks up.
	 */
	static class ViewHolder extends BaseRightViewHolder {

		final SencondHouseMsgHelper.ViewHolder mDetailHolder;

		public ViewHolder(@NonNull View rootView, View detailView) {
			super(rootView, detailView);
			mDetailHolder = new SencondHouseMsgHelper.ViewHolder(detailView);
		}
	}

	public RightSecondHandHouseMsgHandler(@NonNull MsgHandlerParam param) {
		super(param, R.layout.view_house_card_right);
	}

	@Override
	protected ViewHolder newViewHolder(@NonNull View rootView, @Nullable View detailView) {
		return new ViewHolder(rootView, detailView);
	}

	@Override
	protected void bindView() {
		super.bindView();
		// Set before setupView so the web button's click, which reads the static listener when
		// tapped, reaches this handler.
		SencondHouseMsgHelper.setmCardClickListener(this);
		SecondHandHouseCardBean bean = MsgContentUtils.getSecondHandHouseCardBean(mMsg);
		SencondHouseMsgHelper.setupView(mContext, mViewHolder.mDetailHolder, mViewHolder.mMsgTypeTextView, bean);
	}
	
	@Override
	public void viewByHomelinkWeb(View linkBtn, SecondHandHouseCardBean bean) {
		// 在H5中打开
		if (TextUtils.isEmpty(bean.schemeUrl)) {
			// setupView fills a null schemeUrl through makeHouse, so a value can still be empty
			// here when makeHouse returned null or the message carried an empty string.
			ToastUtil.toast(UIUtil.getString(mContext, R.string.error_no_url));
			return;
		}
		AnalyticsAgent.houseCardMClick();
		Bundle bundle = new Bundle();
		bundle.putString("url", bean.schemeUrl);
		bundle.putBoolean("data", true);
		bundle.putBoolean("need_send", true);
		// Passes the logged-in account id as the sender of anything shared from the web page.
		bundle.putString("from", BaseSharedPreferences.getLoginResultInfo().id);
		Intent intent = new Intent(mContext, HouseWapActivity.class);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	
}
