/*
 * Static helpers that open a chat, a phone call or a text message for a contact once the needed
 * checks pass. The network-backed entry points show a progress bar and fetch numbers through a
 * generated service. On success they pass the numbers to the goToCall or goToSms overloads. Those
 * overloads choose between a single number and a chooser from showPhoneListDalog. They end in
 * goToPhoneCall, the confirming goToCall(Context, String), or IntentUtils.gotoSendMessage, and
 * most empty or failed inputs end in a toast.
 */
package com.torneza.im.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torneza.im.R;
import com.torneza.im.ui.arrange.BookShowApi;
import com.torneza.im.ui.customer.CustomerApi;
import com.torneza.im.ui.customer.model.bean.CustomerContactInfoVo;
import com.torneza.im.ui.customer.model.bean.MobileNumberInfo;
import com.torneza.im.ui.customer.model.bean.PhoneForm;
import com.torneza.im.ui.customer.model.bean.PhoneInfoVo;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.ui.newim.model.HouseCardBean;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnPostResultListener;
import com.torneza.model.bean.CommonRetVo;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.crashhandle.CrashHandlerSdk;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;

import java.util.List;

import retrofit2.Response;

public class ContactUtils {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 进入聊天界面
     * @param activity
     * @param ucid
     */
    public static void goToChat(Activity activity, String ucid) {
        // Checks connectivity first, so the chat screen opens only when the device is online;
        // offline, the user sees only the no-network toast.
        if (NetworkUtil.isConnected(activity)) {//有网可以继续操作
            IMProxy.goToChat(activity, ucid);
        }else{
            ToastUtil.toast(R.string.error_no_net);
        }
    }

    /**
     * Uses the same network gate as the two-argument goToChat, but opens the chat with a house
     * card attached through IMProxy.
     */
    public static void goToChat(Activity activity, String ucid, HouseCardBean houseCardBean) {
        if (NetworkUtil.isConnected(activity)) {//有网可以继续操作
            IMProxy.goToChatWithSecondHandHouseCard(activity,ucid, houseCardBean);
        }else{
            ToastUtil.toast(R.string.error_no_net);
        }
    }

    /**
     * 调用发信息接口
     * @param context
     * @param phone
     * @param smsContent
     */
    public static void goToSms(Context context, final String phone, String smsContent) {
        // An empty phone never reaches the SMS intent; the user gets the no-number toast instead,
        // and the body text is passed through as given.
        if (!StringUtil.isEmpty(phone)) {
            IntentUtils.gotoSendMessage(context, smsContent, phone);
        } else {
            ToastUtil.toast(R.string.no_tele_prompt);
        }
    }

