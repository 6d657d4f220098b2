/*
 * Routes a user from a person or customer record to a chat, a phone call or an SMS, checking a
 * precondition first and showing a toast when it fails. Chat entry points require a network
 * connection, and call and SMS entry points require a non-empty number. Customer-based methods
 * fetch contact lists asynchronously through CustomerApi, hide the activity's progress bar in the
 * callback, and hand the list to the list overloads. Those overloads act directly on a single
 * number or let the user pick one from the dialog built by showPhoneListDalog. Self-chat handling
 * rewrites the ucid with a "self" suffix and makes sure a matching local user row exists.
 */
package com.torneza.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.sdk.bean.WorkmateListInfo;
import com.torneza.im.sdk.provider.MyProviderHelp;
import com.torneza.im.sdk.sharePreference.UserConfigSP;
import com.torneza.io.service.CustomerApi;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.CommonRetVo;
import com.torneza.model.bean.CustomerContactInfoVo;
import com.torneza.model.bean.HouseCardBean;
import com.torneza.model.bean.PhoneInfoVo;
import com.torneza.model.response.Result;
import com.torneza.ui.app.message.ChatActivity;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.OnPostResultListener;
import com.torneza.ui.widget.MyAlertDialog;

import java.util.LinkedList;
import java.util.List;

public class ContactUtils {

    /**
     * Opens the chat screen only when Tools.isConnectNet reports a connection; otherwise nothing
     * starts and a no-network toast appears.
     */
    public static void goToChat(Activity activity, ChatPersonBean person) {
        if (Tools.isConnectNet(activity)) {
            ChatActivity.startChatActivity(activity, person);
        } else {
            ToastUtil.toast(R.string.error_no_net);
        }
    }

    /**
     * 判断会话的用户是否自己
     */
    public static ChatPersonBean isChatYourSelf(Context context, ChatPersonBean person) {
        if (context != null) {
            // Only a ucid equal to the user ID (or its self form) counts as self. A
            // null context returns the person unchanged, but a null person or ucid is not handled.
            String userId = UserConfigSP.getInstance(context).getUserID();
            // Example with user ID "42": ucid "42" becomes "42self", and ucid "42self" is
            // rewritten to the same "42self", so calling this twice gives the same result. An
            // empty user ID leaves the person untouched.
            if (!Tools.isEmpty(userId) && (person.ucid.equals(userId) || person.ucid.equals(userId + "self"))) {
                person.ucid = UserConfigSP.getInstance(context).getUserID() + "self";
                // Ensures that a local user row exists under the rewritten ucid, built from the
                // stored login info.
                ContactUtils.setSelfConvidUser();
            }
        }
        return person;
    }

    /**
     * 插入自己到user表中
     */
    public static void setSelfConvidUser() {
        // Builds the self row from the stored login result; the ucid is the login id plus "self",
        // which matches what isChatYourSelf writes.
        AgentInfoVo data = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo();
        String ucid = data.id + "self";
        // Inserts only when no row with this ucid exists, so repeated calls do not add duplicates.
        if (MyProviderHelp.getUsers(ucid) == null) {
            // The row gets type 1, chat status 1 and a fixed organization label. It is inserted as
            // a one-element list because insertUserList takes a list.
            WorkmateListInfo comArr = new WorkmateListInfo();
            comArr.setUc_id(ucid);
            comArr.setAvatar(data.avatar);
            comArr.setChatStatus(1);
            comArr.setCompPhone(data.compPhone);
            comArr.setHomePhone(data.homePhone);
            comArr.setMobile(data.mobile);
            comArr.setName(data.name);
            comArr.setType(1);
            comArr.setOrg_name("自己");
            LinkedList<WorkmateListInfo> coms = new LinkedList<WorkmateListInfo>();
            coms.add(comArr);
            MyProviderHelp.insertUserList(coms);
        }
    }

    /**
     * Uses the same network gate as goToChat, but passes a house card and an int type through to
     * ChatActivity unchanged.
     */
    public static void startChatActivity(BaseActivity activity, ChatPersonBean me, HouseCardBean houseCardInfo, int type) {
        if (Tools.isConnectNet(activity)) {
            ChatActivity.startChatActivity(activity, me, houseCardInfo, type);
        } else {
            ToastUtil.toast(R.string.error_no_net);
        }
    }

    /**
     * 跳转发送短信界面
     *
     * @param activity
     * @param strPhoneNum 电话号码
     * @param smsContent  短信内容
     */
    public static void goToSms(BaseActivity activity, String strPhoneNum, String smsContent) {
        // An empty number shows a no-number toast instead of delegating to the activity's own SMS
        // handler.
        if (!Tools.isEmpty(strPhoneNum)) {
            activity.goToSms(strPhoneNum, smsContent);
        } else {
            ToastUtil.toast(R.string.no_tele_prompt);
        }
    }

