/*
 * Opens chat, phone calls and SMS for a contact, and checks something before each action: a
 * network connection before chat, a non-empty number before calling or texting, and registration
 * plus not-self before chatting with a reported user. The list-based call and SMS methods branch
 * on the list size. A single number goes straight to ContactUtils, while two or more go through
 * showPhoneListDalog, whose chosen entry comes back through an OnPostResultListener. Numbers
 * picked in this class's dialogs pass through StringUtil.replaceAndTrim with the turn string and a
 * comma before use. Every method is static and no state is kept.
 */
package com.torneza.newhouse.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.ui.newim.model.HouseCardBean;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.bean.NewhouseReportUserBean;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.List;

public class NewhouseContactUtils {

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 跳转到聊聊
	 * 
	 * @param activity
	 * @param ucId
	 */
	public static void goToChat( final Activity activity, String ucId) {
		// Without a connection only a toast appears and IMProxy is never reached.
		if( NetworkUtil.isConnected(activity) ) {
			IMProxy.goToChat(activity, ucId);
		} else {
			ToastUtil.toast( R.string.error_no_net );
		}
	}

	/**
	 * 增加拓展性到聊聊
	 * @param activity
	 * @param ucId
	 * @param houseCardBean
	 */
	public static void startChatActivity(final Activity activity, String ucId, HouseCardBean houseCardBean) {
		// Same network gate as goToChat; the house card is passed along to IMProxy together with
		// the ucId.
		if (NetworkUtil.isConnected(activity)) {
			IMProxy.goToChatWithSecondHandHouseCard(activity, ucId, houseCardBean);
		} else {
			ToastUtil.toast(R.string.error_no_net);
		}
	}

	/**
	 * A null or empty phone shows no_tele_prompt instead of opening the message screen; houseInfo
	 * is handed to IntentUtils along with the number.
	 */
	public static void goToSms( Context context, final String phone, String houseInfo ) {
		if( !StringUtil.isEmpty( phone ) ) {
			IntentUtils.gotoSendMessage(context, houseInfo, phone);
		} else {
			ToastUtil.toast( R.string.no_tele_prompt );
		}
	}

