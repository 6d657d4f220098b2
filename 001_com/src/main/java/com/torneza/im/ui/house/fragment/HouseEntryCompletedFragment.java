/*
 * Shows the outcome of entering a house listing as one sell record, one rent record or both, and
 * offers follow-up, detail and share actions for it. The host passes the records through
 * setHouseDelRstInfoVo before the view is built. onCreateView binds the views, then init picks
 * which panels to show and, when a single record's type matches the stored buy-or-rent setting,
 * starts a detail request. The loaded detail kept in mDetailInfo feeds goToShare, the share dialog
 * and the chat card built in shareToIM. onDestroyView cancels any pending request and undoes the
 * EventBus registration made in onCreateView.
 */
package com.torneza.im.ui.house.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.house.HouseApi;
import com.torneza.im.ui.house.HouseFollowUpActivity;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.ui.message.ChooseChatUserActivity;
import com.torneza.im.ui.newim.ChatMsgCardDelegate;
import com.torneza.im.ui.newim.model.HouseCardBean;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.widget.dialog.ShareDialog;
import com.torneza.model.bean.HouseDelRstInfoVo;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.bean.SurveyInfoVo;
import com.torneza.model.event.HouseFollowUpBackEvent;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class HouseEntryCompletedFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Listing type taken from the first record: initData reads 1 as sell and 2 as rent, and the
	 * share templates and chat card use the same value.
	 */
	private int mBuyOrRent;
	/**
	 * House id of the first record, used by every button and by the follow-up event handler.
	 */
	private String mHouseCode;
	/**
	 * Stays null until the detail request succeeds, and goToShare checks it before building the
	 * dialog.
	 */
	private HouseDetailInfoVo mDetailInfo;
	private TextView tv_sell_entrier;
	private TextView tv_sell_maintainer;
	private TextView tv_sell_house_code;
	private TextView tv_rent_entrier;
	private TextView tv_rent_maintainer;
	private TextView tv_rent_house_code;
	private LinearLayout ll_function;
	private LinearLayout ll_sell_info;
	private LinearLayout ll_rent_info;
	/**
	 * Set by setHouseDelRstInfoVo; init reads only the first two entries.
	 */
	private List<HouseDelRstInfoVo> mHouseDelRstInfoList;
	/**
	 * Kept so onDestroyView can cancel a request that is still in flight.
	 */
	private HttpCall<Result<HouseDetailInfoVo>> mHouseDetailCall;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_house_entry_completed, container, false);
		initViews(view);
		findViewById(view, R.id.btn_see_details).setOnClickListener(this);
		findViewById(view, R.id.btn_write_follow).setOnClickListener(this);
		findViewById(view, R.id.btn_share_house).setOnClickListener(this);
		// init must run after initViews, since it writes to the bound text views and layouts.
		init();
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Null when init never started a request: an empty list, two records, or a record whose
		// type differs from the stored setting.
		if (mHouseDetailCall != null) {
			mHouseDetailCall.cancel();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	private void initViews(View view) {
		tv_sell_entrier = (TextView) findViewById(view, R.id.tv_sell_entrier);
		tv_sell_maintainer = (TextView) findViewById(view, R.id.tv_sell_maintainer);
		tv_sell_house_code = (TextView) findViewById(view, R.id.tv_sell_house_code);

		tv_rent_entrier = (TextView) findViewById(view, R.id.tv_rent_entrier);
		tv_rent_maintainer = (TextView) findViewById(view, R.id.tv_rent_maintainer);
		tv_rent_house_code = (TextView) findViewById(view, R.id.tv_rent_house_code);

		ll_function = (LinearLayout) findViewById(view, R.id.ll_function);
		ll_sell_info = (LinearLayout) findViewById(view, R.id.ll_sell_info);
		ll_rent_info = (LinearLayout) findViewById(view, R.id.ll_rent_info);
	}

	private void init() {
		// With no records the layout keeps its default visibilities and mHouseCode stays null, so
		// the buttons pass a null house code.
		if (mHouseDelRstInfoList == null || mHouseDelRstInfoList.isEmpty()) {
			return;
		}

		mBuyOrRent = mHouseDelRstInfoList.get(0).delType;
		mHouseCode = mHouseDelRstInfoList.get(0).houseDelId;

		// With two records both panels are shown, the function bar is hidden and no detail is
		// loaded, so mDetailInfo stays null.
		if (mHouseDelRstInfoList.size() > 1) {// 出售和出租
			ll_function.setVisibility(View.GONE);
			ll_sell_info.setVisibility(View.VISIBLE);
			ll_rent_info.setVisibility(View.VISIBLE);

			// Record 0's type decides the pairing. For example, records [rent, sell] give
			// mBuyOrRent 2, so the sell panel shows record 1 and the rent panel shows record 0.
			if (mBuyOrRent == 1) {
				initData(tv_sell_entrier, tv_sell_maintainer, tv_sell_house_code, mHouseDelRstInfoList.get(0));
				initData(tv_rent_entrier, tv_rent_maintainer, tv_rent_house_code, mHouseDelRstInfoList.get(1));
			} else {
				initData(tv_sell_entrier, tv_sell_maintainer, tv_sell_house_code, mHouseDelRstInfoList.get(1));
				initData(tv_rent_entrier, tv_rent_maintainer, tv_rent_house_code, mHouseDelRstInfoList.get(0));
			}

		} else { // 只录了出售或者出租
			if (mBuyOrRent == 1) {
				ll_sell_info.setVisibility(View.VISIBLE);
				ll_rent_info.setVisibility(View.GONE);
				initData(tv_sell_entrier, tv_sell_maintainer, tv_sell_house_code, mHouseDelRstInfoList.get(0));
			} else {
				ll_sell_info.setVisibility(View.GONE);
				ll_rent_info.setVisibility(View.VISIBLE);
				initData(tv_rent_entrier, tv_rent_maintainer, tv_rent_house_code, mHouseDelRstInfoList.get(0));
			}

			// A record of the other type than the stored buy-or-rent setting hides the function
			// bar and skips the detail request.
			if (mBuyOrRent != BaseSharedPreferences.getBuyOrRent()) {// 出售登录，出租录成
																// 。同理反之
				ll_function.setVisibility(View.GONE);
			} else {
				ll_function.setVisibility(View.VISIBLE);
				initHouseDetail(mHouseCode);
			}
		}
	}

	/**
	 * Fills each view with a type-specific prompt followed by the trimmed value. delType 1 uses
	 * the sell prompts, 2 uses the rent prompts, and any other value leaves the views untouched.
	 */
	private void initData(TextView tv_entrier, TextView tv_maintainer, TextView tv_house_code, HouseDelRstInfoVo data) {
		if (data.delType == 1) {
			tv_entrier.setText(new StringBuffer(getString(R.string.sell_entrier_prompt)).append(StringUtil.trim(data.creatorName)).toString());
			tv_maintainer.setText(new StringBuffer(getString(R.string.sell_maintainer_prompt)).append(StringUtil.trim(data.holderName)).toString());
			tv_house_code.setText(new StringBuffer(getString(R.string.sell_house_code_prompt)).append(StringUtil.trim(data.houseDelId)).toString());
		} else if (data.delType == 2) {
			tv_entrier.setText(new StringBuffer(getString(R.string.rent_entrier_prompt)).append(StringUtil.trim(data.creatorName)).toString());
			tv_maintainer.setText(new StringBuffer(getString(R.string.rent_maintainer_prompt)).append(StringUtil.trim(data.holderName)).toString());
			tv_house_code.setText(new StringBuffer(getString(R.string.rent_house_code_prompt)).append(StringUtil.trim(data.houseDelId)).toString());
		}
	}

	/**
	 * Shows a progress bar and loads the detail asynchronously; the result is only stored, and
	 * nothing on screen is redrawn.
	 */
	private void initHouseDetail(String houseCode) {
		final MyProgressBar progressBar = new MyProgressBar(getActivity());
		progressBar.show();
		HouseApi api = ServiceGenerator.createService(HouseApi.class);
		mHouseDetailCall = api.getHouseDetail(houseCode);
		mHouseDetailCall.enqueue(new LinkCallbackAdapter<Result<HouseDetailInfoVo>>() {
			@Override
			public void onResponse(Result<HouseDetailInfoVo> entity, Response<?> response, Throwable throwable) {
				// super.onResponse runs first, so the adapter's dataCorrect flag describes this
				// response before it is read.
				super.onResponse(entity, response, throwable);
				progressBar.dismiss();
				// A failed or empty response leaves mDetailInfo null, which later makes sharing
				// show the failure toast.
				if (dataCorrect && entity.data != null) {
					mDetailInfo = entity.data;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()) {
		case R.id.btn_write_follow:
			HouseFollowUpActivity.startActivity(getActivity(), mHouseCode);
			break;

		case R.id.btn_see_details:
			HouseSourceDetailActivity.startActivity(getActivity(), mHouseCode);
			break;

		case R.id.btn_share_house:
			goToShare();
			break;
		}
	}

	/**
	 * Any HouseFollowUpBackEvent posted while the view exists opens the detail page for mHouseCode
	 * on the main thread, whichever house the event came from.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHouseFollowUpBack(HouseFollowUpBackEvent event) {
		HouseSourceDetailActivity.startActivity(getActivity(), mHouseCode);
	}

	private void goToShare() {
		// Without a loaded detail or its mUrl, the share is refused with a toast.
		if (mDetailInfo == null || StringUtil.isEmpty(mDetailInfo.mUrl)) {
			ToastUtil.toast(R.string.house_share_fail);
			return;
		}
		// Builds one dialog with three targets: third-party apps get the title, summary, link and
		// first image; SMS gets a text that embeds the link; the link option sends a chat card
		// through shareToIM.
		new ShareDialog(getActivity(), new ShareDialog.ShareToThirdAppBean(mDetailInfo.resblockName, getShareContent(mDetailInfo),
				getHouseShareWapUrl(mDetailInfo.mUrl, mDetailInfo.id, mBuyOrRent, BaseSharedPreferences.getLoginResultInfo().id), getHouseShareImgUrl(mDetailInfo.surveyInfoList),
				null), new ShareDialog.ShareToSmsBean(getSmsShareContent(mDetailInfo)), new ShareDialog.OnLinkShareClickListener() {
					@Override
					public void onLinkShare(ShareDialog dialog) {
						shareToIM(mDetailInfo);
					}
				}).show();
	}

	private void shareToIM(HouseDetailInfoVo data) {
		HouseCardBean card = new HouseCardBean();
		card.houseCode = data.id;
		card.delType = mBuyOrRent;
		card.coverPic = getHouseShareImgUrl(mDetailInfo.surveyInfoList);
		card.title = data.resblockName;
		// room is read as bedrooms-dash-parlors. For example, "3-2" gives 3 and 2, while "3-"
		// splits to just ["3"] and sets only the bedroom count. Without a dash, both counts keep
		// their defaults.
		if (!StringUtil.isEmpty(data.room) && data.room.contains("-")) {
			String[] rooms = data.room.split("-");
			card.bedroomAmount = Integer.valueOf(rooms[0]);
			if (rooms.length > 1) {
				card.parlorAmount = Integer.valueOf(rooms[1]);
			}
		}
		card.area = data.area;
		// The price is narrowed to int, dropping any fraction.
		card.price = (int) data.totalPrice;
		card.orientation = data.face;
		card.mUrl = getHouseShareWapUrl(mDetailInfo.mUrl, mDetailInfo.id, mBuyOrRent, BaseSharedPreferences.getLoginResultInfo().id);

		Bundle bundle = new Bundle();
		// The card goes to the chat picker as JSON under "content", together with message type 1.
		bundle.putString("content", DataUtil.mGson.toJson(card));
		bundle.putInt(ChatMsgCardDelegate.MSG_TYPE, 1);
		IntentUtils.goToActivity(getActivity(), ChooseChatUserActivity.class, bundle);
	}

	private String getShareContent(HouseDetailInfoVo data) {
		// Type 1 uses the sell template and any other type uses the rent one; the numbers become
		// text by concatenation.
		return mBuyOrRent == 1 ? getHouseShareSellContent(data.resblockName, data.roomCn, data.area + "", data.totalPrice + "") 
				: getHouseShareRentContent(data.resblockName, data.roomCn, data.area + "", data.totalPrice + "");
	}

	protected String getSmsShareContent(HouseDetailInfoVo data) {
		// Only the sell text includes avgPrice; both texts end with the same share link that the
		// dialog uses.
		return mBuyOrRent == 1 ? getHouseShareSellSmsContent(data.resblockName, data.roomCn, data.area + "", data.avgPrice + "", data.totalPrice + "", data.face,
				getHouseShareWapUrl(mDetailInfo.mUrl, mDetailInfo.id, mBuyOrRent, BaseSharedPreferences.getLoginResultInfo().id))
				: getHouseShareRentSmsContent(data.resblockName, data.roomCn, data.area + "", data.totalPrice + "", data.face,
						getHouseShareWapUrl(mDetailInfo.mUrl, mDetailInfo.id, mBuyOrRent, BaseSharedPreferences.getLoginResultInfo().id));
	}

	/**
	 * Must be called before the view is created, because init reads the list only from
	 * onCreateView.
	 */
	public void setHouseDelRstInfoVo(List<HouseDelRstInfoVo> houseDelRstInfoList) {
		mHouseDelRstInfoList = houseDelRstInfoList;
	}
	
	/**
	 * 得到分享用的图片地址
	 */
	public static String getHouseShareImgUrl(ArrayList<SurveyInfoVo> data) {
		// Uses the first survey image scaled to 150 by 150, and returns null for a null or empty
		// list.
		return data != null && !data.isEmpty() ? UriUtil.getImageUrl(data.get(0).img, 150, 150) : null;
	}
	
	/**
	 * 得到分享的url
	 */
	public static String getHouseShareWapUrl(String url, String houseCode, int buyOrRent, String agentUcid) {
		// An empty url falls back to a link built from the house id, type and agent id; otherwise
		// the trimmed url is combined with the agent id.
		return StringUtil.isEmpty(url) ? UriUtil.getUriAgentHouseWap(houseCode,
				buyOrRent, agentUcid) : UriUtil.getUriAgentHouseWapNew(StringUtil.trim(url), agentUcid);
	}
	
	/**
	 * 得到出售的分享内容
	 */
	public static String getHouseShareSellContent(String resblockName, String room, String area, String price) {
		// Fills the HTML template resource with the arguments in order and returns the result as a
		// String.
		return StringUtil.getFromHtmlString(UIUtils.getString(R.string.sell_house_share_content_new), resblockName, room, area, price).toString();
	}
	
	/**
	 * 得到出租的分享内容
	 */
	public static String getHouseShareRentContent(String resblockName, String room, String area, String price) {
		// Same as the sell version, but fills the rent template.
		return StringUtil.getFromHtmlString(UIUtils.getString(R.string.rent_house_share_content_new), resblockName, room, area, price).toString();
	}

	/**
	 * 得到出售的短消息
	 */
	public static String getHouseShareSellSmsContent(String resblockName, String room, String area, String unitPrice, String price, String orientation, String mUrl) {
		// Fills the sell SMS template; the unit price comes before the total price.
		return StringUtil.getFromHtmlString(UIUtils.getString(R.string.sell_house_sms_share_content), resblockName, room, area, unitPrice, price, orientation, mUrl).toString();
	}

	/**
	 * 得到出租的短消息
	 */
	public static String getHouseShareRentSmsContent(String resblockName, String room, String area, String price, String orientation, String mUrl) {
		// Fills the rent SMS template, which has no unit-price slot.
		return StringUtil.getFromHtmlString(UIUtils.getString(R.string.rent_house_sms_share_content), resblockName, room, area, price, orientation, mUrl).toString();
	}

}