    /**
     * 拨打电话
     *
     * @param context
     * @param strPhoneNum
     */
    public static void goToCall(final Context context, String strPhoneNum) {
        // The number is trimmed once for the confirmation message. Dialing happens only after the
        // user taps the positive button, and cancel just closes the dialog.
        if (!Tools.isEmpty(strPhoneNum)) {
            final String phoneNum = Tools.trim(strPhoneNum);

            new MyAlertDialog(context).setIcon(R.drawable.icon_alert_prompt)
                            .setMessage(Tools.getReleaseString(UIUtils.getString(R.string.call_prompt), phoneNum).toString())
                            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // trimTele reduces the displayed number to the form placed in
                                    // the tel: URI; if nothing is left, the tap does nothing.
                                    String telePhoneNum = Tools.trimTele(phoneNum);
                                    if (!Tools.isEmpty(telePhoneNum)) {
                                        try {
                                            Uri uri = Uri.parse("tel:" + telePhoneNum);
                                            if (uri != null) {
                                                // ACTION_CALL dials immediately rather than opening
                                                // the dialer, and FLAG_ACTIVITY_NEW_TASK lets the
                                                // start work from a non-Activity context.
                                                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            // Any failure to start the call is reported with a
                                            // no-telephone-service toast, for example when no
                                            // activity handles the intent or the call permission
                                            // is refused.
                                            e.printStackTrace();
                                            ToastUtil.toast(R.string.no_tele_service);
                                        }
                                    }
                                }
                            }).setNegativeButton(R.string.cancel, null).show();
        } else {
            ToastUtil.toast(R.string.no_tele_prompt);
        }
    }

    /**
     * 拨打客户电话
     *
     * @param activity
     * @param customerId
     */
    public static void goToCallCustomer(final BaseActivity activity, final String customerId) {
        // Shows the progress bar before the request; every outcome that reaches onResponse
        // dismisses it before anything else.
        activity.mProgressBar.show();
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        // goToCallCustomer and goToCallCustomerLinkman send this same contact request. They differ
        // only in which list they take from the reply: getPhoneInfo here, getLinkmanInfo there.
        LinkCall<Result<CommonRetVo<CustomerContactInfoVo>>> mCall = service.getCustomerContact(customerId);

        mCall.enqueue(new LinkCallbackAdapter<Result<CommonRetVo<CustomerContactInfoVo>>>() {

            @Override
            public void onResponse(Result<CommonRetVo<CustomerContactInfoVo>> response, retrofit2.Response<?> retrofitResponse, Throwable throwable) {
                // dataCorrect comes from LinkCallbackAdapter and is read only after
                // super.onResponse has run; when it is false, this callback shows nothing further.
                super.onResponse(response, retrofitResponse, throwable);
                activity.mProgressBar.dismiss();
                if (dataCorrect) {
                    // A missing payload gives a no-data toast, and a payload with success false
                    // shows the server's trimmed message.
                    if (response.data != null) {
                        if (response.data.success) {
                            // Passes the phone list to the list overload of goToCall, which either
                            // uses the single number or asks the user to pick one.
                            goToCall(activity, response.data.data.getPhoneInfo());
                        } else {
                            ToastUtil.toast(Tools.trim(response.data.message));
                        }
                    } else {
                        ToastUtil.toast(R.string.error_no_data);
                    }
                }
            }
        });
    }

    /**
     * 拨打客户联系人电话
     *
     * @param activity
     * @param customerId
     */
    public static void goToCallCustomerLinkman(final BaseActivity activity, final String customerId) {
        activity.mProgressBar.show();
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        LinkCall<Result<CommonRetVo<CustomerContactInfoVo>>> mCall = service.getCustomerContact(customerId);
        mCall.enqueue(new LinkCallbackAdapter<Result<CommonRetVo<CustomerContactInfoVo>>>() {

            @Override
            public void onResponse(Result<CommonRetVo<CustomerContactInfoVo>> response, retrofit2.Response<?> retrofitResponse, Throwable throwable) {
                super.onResponse(response, retrofitResponse, throwable);
                activity.mProgressBar.dismiss();
                if (dataCorrect) {
                    if (response.data != null) {
                        if (response.data.success) {
                            // Same flow as goToCallCustomer, but dials from the linkman list of
                            // the contact reply.
                            goToCall(activity, response.data.data.getLinkmanInfo());
                        } else {
                            ToastUtil.toast(Tools.trim(response.data.message));
                        }
                    } else {
                        ToastUtil.toast(R.string.error_no_data);
                    }
                }
            }
        });
    }

    /**
     * 发送短信给客户
     *
     * @param activity
     * @param customerId
     */
    public static void goToSmsCustomer(final BaseActivity activity, final String customerId) {
        // Delegates with an empty message body.
        goToSmsCustomer(activity, customerId, "");
    }

    /**
     * 发送短信给客户
     *
     * @param activity
     * @param customerId
     * @param smsContent
     */
    public static void goToSmsCustomer(final BaseActivity activity, final String customerId, final String smsContent) {
        activity.mProgressBar.show();
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        LinkCall<Result<CommonRetVo<CustomerContactInfoVo>>> mCall = service.getCustomerContact(customerId);
        mCall.enqueue(new LinkCallbackAdapter<Result<CommonRetVo<CustomerContactInfoVo>>>() {

            @Override
            public void onResponse(Result<CommonRetVo<CustomerContactInfoVo>> response, retrofit2.Response<?> retrofitResponse, Throwable throwable) {
                super.onResponse(response, retrofitResponse, throwable);
                activity.mProgressBar.dismiss();
                if (dataCorrect) {
                    if (response.data != null) {
                        if (response.data.success) {
                            // The SMS path uses the customer's phone list, not the linkman list,
                            // and carries smsContent through to the final SMS screen.
                            goToSms(activity, response.data.data.getPhoneInfo(), smsContent);
                        } else {
                            ToastUtil.toast(Tools.trim(response.data.message));
                        }
                    } else {
                        ToastUtil.toast(R.string.error_no_data);
                    }
                }
            }
        });
    }

    public static void goToCall(final BaseActivity activity, List<PhoneInfoVo> data) {
        // This is called from the network callbacks above, so it returns early if the activity is
        // finishing, because a dialog on a finishing activity can fail to show.
        if (activity.isFinishing()) {
            return;
        }

        if (data != null && !data.isEmpty()) {
            // A single number goes through the confirmation dialog in goToCall(Context, String).
            // Several numbers open the picker, and the picked number is trimmed and passed
            // straight to the activity's own goToCall.
            if (data.size() == 1) {
                goToCall(activity, data.get(0).phone);
            } else {
                showPhoneListDalog(activity, data, new OnPostResultListener<String>() {
                    @Override
                    public void onPostResult(String phoneNum) {
                        activity.goToCall(Tools.trimTele(phoneNum));
                    }
                });
            }
        } else {
            ToastUtil.toast(R.string.no_phone_num);
        }
    }

    public static void goToSms(final BaseActivity activity, List<PhoneInfoVo> data, final String smsContent) {
        if (data != null && !data.isEmpty()) {
            // A single number is trimmed with trimTele and sent directly; with several, the picker
            // opens and the chosen number is trimmed the same way.
            if (data.size() == 1) {
                // 只有一个电话号码，直接跳转发送短信中
                goToSms(activity, Tools.trimTele(data.get(0).phone), smsContent);
            } else {
                // 多个电话号码
                showPhoneListDalog(activity, data, new OnPostResultListener<String>() {
                    @Override
                    public void onPostResult(String phoneNum) {
                        goToSms(activity, Tools.trimTele(phoneNum), smsContent);
                    }
                });
            }
        } else {
            ToastUtil.toast(R.string.no_phone_num);
        }
    }

    /**
     * Convenience overload that sends with an empty message body.
     */
    public static void goToSms(final BaseActivity activity, List<PhoneInfoVo> data) {
        goToSms(activity, data, "");
    }

    public static void showPhoneListDalog(final BaseActivity activity, final List<PhoneInfoVo> phoneList,
                                           final OnPostResultListener<String> callBackListener) {
        // Labels are built in list order, so the dialog's which index maps back to the same
        // PhoneInfoVo.
        CharSequence[] items = new CharSequence[phoneList.size()];
        for (int i = 0; i < phoneList.size(); i++) {
            PhoneInfoVo item = phoneList.get(i);
            StringBuffer sb = new StringBuffer();
            // Types 1 to 4 get a label prefix, and any other type shows the bare number. Example:
            // type 2 with phone "5551234" shows the home label followed by "5551234".
            if (item.type == 1) {
                sb.append(UIUtils.getString(R.string.house_cont_tel));
            } else if (item.type == 2) {
                sb.append(UIUtils.getString(R.string.house_cont_home));
            } else if (item.type == 3) {
                sb.append(UIUtils.getString(R.string.house_cont_office));
            } else if (item.type == 4) {
                sb.append(UIUtils.getString(R.string.linkman_prompt));
            }
            sb.append(item.phone);
            items[i] = sb.toString();

        }
        // 多个电话号码
        new MyAlertDialog(activity).setIcon(R.drawable.icon_alert_prompt).setSubTitle(R.string.call_phone_list)
                .setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands back the raw phone, not the label, and callers apply trimTele
                        // themselves. A null listener turns the selection into a no-op.
                        String phone = phoneList.get(which).phone;
                        if (callBackListener != null) {
                            callBackListener.onPostResult(phone);
                        }
                    }
                }).show();
    }

}