	public static void goToCall( final Context context, final  String phone ) {
		if( !StringUtil.isEmpty( phone ) ) {
			// Trimmed once here so the prompt text and the dialed number use the same string.
			final String phoneNum = StringUtil.trim( phone );
			// Nothing is dialed until the user confirms: the message is the call_prompt HTML
			// template filled with the number, and the cancel button has no listener.
			new MyAlertDialog(context)
					.setMessage(StringUtil.getFromHtmlString( UIUtils.getString(R.string.call_prompt), new Object[]{phoneNum}).toString())
					.setPositiveButton( R.string.sure,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
									// The confirmed number goes through replaceAndTrim with the
									// turn string and a comma before IntentUtils dials it.
									IntentUtils.gotoCallPhone(context, StringUtil.replaceAndTrim(phoneNum,
											context.getString(R.string.turn), ","));
								}
							} ).setNegativeButton( R.string.cancel, null ).show();
		} else {
			ToastUtil.toast( R.string.no_tele_prompt );
		}
	}

	public static void goToCall(final Activity activity, List<String> data) {

		// Null and empty lists are treated alike; one number skips the picker, and two or more
		// open it, e.g. ["A","B"] shows two rows and dials the tapped one.
		if (data == null || data.isEmpty()) {
			ToastUtil.toast( R.string.no_phone_num );
		} else if (data.size() == 1) {
			// The single number goes to ContactUtils unchanged; only numbers picked in the dialog
			// are rewritten here.
			ContactUtils.goToCall(activity, data.get(0));
		} else {
			showPhoneListDalog(activity, data, new OnPostResultListener<String>() {
				@Override
				public void onPostResult(String phoneNum) {
					IntentUtils.gotoCallPhone(activity, StringUtil.replaceAndTrim(phoneNum, activity.getString(R.string.turn), ","));

				}
			});
		}

	}
	public static void goToCall(final Context context, List<String> phone, List<String> backPhone) {
		// Same three-way branching as the Activity overload, driven by the phone list.
		if (phone == null || phone.isEmpty()) {
			ToastUtil.toast( R.string.no_phone_num );
		} else if (phone.size() == 1) {
			ContactUtils.goToCall(context, phone.get(0));
		} else {
			showPhoneListDalog(context, phone, new OnPostResultListener<String>() {
				@Override
				public void onPostResult(String phoneNum) {
					IntentUtils.gotoCallPhone(context, StringUtil.replaceAndTrim(phoneNum, context.getString(R.string.turn), ","));

				}
			});
		}
	}



	/**
	 * Whether it is the only number or one picked from the dialog, the number is rewritten with
	 * replaceAndTrim and sent to ContactUtils.goToSms with an empty second argument.
	 */
	public static void goToSms(final  Context context, List<String> data) {
		if (data == null || data.isEmpty()) {
			ToastUtil.toast( R.string.no_phone_num );
		} else if (data.size() == 1) {
			String tele = StringUtil.replaceAndTrim(data.get(0), context.getString(R.string.turn), ",");
			ContactUtils.goToSms(context, tele, "");
		} else {
			showPhoneListDalog(context, data, new OnPostResultListener<String>() {
				@Override
				public void onPostResult(String phoneNum) {
					ContactUtils.goToSms(context, StringUtil.replaceAndTrim(phoneNum, context.getString(R.string.turn), ","), "");
				}
			});
		}
	}


	/**
	 * Rows are a copy of phoneList in order, and the click index is looked up again in phoneList,
	 * so the list must not change while the dialog is open; with a null callBackListener a tap
	 * does nothing beyond the analytics call.
	 */
	public static void showPhoneListDalog(final Context context, final List<String> phoneList, final OnPostResultListener<String> callBackListener) {
		CharSequence[] items = new CharSequence[phoneList.size()];
		for( int i = 0; i < phoneList.size(); i++ ) {
			items[i] = phoneList.get(i);
		}

		new MyAlertDialog(context).setSubTitle( R.string.call_phone_list)
				.setItems(items,
						new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
							final String phone = phoneList.get(which);
							if( callBackListener != null ) {
								callBackListener.onPostResult( phone );
							}
						}
					}).show();
	}

	public static void goToSms(Context context, String tele) {
		try {
			// ACTION_SENDTO with the smsto scheme targets SMS handlers; the number is trimmed
			// before it is put into the URI.
			Uri smsToUri = Uri.parse("smsto:" + StringUtil.trim(tele));
			Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
			// NEW_TASK lets the start succeed when context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}catch(Exception e) {
			e.printStackTrace();
			ToastUtil.toast(R.string.no_sms_service);
		}
	}

	public static void gotoChat(Activity baseActivity, String customerName, NewhouseReportUserBean bean) {
		// Passes isAgent as false, so the registration and self checks always run.
		gotoChat(baseActivity, false, customerName, bean);
	}

	public static void gotoChat(Activity baseActivity, boolean isAgent, String customerName, NewhouseReportUserBean bean) {
		// When isAgent is true, canGotoChat is skipped and chat opens straight away with
		// bean.ucId.
		if (isAgent || NewhouseContactUtils.canGotoChat(baseActivity, customerName, bean)) {
			IMProxy.goToChat(baseActivity, bean.ucId);
		}
	}

	/**
	 * Returns true only when bean.isAppUser is non-zero and bean.ucId differs from the logged-in
	 * id; otherwise it shows the reason in a toast and returns false. For example, isAppUser 0
	 * shows newhouse_user_unresgiter filled with customerName, and isAppUser 1 with one's own id
	 * shows chat_not_to_me.
	 */
	public static boolean canGotoChat(Activity baseActivity, String customerName, NewhouseReportUserBean bean) {
		boolean canChat = false;
		if (bean.isAppUser == 0) {
			// 该用户未注册
			ToastUtil.toast(StringUtil.getFromHtmlString(baseActivity.getString(R.string.newhouse_user_unresgiter), new String[]{customerName}).toString());
		} else {
			if (BaseSharedPreferences.getLoginResultInfo().id.equals(bean.ucId)) {
				ToastUtil.toast(R.string.chat_not_to_me);
			} else {
				canChat = true;
			}
		}

		return canChat;
	}
}