    /**
     * 调用打电话接口
     * @param context
     * @param phone
     */
    public static void goToCall(final Context context, final String phone) {
        // Nothing is dialed right away: the trimmed number is shown in a confirmation dialog built
        // from the call_prompt HTML string, and the call starts only from the positive button.
        if (!StringUtil.isEmpty(phone)) {
            final String phoneNum = StringUtil.trim(phone);
            new MyAlertDialog(context).setIcon(
                    R.drawable.icon_alert_prompt)
                    .setMessage(StringUtil.getFromHtmlString(UIUtils.getString(R.string.call_prompt), phoneNum).toString())
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                            // The number actually dialed is phoneNum after
                            // StringUtil.replaceAndTrim is applied with the R.string.turn text and
                            // a comma. If that leaves an empty string, pressing the button does
                            // nothing.
                            String telePhoneNum = StringUtil.replaceAndTrim(phoneNum, context.getString(R.string.turn), ",");
                            if (!StringUtil.isEmpty(telePhoneNum)) {
                                try {
                                    Uri uri = Uri.parse("tel:" + telePhoneNum);
                                    if (uri != null) {
                                        // ACTION_CALL dials directly instead of opening the
                                        // dialer. If startActivity throws, for example without the
                                        // call permission or a telephony app, the catch below
                                        // turns it into the no_tele_service toast. NEW_TASK is set
                                        // because context may not be an Activity.
                                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.toast(R.string.no_tele_service);
                                }
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, null).show();
        } else {
            ToastUtil.toast(R.string.no_tele_prompt);
        }
    }


    /**
     * 调用打电话接口,不弹出提示
     * @param context
     * @param telePhoneNum
     */
    public static void goToPhoneCall(Context context, String telePhoneNum) {
        // Follows the same dialing steps as the confirm button in goToCall, but shows no dialog
        // and does no cleanup of the number. An empty number is ignored silently, with no toast.
        if (!StringUtil.isEmpty(telePhoneNum)) {
            try {
                Uri uri = Uri.parse("tel:" + telePhoneNum);
                if (uri != null) {
                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toast(R.string.no_tele_service);
            }
        }
    }

    /**
     * 打电话给客户
     *
     * @param activity
     * @param customerId
     */
    public static void goToCallCustomer(final Activity activity, final String customerId) {
        // The progress bar is shown before the request and dismissed inside the callback, but only
        // when the activity is still alive at that point.
        final MyProgressBar myProgressBar = new MyProgressBar(activity);
        myProgressBar.show();
        CustomerApi customerApi = ServiceGenerator.createService(CustomerApi.class);
        // getCustomerContact is the same request used by goToCallCustomerLinkMan and
        // goToSmsCustomer; only the field read from the reply differs.
        HttpCall<Result<CommonRetVo<CustomerContactInfoVo>>> mCall = customerApi.getCustomerContact(customerId);
        mCall.enqueue(new LinkCallbackAdapter<Result<CommonRetVo<CustomerContactInfoVo>>>() {
            @Override
            public void onResponse(Result<CommonRetVo<CustomerContactInfoVo>> result, Response<?> response,
                                   Throwable throwable) {
                // If the activity is finishing, the whole callback body is skipped, including
                // super.onResponse and the dismissal, so no dialog or toast appears on a closing
                // screen.
                if (!activity.isFinishing()) {
                    super.onResponse(result, response, throwable);
                    myProgressBar.dismiss();
                    // The inherited dataCorrect flag is read only after super.onResponse has
                    // handled this result. When it is false, nothing more is shown here. When it
                    // is true, a missing body gives error_no_data and an unsuccessful body shows
                    // the trimmed server message.
                    if (dataCorrect) {
                        if (result.data != null) {
                            if (result.data.success) {
                                // The customer's own phone info goes to the goToCall overload that
                                // matches its type.
                                ContactUtils.goToCall(
                                        activity,
                                        result.data.data.getPhoneInfo());
                            } else {
                                ToastUtil.toast(StringUtil.trim(result.data.message));
                            }
                        } else {
                            ToastUtil.toast(R.string.error_no_data);
                        }
                    }
                }
            }
        });
    }

    /**
     * 打电话给客户的联系人
     *
     * @param activity
     * @param customerId
     */
    public static void goToCallCustomerLinkMan(final Activity activity, final String customerId) {
        final MyProgressBar myProgressBar = new MyProgressBar(activity);
        myProgressBar.show();
        CustomerApi customerApi = ServiceGenerator.createService(CustomerApi.class);
        HttpCall<Result<CommonRetVo<CustomerContactInfoVo>>> mCall = customerApi.getCustomerContact(customerId);
        mCall.enqueue(new LinkCallbackAdapter<Result<CommonRetVo<CustomerContactInfoVo>>>() {
            @Override
            public void onResponse(Result<CommonRetVo<CustomerContactInfoVo>> result, Response<?> response,
                                   Throwable throwable) {
                // Applies the same finishing-activity guard and reply checks as goToCallCustomer.
                if (!activity.isFinishing()) {
                    super.onResponse(result, response, throwable);
                    myProgressBar.dismiss();
                    if (dataCorrect) {
                        if (result.data != null) {
                            if (result.data.success) {
                                // Reads getLinkmanInfo instead of getPhoneInfo, so the contact
                                // person is dialed rather than the customer.
                                ContactUtils.goToCall(
                                        activity,
                                        result.data.data.getLinkmanInfo());
                            } else {
                                ToastUtil.toast(StringUtil.trim(result.data.message));
                            }
                        } else {
                            ToastUtil.toast(R.string.error_no_data);
                        }
                    }
                }
            }
        });
    }

    /**
     * 打电话给排卡人
     *
     * @param activity
     * @param dkID
     */
    public static void goToCallArrange(final Activity activity, final long dkID) {
        // Fetches the number by the long dkID through BookShowApi rather than CustomerApi. It uses
        // the same progress bar and finishing-activity handling as goToCallCustomer.
        final MyProgressBar myProgressBar = new MyProgressBar(activity);
        myProgressBar.show();
        BookShowApi bookShowService = ServiceGenerator.createService(BookShowApi.class);
        HttpCall<Result<MobileNumberInfo>> mCall = bookShowService.getMobileNumber(dkID);
        mCall.enqueue(new LinkCallbackAdapter<Result<MobileNumberInfo>>() {
            @Override
            public void onResponse(Result<MobileNumberInfo> result, Response<?> response, Throwable throwable) {
                if (!activity.isFinishing()) {
                    super.onResponse(result, response, throwable);
                    myProgressBar.dismiss();
                    // The error cases differ from the customer lookups. A correct reply without
                    // data shows the trimmed result.error. A reply that is not dataCorrect shows
                    // error_no_data. Otherwise the mobile value is passed to goToCall.
                    if (dataCorrect) {
                        if (result.data != null) {
                            ContactUtils.goToCall(activity, result.data.mobile);
                        } else {
                            ToastUtil.toast(StringUtil.trim(result.error));
                        }
                    } else {
                        ToastUtil.toast(R.string.error_no_data);
                    }
                }
            }
        });
    }

    /**
     * 发信息给客户
     *
     * @param activity
     * @param customerId
     */
    public static void goToSmsCustomer(Activity activity, String customerId) {
        // Delegates with an empty body, so the SMS screen opens with no prefilled text.
        goToSmsCustomer(activity, customerId, "");
    }

    /**
     * 发信息给客户，并且带上指定内容
     *
     * @param activity
     * @param customerId
     * @param smsContent
     */
    public static void goToSmsCustomer(final Activity activity, final String customerId, final String smsContent) {
        // Uses the same contact request, progress bar and reply checks as goToCallCustomer, but
        // ends in goToSms instead of goToCall.
        final MyProgressBar progressBar = new MyProgressBar(activity);
        progressBar.show();
        CustomerApi customerApi = ServiceGenerator.createService(CustomerApi.class);
        HttpCall<Result<CommonRetVo<CustomerContactInfoVo>>> mCall = customerApi.getCustomerContact(customerId);
        mCall.enqueue(new LinkCallbackAdapter<Result<CommonRetVo<CustomerContactInfoVo>>>() {
            @Override
            public void onResponse(Result<CommonRetVo<CustomerContactInfoVo>> result, Response<?> response,
                                   Throwable throwable) {
                super.onResponse(result, response, throwable);
                progressBar.dismiss();
                if (dataCorrect) {
                    if (result.data != null) {
                        if (result.data.success) {
                            // Sends the customer's phone info with the smsContent captured from
                            // the caller to the goToSms overload that fits its type.
                            ContactUtils.goToSms(activity, result.data.data.getPhoneInfo(), smsContent);
                        } else {
                            ToastUtil.toast(StringUtil.trim(result.data.message));
                        }
                    } else {
                        ToastUtil.toast(R.string.error_no_data);
                    }
                }
            }
        });
    }

    /**
     * 调用打电话接口,如果有多个联系电话会弹出选项框让用户选择
     *
     * @param context
     * @param data
     */
    public static void goToCall(final Context context, List<PhoneInfoVo> data) {
        // A null list and an empty list both end in the no_phone_num toast. For example, one entry
        // calls goToCall with its phone, which still asks for confirmation. Three entries open a
        // chooser of three labeled numbers, and the picked number is dialed at once.
        if (data != null && !data.isEmpty()) {
            if (data.size() == 1) {
                goToCall(context, data.get(0).phone);
            } else {
                showPhoneListDalog(context, data, new OnPostResultListener<String>() {
                    @Override
                    public void onPostResult(String phoneNum) {
                        // The picked number is cleaned here because goToPhoneCall dials its
                        // argument unchanged, unlike the confirming goToCall.
                        String tele = StringUtil.replaceAndTrim(phoneNum, context.getString(R.string.turn), ",");
                        goToPhoneCall(context,tele);
                    }
                });
            }
        } else {
            ToastUtil.toast(R.string.no_phone_num);
        }
    }

    /**
     * 发送短信
     *
     * @param activity
     * @param data
     * @param smsContent
     */
    public static void goToSms(final Activity activity, List<PhoneInfoVo> data, final String smsContent) {
        if (data != null && !data.isEmpty()) {
            if (data.size() == 1) {
                // The single-number path cleans the number before use, because goToSms does no
                // cleanup of its own; if cleaning leaves it empty, goToSms shows the no-number
                // toast.
                String tele = StringUtil.replaceAndTrim(data.get(0).phone, activity.getString(R.string.turn), ",");
                goToSms(activity, tele, smsContent);
            } else {
                // Several numbers open the same chooser used for calls; the pick is cleaned the
                // same way and the caller's smsContent is kept.
                showPhoneListDalog(activity, data, new OnPostResultListener<String>() {
                    @Override
                    public void onPostResult(String phoneNum) {
                        String tele = StringUtil.replaceAndTrim(phoneNum, activity.getString(R.string.turn), ",");
                        goToSms(activity, tele, smsContent);
                    }
                });
            }
        } else {
            ToastUtil.toast(R.string.no_phone_num);
        }
    }

    /**
     * 发送短信
     *
     * @param activity
     * @param data
     */
    public static void goToSms(final Activity activity, List<PhoneInfoVo> data) {
        // Convenience overload that sends an empty message body.
        goToSms(activity, data, "");
    }

    /**
     * 给出联系电话列表，让用户选择号码
     *
     * @param context
     * @param phoneList
     */
    public static void showPhoneListDialog(final Context context, final String[] phoneList) {
        // Tapping a row dials phoneList[which] directly through goToPhoneCall, with no
        // confirmation and no cleanup of the text.
        new MyAlertDialog(context).setIcon(R.drawable.icon_alert_prompt).setSubTitle(R.string.call_phone_list)
                .setItems(phoneList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        goToPhoneCall(context,phoneList[which]);
                    }
                }).show();
    }

