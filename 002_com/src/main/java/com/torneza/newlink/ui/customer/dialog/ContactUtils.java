/*
 * Static helpers for the phone and chat actions used by the contact dialogs. A single number goes
 * through a confirm dialog before IntentUtil dials the trimmed number. A list of several numbers
 * goes through a pick-one dialog that dials the choice at once, and empty input ends in a toast.
 * The chat helpers refuse with a toast when the target is the logged-in user, or, for user-info
 * beans, when the user has no app account; otherwise they open chat through IMHandler.
 */
package com.torneza.newlink.ui.customer.dialog;

import java.util.Map;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.callback.OnPostResultListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.util.Tools;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;

import java.util.List;

public class ContactUtils {

	/**
	 * The prompt is built by formatting call_prompt as HTML with the trimmed number. Dialing
	 * happens only on the positive button; the negative button just closes the dialog.
	 */
	public static void goToCall2(final Activity activity, final String phoneNum) {
		if (!TextUtils.isEmpty(phoneNum)) {
			final String realTel = StringUtil.trim(phoneNum);

			String msg = StringUtil.getFromHtmlString(
					UIUtil.getString(activity, R.string.call_prompt), realTel).toString();
			new MyAlertDialog(activity)
					.setMessage(msg)
					.setPositiveButton(R.string.sure,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									IntentUtil.goToCall(activity, Tools.trimTele(realTel));
								}
							})
					.setNegativeButton(R.string.cancel, null).show();
		} else {
			ToastUtil.toast(activity, R.string.no_tele_prompt);
		}
	}

	public static void goToCall(final Activity activity, final List<String> teles) {
		if (teles == null || teles.isEmpty()) {
			ToastUtil.toast(activity, R.string.no_phone_num);
			return;
		}

		// Exactly one number goes to the confirm dialog, while two or more open the pick list and
		// dial the choice with no further prompt. For example, with ["A", "B"], a tap on the
		// second row dials B.
		if (teles.size() == 1) {
			goToCall2(activity, teles.get(0));
			return;
		}
		showPhoneListDalog(activity, teles, new OnPostResultListener<String>() {
			@Override
			public void onPostResult(String result) {
				IntentUtil.goToCall(activity, Tools.trimTele(result));
			}
		});

	}

	/**
	 * Takes the same path as the two-argument overload.
	 */
	public static void goToCall(final Activity activity, final List<String> teles, final List<String> backups) {
		if (teles == null || teles.isEmpty()) {
			ToastUtil.toast(activity, R.string.no_phone_num);
			return;
		}
		if (teles.size() == 1) {
			goToCall2(activity, teles.get(0));
			return;
		}
		showPhoneListDalog(activity, teles, new OnPostResultListener<String>() {
			@Override
			public void onPostResult(String result) {
				IntentUtil.goToCall(activity, Tools.trimTele(result));
			}
		});

	}

	// 选择 拨打哪个电话
	public static void showPhoneListDalog(final Activity activity, final List<String> phoneList,
	                                      final OnPostResultListener<String> callBackListener) {
		// Items are copied in list order, so the clicked row's index `which` maps straight back to
		// phoneList. With a null callback, picking a row does nothing.
		CharSequence[] items = new CharSequence[phoneList.size()];

		for (int i = 0; i < phoneList.size(); i++) {
			items[i] = phoneList.get(i);
		}

		new MyAlertDialog(activity).setSubTitle(R.string.call_phone_list).setItems(items,
				new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {
						String phone = phoneList.get(which);
						if (callBackListener != null) {
							callBackListener.onPostResult(phone);
						}
					}
				}).show();

	}

	public static final String NEWHOUSE_DETAIL = "newHouseDetail";

	public static void goToCall(final Activity activity, String teleNum,
	                            final String from, final String projectName) {
		if (!TextUtils.isEmpty(teleNum)) {
			final String realTel = StringUtil.trim(teleNum);

			String msg = StringUtil.getFromHtmlString(
					UIUtil.getString(activity, R.string.call_prompt), realTel).toString();
			new MyAlertDialog(activity).setIcon(R.drawable.icon_alert_prompt)
					.setMessage(msg)
					.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							//打电话的点击
							if (!TextUtils.isEmpty(from) && from
									.equals(ContactUtils.NEWHOUSE_DETAIL)
									&& !StringUtil.isEmpty(from)) {
								Map<String, Object> event =
										new DigActionParams.Builder().put("project_name",
												projectName).put("linkxinfangapp_click", "10035_1").build();
								DigStatisticsManager.saveClickEventWithAction("newh/detail", event);
							}
							IntentUtil.goToCall(activity, Tools.trimTele(realTel));
						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							if (!TextUtils.isEmpty(from) && from
									.equals(ContactUtils.NEWHOUSE_DETAIL)
									&& !TextUtils.isEmpty(from)) {
								//点击取消拨打电话的取消按钮
								Map<String, Object> event = new DigActionParams.Builder()
										.put("project_name", projectName)
										.put("linkxinfangapp_click", "10035_2").build();
								DigStatisticsManager.saveClickEventWithAction("newh/detail", event);
							}
						}
					}).show();
		} else {
			ToastUtil.toast(activity, R.string.no_tele_prompt);
		}
	}

	public static void gotoChat(String customName, NewhouseReportUserBean userBean) {
		gotoChat(false, customName, userBean);
	}
	public static void gotoChat(boolean isBypass, String customName, NewhouseReportUserBean userBean) {
		// When isBypass is true, the checks in canGotoChat and their toasts are skipped.
		if(isBypass || canGotoChat(customName, userBean)){
			IMHandler.goToChat(userBean.ucId);
		}
	}

	public static void gotoChat(Context context, String userId) {

		BaseSharedPreferences bsp = BaseSharedPreferences.getInstance();
		// A null login result skips the self check and opens chat directly.
		if(bsp.getLoginResultInfo() != null && bsp.getLoginResultInfo().id.equals(userId)){
			ToastUtil.toast(context, R.string.chat_not_to_me);
		}else{
			IMHandler.goToChat(userId);
		}
	}

	public static boolean canGotoChat(String customName, NewhouseReportUserBean userBean){
		// Order matters: a user with isAppUser 0 gets the unregistered message, formatted with the
		// name, even when the id is also the agent's own.
		if (userBean.isAppUser == 0) {
			ToastUtil.toast(LibConfig.getContext(), StringUtil.getFromHtmlString(LibConfig.getContext().getString(R.string.newhouse_user_unresgiter), customName).toString());
			return false;
		}
		if(AgentConfig.isSelf(userBean.ucId)){
			ToastUtil.toast(LibConfig.getContext(), R.string.chat_not_to_me);
			return false;
		}
		return true;
	}

	/**
	 * Returns telNum as given; no masking happens here.
	 */
	public static String hideNumber(String telNum) {
		return telNum;
	}

	public static String hideNumber2(String telNum) {
		if (telNum == null) {
			return null;
		}

		// Masks the four digits after the first three in each run of eleven digits; for example,
		// 12345678901 becomes 123****8901. Shorter runs are left as they are, and null returns
		// null.
		String hideTel = telNum
				.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");

		return hideTel;
	}

}