    public static void showPhoneListDialog(final Context context, final List<PhoneForm> phoneList) {
        // Builds one label per form: types 1 to 4 get a localized prefix before the number, and
        // any other type shows the bare number. For example, a form of type 3 with phone 5551234
        // reads as the office label followed by 5551234.
        String[] itemStrings = new String[phoneList.size()];
        for (int i = 0; i < phoneList.size(); i++) {
            PhoneForm phoneForm = phoneList.get(i);
            StringBuilder sb = new StringBuilder();
            switch (phoneForm.type) {
                case 1:
                    sb.append(context.getString(R.string.house_cont_tel));
                    break;
                case 2:
                    sb.append(context.getString(R.string.house_cont_home));
                    break;
                case 3:
                    sb.append(context.getString(R.string.house_cont_office));
                    break;
                case 4:
                    sb.append(context.getString(R.string.linkman_prompt));
                    break;
            }
            itemStrings[i] = sb.append(phoneForm.phone).toString();
        }
        new MyAlertDialog(context).setIcon(R.drawable.icon_alert_prompt).setSubTitle(R.string.call_phone_list)
                .setItems(itemStrings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        // The dialed value is the raw phone of the tapped form, not the row text,
                        // so the label prefix never reaches the dialer.
                        goToPhoneCall(context,phoneList.get(which).phone);
                    }
                }).show();
    }

    /**
     * Builds the same type-labeled rows as showPhoneListDialog, under the same call_phone_list
     * subtitle, but a tap opens SMS instead of dialing.
     */
    public static void showSmsListDialog(final Context context, final List<PhoneForm> phoneList) {
        String[] itemStrings = new String[phoneList.size()];
        for (int i = 0; i < phoneList.size(); i++) {
            PhoneForm phoneForm = phoneList.get(i);
            StringBuilder sb = new StringBuilder();
            switch (phoneForm.type) {
                case 1:
                    sb.append(context.getString(R.string.house_cont_tel));
                    break;
                case 2:
                    sb.append(context.getString(R.string.house_cont_home));
                    break;
                case 3:
                    sb.append(context.getString(R.string.house_cont_office));
                    break;
                case 4:
                    sb.append(context.getString(R.string.linkman_prompt));
                    break;
            }
            itemStrings[i] = sb.append(phoneForm.phone).toString();
        }
        new MyAlertDialog(context).setIcon(R.drawable.icon_alert_prompt).setSubTitle(R.string.call_phone_list)
                .setItems(itemStrings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        // Opens the SMS screen for the raw phone of the tapped form, with an empty
                        // body.
                        IntentUtils.gotoSendMessage(context,"",phoneList.get(which).phone);
                    }
                }).show();
    }

    /**
     * 显示列表，点击后返回选中的电话号码
     *
     * @param context
     * @param phoneList
     */
    public static void showPhoneListDalog(Context context, List<PhoneInfoVo> phoneList, final OnPostResultListener<String> callBackListener) {
        // Labels come from UIUtils.getString rather than the passed context, using the same four
        // type prefixes as showPhoneListDialog.
        CharSequence[] items = new CharSequence[phoneList.size()];
        for (int i = 0; i < phoneList.size(); i++) {
            PhoneInfoVo item = phoneList.get(i);
            StringBuffer sb = new StringBuffer();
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

        new MyAlertDialog(context).setIcon(R.drawable.icon_alert_prompt).setSubTitle(R.string.call_phone_list)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        // Hands back the raw phone of the tapped entry and leaves cleanup to the
                        // caller; a null listener means the tap only reports to analytics.
                        String phone = phoneList.get(which).phone;
                        if (callBackListener != null) {
                            callBackListener.onPostResult(phone);
                        }
                    }
                }).show();
    }

    /**
     * Ids longer than eight characters are cut to their last eight before reaching the crash
     * handler; null and shorter ids pass unchanged. For example, abcd12345678 has length 12, so
     * substring starts at 12 - 8 = 4 and yields 12345678.
     */
    public static void setCrashHandlerUcid(String ucid) {
        CrashHandlerSdk.setUcId(ucid != null && ucid.length() > 8 ? ucid.substring(ucid.length() - 8) : ucid);
    }

}
