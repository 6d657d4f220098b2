/*
 * Connects the app to the chat UI, IM and push SDKs, and turns app models into the SDK's chat
 * cards. openIM reads the stored token, user agent, device id and debug flag, builds the
 * statistics, IM and push parameters from them, initialises the SDKs and registers message
 * handlers and listeners; close unsubscribes push and closes IM. The static goTo and backFor
 * helpers convert app beans with the transformBean overloads and open ChatActivity with the
 * result. The recent-contacts fragment reads a card type from its Bundle and shows a confirmation
 * dialog before sending. MsgUnreadCountManager wraps the SDK unread-count listener behind
 * MsgUnreadCountListener.
 */
package com.torneza.im.ui.newim;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.newim.model.ArrangeCardBean;
import com.torneza.im.ui.newim.model.CommunityCardBean;
import com.torneza.im.ui.newim.model.HouseCardBean;
import com.torneza.im.ui.newim.model.PublicEyeEntity;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.newhouse.model.bean.NewHouseCardBean;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.conv.RecentContactsFragment;
import com.cydetec.sdk.chatui.conv.bean.NewHouseMsgBean;
import com.cydetec.sdk.chatui.conv.bean.ScheduleCardBean;
import com.cydetec.sdk.chatui.conv.bean.SecondHandHouseCardBean;
import com.cydetec.sdk.chatui.conv.bean.UrlCardBean;
import com.cydetec.sdk.chatui.conv.chat.ChatActivity;
import com.cydetec.sdk.chatui.conv.chat.adapter.OnItemClickListener;
import com.cydetec.sdk.chatui.conv.chat.listitem.INewMsgHandler;
import com.cydetec.sdk.chatui.conv.chat.listitem.MsgHandlerParam;
import com.cydetec.sdk.chatui.conv.chat.listitem.MsgItemHandler;
import com.cydetec.sdk.chatui.conv.convlist.ConversationListFragment;
import com.cydetec.sdk.chatui.conv.search.SearchConversationFragment;
import com.cydetec.sdk.chatui.init.ChatUiInitBuilder;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.LoginInvalidInfo;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.wrapper.User;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.itf.LoginSignatureListener;
import com.cydetec.sdk.im.itf.MsgUnreadListener;
import com.cydetec.sdk.im.itf.UpdateConvUserInfoListener;
import com.cydetec.sdk.im.param.IMParam;
import com.cydetec.sdk.push.PushManager;
import com.cydetec.sdk.push.param.PushParam;
import com.cydetec.sdk.push.param.XiaoMiPushParam;
import com.cydetec.sdk.statistics.param.StatisticsParam;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.LogUtil;
import com.prinono.libbusiness.util.MathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every member is static and the class keeps no instance state, so callers use it as a set of
 * functions.
 */
public class IMProxy {

    private static final String TAG = "IMProxy";

    /**
     * The same app id goes into the statistics, IM and push parameters.
     */
    private static final String LINK_APP_ID = "YOUR_LINK_APP_ID";
    //IM
    private static final String LINK_APP_KEY_TEST = "YOUR_LINK_APP_KEY_TEST";
    /**
     * openIM picks this key when UriUtil.isDebug() is false and the test key otherwise; the chosen
     * key is shared by the IM and push parameters.
     */
    private static final String LINK_APP_KEY_ONLINE = "YOUR_LINK_APP_KEY_ONLINE";

    /**
     * The Mi push id and key below travel together into one XiaoMiPushParam in openIM.
     */
    private static final String MI_PUSH_APP_ID = "YOUR_MI_PUSH_APP_ID";

    private static final String MI_PUSH_APP_KEY = "YOUR_MI_PUSH_APP_KEY";

    /**
     * Runs the whole SDK setup for one ucid. The builder init runs first, then handler
     * registration, statistics and IM init, listener registration, and finally push init and its
     * listener. The debug flag is read once and drives every key and environment choice made here.
     */
    public static void openIM(@NonNull String ucid) {
        LogUtil.d(TAG, "openIM use newIm");
        Context context = MyApplication.getInstance();
        String token = BaseSharedPreferences.getToken();
        String userAgent = AppUtil.getUserAgent(context, "LINK/");
        String deviceId = DeviceUtil.getDeviceID(context);
        boolean isDebug = UriUtil.isDebug();
        // Declared final so the anonymous listeners below may capture it; it is also passed to the
        // push parameters further down.
        final String linkAppKey = isDebug ? LINK_APP_KEY_TEST : LINK_APP_KEY_ONLINE;
        // The statistics, IM and push SDKs each get their own environment code from the same debug
        // flag, and the three are chosen independently.
        int statisticsEnv = isDebug ? 2 : 1;
        int imEnv = isDebug ? 3 : 1;
        StatisticsParam statisticsParam = new StatisticsParam(ucid, isDebug, statisticsEnv, token,
                userAgent, deviceId, LINK_APP_ID);
        IMParam imParam = new IMParam(ucid, isDebug, imEnv, token, LINK_APP_ID,
                linkAppKey, userAgent, deviceId);

        // Picasso setup is turned off here, and the common and chat UI SDKs receive the app's
        // dependency implementations together with the same imParam that initIM receives below.
        ChatUiInitBuilder
                .with(MyApplication.getInstance())
                .shouldInitPicasso(false)
                .initCommonSdk(new CommonSdkDependencyImpl())
                .initChatUiSdk(new ChatUiBusinessDependencyImpl(), imParam)
                .doInit();

        // Two registrations that differ only in the boolean: false produces a
        // LeftSecondHandHouseMsgHandler and true a RightSecondHandHouseMsgHandler. Each newHandler
        // call builds a new handler from the param it is given.
        ChatUiSdk.registerMessageHandler(1, false,
                5, new INewMsgHandler() {
                    @Override
                    public MsgItemHandler newHandler(@NonNull MsgHandlerParam param) {
                        return new LeftSecondHandHouseMsgHandler(param);
                    }
                });
        ChatUiSdk.registerMessageHandler(1, true,
                5, new INewMsgHandler() {
                    @Override
                    public MsgItemHandler newHandler(@NonNull MsgHandlerParam param) {
                        return new RightSecondHandHouseMsgHandler(param);
                    }
                });
        // Statistics and IM are initialised only after doInit, with the application context
        // captured at the start of the method.
        ChatUiSdk.initStatistics(context, statisticsParam);
        ChatUiSdk.initIM(context, imParam);
        // Login invalidation reaches the app only as a broadcast. Receivers must listen for action
        // "com.torneza.im.logout" and read the code from extra "info" and the reason from extra
        // "data". A null info sends nothing.
        ChatUiSdk.registerLoginSignatureListener(new LoginSignatureListener() {
            @Override
            public void loginInvalid(LoginInvalidInfo loginInvalidInfo) {
                if (loginInvalidInfo != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.torneza.im.logout");
                    intent.putExtra("info", loginInvalidInfo.code);
                    intent.putExtra("data", loginInvalidInfo.reason);
                    MyApplication.getInstance().sendBroadcast(intent);
                }
            }
        });
        // This PushDelegate is a separate instance from the one registered with PushManager at the
        // end of the method.
        ChatUiSdk.registerIMPushListener(new PushDelegate());

        // When the SDK reports updated conversation users, the ids are sent out in batches of at
        // most 50, each as a comma-joined string. A null or empty list starts no task.
        ChatUiSdk.registerUpdateConvUserInfoListener(new UpdateConvUserInfoListener() {
            @Override
            public void onConvUserInfoUpdated(List<String> userIdList) {
                if (CollectionUtil.isNotEmpty(userIdList)) {
                    // Example: 120 ids split into lists of 50, 50 and 20, so three
                    // UpdateAgentInfoTask instances run, one per batch.
                    for (List<String> list : splitList(userIdList, 50)) {
                        String ids = TextUtils.join(",", list);
                        UpdateAgentInfoTask task = new UpdateAgentInfoTask(null, ids);
                        task.execute();
                    }
                }
            }
        });

        // Push has its own environment code, again taken from the debug flag.
        int pushEnv = isDebug ? 3 : 1;
        PushParam pushParam = new PushParam(ucid, pushEnv, token, LINK_APP_ID, linkAppKey,
                userAgent, deviceId, new XiaoMiPushParam(MI_PUSH_APP_ID, MI_PUSH_APP_KEY));
        // initPush runs before the listener is registered. The push parameters carry the same
        // ucid, token, app id, key, user agent and device id as IM, plus the Mi credentials.
        PushManager.getInstance().initPush(context, pushParam);
        PushManager.getInstance().registerPushListener(new PushDelegate());
    }

    /**
     * Cuts list into consecutive pages of pageSize items in order; only the last page may be
     * shorter. An empty list gives an empty result, and a pageSize of zero throws
     * ArithmeticException in the page count.
     */
    public static <T> List<List<T>> splitList(List<T> list, int pageSize) {
        int listsize = list.size();
        // Rounds up: 7 items with pageSize 3 gives (7 + 2) / 3 = 3 pages.
        int page = (listsize + (pageSize - 1)) / pageSize;
        List<List<T>> listArray = new ArrayList<List<T>>();
        for (int i = 0; i < page; i++) {
            List<T> subList = new ArrayList<T>();
            // Each page scans from index 0 and keeps the items whose 1-based page number matches.
            // With 7 items and size 3, j = 0..2 map to page 1, j = 3..5 to page 2 and j = 6 to
            // page 3, which gives sizes 3, 3 and 1.
            for (int j = 0; j < listsize; j++) {
                int pageIndex = ((j + 1) + (pageSize - 1)) / pageSize;
                if (pageIndex == (i + 1)) {
                    subList.add(list.get(j));
                }
                // Stops the scan at the last index of the current page, so later items are not
                // looked at for this page.
                if ((j + 1) == ((i + 1) * pageSize)) {
                    break;
                }
            }
            listArray.add(subList);
        }
        return listArray;
    }


    /**
     * Unsubscribes push first, then closes the IM connection, which reverses the push and IM setup
     * done in openIM.
     */
    public static void close(@NonNull String userId) {
        PushManager.getInstance().unSubscribePush();
        ChatUiSdk.closeIM();
    }


    /**
     * Each call returns a new fragment instance.
     */
    @NonNull
    public static Fragment getMessageListFragment() {
        return new ConversationListFragment();
    }


    @NonNull
    public static Fragment getMessageListSearchFragment(@NonNull String keyword) {
        return SearchConversationFragment.newInstance(keyword);
    }


    /**
     * Builds a recent-contacts picker whose item click sends the content described by bundle to
     * the chosen conversation. The same bundle serves as the fragment's arguments and as the click
     * listener's data source, so the key it needs must be present for the given type.
     */
    @NonNull
    public static Fragment getLatestChatUserFragment(@NonNull final Bundle bundle) {
        final RecentContactsFragment recentContactsFragment = new RecentContactsFragment();
        recentContactsFragment.setOnItemClickListener(new OnItemClickListener<ConvBean>() {
            @Override
            public void onItemClick(int position, ConvBean item, View v) {
                // A null item ignores the click.
                if (item == null) {
                    return;
                }
                // Bundle.getInt returns 0 when the key is absent. 0 matches no case, so nothing
                // happens.
                int type = bundle.getInt(ChatMsgCardDelegate.MSG_TYPE);
                switch (type) {
                    // -1 forwards plain text from the "content" key after a confirmation dialog
                    // that names the target user.
                    case -1:
                        showSendMessageDialog(recentContactsFragment.getActivity(), bundle.getString("content"), item);
                        break;
                    case -2:
                        // -2 sends the image at "imagepath" straight away, with no confirmation
                        // dialog, so the bundle must hold that path for this type.
                        String filePath = bundle.getString("imagepath");
                        ChatActivity.intent(recentContactsFragment.getActivity()).convId(item.convId).imageMsg(new File(filePath)).start();
                        break;
                    // Type 1 parses "content" as JSON into a HouseCardBean with the shared Gson
                    // instance and shows the second-hand house dialog.
                    case 1: {
                        HouseCardBean houseCardBean = DataUtil.mGson.fromJson(
                                bundle.getString("content"), HouseCardBean.class);
                        showSendHouseCardDialog(recentContactsFragment.getActivity(), houseCardBean, item.convId);
                        break;
                    }
                    case 5: {

                        // Type 5 reads from its own key, "arrangeContent", not "content".
                        String arrangeCardJsnStr = bundle.getString("arrangeContent");
                        ArrangeCardBean arrangeCardBean = DataUtil.mGson.fromJson(arrangeCardJsnStr, ArrangeCardBean.class);
                        showArrangeCardDialog(recentContactsFragment.getActivity(), arrangeCardBean, item.convId);
                        break;
                    }
                    // Type 6 parses "content" as a new-house card and shows the new-house dialog.
                    case 6: { //新房
                        NewHouseCardBean newhouseCardBean = DataUtil.mGson.fromJson(
                                bundle.getString("content"), NewHouseCardBean.class);
                        showSendNewHouseDialog(recentContactsFragment.getActivity(), newhouseCardBean, item.convId);
                    }
                        break;
                    // Type 7 parses "communitycontent" and opens the chat with the converted
                    // community card at once, without a dialog.
                    case 7: {
                        CommunityCardBean communityCardBean = DataUtil.mGson.fromJson(
                                bundle.getString("communitycontent"), CommunityCardBean.class);
                        ChatActivity.intent(recentContactsFragment.getActivity()).convId(item.convId).communityCard(transformCommunityCardBean(communityCardBean))
                                .start();
                        break;
                    }
                    // Types 99 and 310 share one path: "publicEye" is parsed and reduced to a URL
                    // card. transformBean returns null when any nested level is missing.
                    case 99:
                    case 310: {
                        UrlCardBean urlCardBean = transformBean(
                                DataUtil.mGson.fromJson(
                                        bundle.getString("publicEye"), PublicEyeEntity.class));
                        showPublicCardDialog(recentContactsFragment.getActivity(), urlCardBean, item.convId);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        // The bundle is also handed to the fragment as its arguments, so the fragment itself can
        // read the same keys.
        recentContactsFragment.setArguments(bundle);
        return recentContactsFragment;
    }

    /**
     * Asks for confirmation before forwarding text. The message comes from an HTML string resource
     * with the user's name filled in, and the send button opens ChatActivity on user.convId with
     * message as a text message. Both buttons report the click to AnalyticsEventsBridge first.
     */
    public static void showSendMessageDialog(final Context context, final String message, final ConvBean user) {
        new MyAlertDialog(context)
                .setIcon(R.drawable.icon_alert_prompt)
                .setMessage(StringUtil.getFromHtmlString(context.getString(R.string.forward_dialogmessage_des), new String[]{user.name}))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, i);
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, i);
                        ChatActivity.intent(context).convId(user.convId)
                                .textMsg(message).start();
                    }
                })
                .show();
    }

    /**
     * Shows a preview of the URL card (title, cover and description) and, on send, opens the chat
     * for convId with the same item as a URL card.
     */
    public static void showPublicCardDialog(final Context context, final UrlCardBean item, final long convId) {
        View view = View.inflate(context, R.layout.view_dialog_sendpublic, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.view_dialog_public_title_tv);
        ImageView ivThumb = (ImageView) view.findViewById(R.id.view_dialog_public_thumb_iv);
        TextView tvDes = (TextView) view.findViewById(R.id.view_dialog_public_des_tv);

        tvTitle.setText(StringUtil.trim(item.title));
        // A blank coverUrl shows the default URL image directly instead of starting a load.
        // Otherwise the same drawable is both placeholder and error image.
        if (!StringUtil.isBlanks(item.coverUrl)) {
            ImageUtil.loadCenterCrop(context, item.coverUrl, R.drawable.ic_chat_url_default,
                    R.drawable.ic_chat_url_default, ivThumb);
        } else {
            ivThumb.setImageDrawable(UIUtil.getDrawable(context, R.drawable.ic_chat_url_default));
        }
        tvDes.setText(StringUtil.trim(item.content));

        new MyAlertDialog(context).setView(view)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, i);
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, i);
                        ChatActivity
                                .intent(context).convId(convId).urlCard(item).start();
                    }
                }).show();
    }

    //分享新房卡片
    private static void showSendNewHouseDialog(final Context context, final NewHouseCardBean item, final long convId) {

        // Reuses the shared house layout: the title is location and name joined by a space, and
        // the info line is room type and area joined by a space. The bean is converted to
        // NewHouseMsgBean only when send is pressed.
        View view = View.inflate(context, R.layout.view_dialog_sendhouse, null);
        //init view
        TextView tvHousetitle = (TextView) view.findViewById(R.id.tv_house_title);
        ImageView ivHouseimg = (ImageView) view.findViewById(R.id.iv_house_img);
        TextView tvHouseinfo = (TextView) view.findViewById(R.id.tv_house_info);
        TextView tvHouseprice = (TextView) view.findViewById(R.id.tv_house_price);
        //set value
        ImageUtil.loadCenterCrop(context,item.imageUrl,R.drawable.img_defult,R.drawable.img_defult,ivHouseimg);
        tvHousetitle.setText(StringUtil.trim(item.location) + " " + StringUtil.trim(item.name));
        tvHouseprice.setText(StringUtil.trim(item.avgPrice));
        tvHouseinfo.setText(StringUtil.trim(item.roomType) + " " + StringUtil.trim(item.area));

        new MyAlertDialog(context).setView(view)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, i);
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, i);
                        NewHouseMsgBean newHouseMsgBean = transformBean(item);
                        ChatActivity.intent(context).convId(convId).newHouseCard(newHouseMsgBean)
                                .start();
                    }
                }).show();

    }

    /**
     * Previews a second-hand house in the same layout as the new-house dialog. On send it converts
     * the bean with transformBean, which also rescales the price, and opens the chat for convId.
     */
    private static void showSendHouseCardDialog(final Context context, final HouseCardBean item, final long convId) {
        View view = View.inflate(context, R.layout.view_dialog_sendhouse, null);
        TextView tvHousetitle = (TextView) view.findViewById(R.id.tv_house_title);
        ImageView ivHouseimg = (ImageView) view.findViewById(R.id.iv_house_img);
        TextView tvHouseinfo = (TextView) view.findViewById(R.id.tv_house_info);
        TextView tvHouseprice = (TextView) view.findViewById(R.id.tv_house_price);
        //set value
        tvHousetitle.setText(item.title);
        ImageUtil.loadCenterCrop(context, StringUtil.trim(item.coverPic), R.drawable.img_defult,
                R.drawable.img_defult, ivHouseimg);
        // The format arguments are bedrooms, living rooms, area rounded to a whole number (89.6
        // gives 90) and the trimmed orientation.
        tvHouseinfo.setText(StringUtil.getFromHtmlString(context.getString(R.string.second_hand_house_info),
                item.bedroomAmount, item.parlorAmount, Math.round(item.area), StringUtil.trim(item.orientation)));
        String price;
        // delType 1 shows the buy price format and any other value shows the rent price format.
        // The bean's price is passed unchanged, unlike in transformBean.
        if (item.delType == 1) {
            price = MathUtils.getBuyPrice(item.price);
        } else {
            price = MathUtils.getRentPrice(item.price);
        }
        tvHouseprice.setText(price);

        new MyAlertDialog(context).setView(view)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, i);
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, i);
                        SecondHandHouseCardBean newHouseMsgBean = transformBean(item);
                        ChatActivity.intent(context).convId(convId).secondHandHouseCard(newHouseMsgBean)
                                .start();
                    }
                })
                .show();
    }

    /**
     * Previews a viewing schedule. The image slot always shows the default drawable, the info line
     * formats the start month, day, hour and minute with the end hour and minute, and the price
     * slot shows the house count in black.
     */
    private static void showArrangeCardDialog(final Context context, final ArrangeCardBean item, final long convId) {
        View view = View.inflate(context, R.layout.view_dialog_sendhouse, null);
        TextView tvHousetitle = (TextView) view.findViewById(R.id.tv_house_title);
        ImageView ivHouseimg = (ImageView) view.findViewById(R.id.iv_house_img);
        TextView tvHouseinfo = (TextView) view.findViewById(R.id.tv_house_info);
        TextView tvHouseprice = (TextView) view.findViewById(R.id.tv_house_price);
        //set value
        tvHousetitle.setText(StringUtil.trim(item.title));
        ivHouseimg.setImageDrawable(UIUtils.getDrawable(R.drawable.img_defult));

        // Both times are epoch milliseconds turned into calendar fields in the device's default
        // time zone, so the hours shown follow the device setting.
        Calendar arrange_start_time = Calendar.getInstance();
        arrange_start_time.setTimeInMillis(item.start_time);

        Calendar arrange_end_time = Calendar.getInstance();
        arrange_end_time.setTimeInMillis(item.end_time);
        // Calendar.MONTH counts from 0, so 1 is added and the first month shows as 1.
        tvHouseinfo.setText(StringUtil.getFromHtmlString(UIUtil.getString(context, R.string.arrange_card_im_share),
                (arrange_start_time.get(Calendar.MONTH) + 1), arrange_start_time.get(Calendar.DAY_OF_MONTH),
                arrange_start_time.get(Calendar.HOUR_OF_DAY), arrange_start_time.get(Calendar.MINUTE),
                arrange_end_time.get(Calendar.HOUR_OF_DAY), arrange_end_time.get(Calendar.MINUTE)).toString());

        tvHouseprice.setTextColor(UIUtils.getColor(R.color.black));
        tvHouseprice.setText("带看套数: " + item.getHouse_count() + "套");

        new MyAlertDialog(context).setView(view)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, i);
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, i);
                        ScheduleCardBean scheduleCardBean = transformBean(item);
                        ChatActivity.intent(context).convId(convId).scheduleCard(scheduleCardBean)
                                .start();
                    }
                })
                .show();

    }

    /**
     * Does something only when convIdObject is a Long. Any other type, such as Integer, is
     * ignored. It cancels the system notification whose tag is the conversation id and whose id is
     * 1, then asks the SDK to clear that conversation's unread count with no callback.
     */
    public static void clearConvUnreadCount(@NonNull Object convIdObject) {
        if (convIdObject instanceof Long) {
            long convId = (long) convIdObject;
            NotificationManager notificationManager = (NotificationManager)
                    MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(String.valueOf(convId), 1);
            ChatUiSdk.clearConvMsgUnreadCount(convId, null);
        }
    }

    /**
     * 插入用户列表
     *
     * @param data 经纪人信息
     */
    public static void insertUserList(@NonNull List<AgentInfoVo> data) {
        // buildUserList returns null for an empty list, and that null is passed on to the SDK as
        // given.
        List<User> list = buildUserList(data);
        ChatUiSdk.insertUserList(list, null);
    }

    //构建user对象
    private static List<User> buildUserList(List<AgentInfoVo> data) {
        // Stays null when data is null or empty, so the caller receives null, not an empty list.
        List<User> list = null;
        if (CollectionUtil.isEmpty(data)) {
            return list;
        }
        list = new ArrayList<>(data.size());
        // Copies the agent fields into the SDK User one to one: id to ucid, mobile to phone, type
        // to user type and isOnline to chat status.
        for (AgentInfoVo info : data) {
            User user = new User();
            user.setNick_name(info.name);
            user.setUcid(info.id);
            user.setAvatar_url(info.avatar);
            user.setRemark(info.remark);
            user.setOrg_name(info.orgName);
            user.setPhone(info.mobile);
            user.setHome_phone(info.homePhone);
            user.setComp_phone(info.compPhone);
            user.setUser_code(info.usercode);
            user.setUser_type(info.type);
            user.setChat_status(info.isOnline);
            user.setSex(info.sex);
            list.add(user);
        }
        return list;
    }

    /**
     * 更新对用户的备注
     *
     * @param userId 用户ucid
     * @param remark 备注
     */
    public static void updateUserRemark(@NonNull String userId, @Nullable String remark) {
        ChatUiSdk.updateUserRemark(userId, remark);
    }

    /**
     * 跳转单聊
     *
     * @param context 上下文
     * @param ucid    被聊天的人
     */
    public static void goToChat(@NonNull Context context, @NonNull String ucid) {
        // The String overload opens a chat by user id; the long overload below opens an existing
        // conversation by id.
        ChatActivity.intent(context).userId(ucid).start();
    }

    /**
     * 跳转会话
     *
     * @param context 上下文
     * @param id      会话ID
     */
    public static void goToChat(@NonNull Context context, @NonNull long id) {
        ChatActivity.intent(context).convId(id).start();
    }

    /**
     * 跳转到聊天页，并把新房卡片作为预览消息
     *
     * @param activity       跳转所用的Activity
     * @param ucid           被跳转的用户唯一标示
     * @param newHouseCardBean 新房卡片模型
     */
    public static void goToChatWithNewHouseCard(@NonNull Activity activity, @NonNull String ucid, @Nullable NewHouseCardBean newHouseCardBean) {
        // An empty ucid does nothing and opens no screen. A null card still opens the chat, with a
        // null new-house card.
        if (!TextUtils.isEmpty(ucid)) {
            NewHouseMsgBean newHouseMsgBean = transformBean(newHouseCardBean);
            ChatActivity.intent(activity).userId(ucid).newHouseCard(newHouseMsgBean).start();
        }
    }

    /**
     * Null-safe wrapper: the conversion itself is done by NewHouseCardBean.transformBean().
     */
    private static NewHouseMsgBean transformBean(NewHouseCardBean newHouseCardBean) {
        return newHouseCardBean == null ? null : newHouseCardBean.transformBean();
    }

    /**
     * 跳转到聊天页，并把新房卡片发送给当前的人
     *
     * @param activity       跳转所用的Activity
     * @param newHouseCardBean 新房卡片模型
     */
    public static void goToChatWithNewHouseCardBySingle(@NonNull Activity activity, @Nullable NewHouseCardBean newHouseCardBean) {
        // No user id is given. sendToCurrentConv sends the card to the conversation that
        // ChatActivity already has open.
        NewHouseMsgBean newHouseMsgBean = transformBean(newHouseCardBean);
        ChatActivity.intent(activity).sendToCurrentConv().newHouseCard(newHouseMsgBean).start();
    }

    /**
     * Maps the app's house card to the SDK's second-hand card and trims the string fields. Returns
     * null for null input.
     */
    private static SecondHandHouseCardBean transformBean(HouseCardBean houseCardBean) {
        if (houseCardBean == null) {
            return null;
        }
        SecondHandHouseCardBean secondHandHouseCardBean = new SecondHandHouseCardBean();
        secondHandHouseCardBean.area = houseCardBean.area;
        secondHandHouseCardBean.houseBedroomCount = houseCardBean.bedroomAmount;
        secondHandHouseCardBean.houseCode = houseCardBean.houseCode;
        secondHandHouseCardBean.houseType = houseCardBean.delType;
        secondHandHouseCardBean.houseHallCount = houseCardBean.parlorAmount;
        secondHandHouseCardBean.houseImgUrl = StringUtil.trim(houseCardBean.coverPic);
        secondHandHouseCardBean.houseName = StringUtil.trim(houseCardBean.title);
        secondHandHouseCardBean.orientation = StringUtil.trim(houseCardBean.orientation);
        // delType 2 keeps the price as it is, and every other delType multiplies it by 10000, so
        // 350 becomes 3500000.
        if (houseCardBean.delType == 2) {
            secondHandHouseCardBean.price = houseCardBean.price;
        } else {
            secondHandHouseCardBean.price = houseCardBean.price * 10000;
        }
        secondHandHouseCardBean.schemeUrl = StringUtil.trim(houseCardBean.mUrl);
        // Only the three listed kv_house_type strings set houseState, to 1, 3 and 2. A blank or
        // unknown value leaves houseState at its default.
        if (!StringUtil.isBlanks(houseCardBean.kv_house_type)) {
            switch (houseCardBean.kv_house_type) {
                case "zai_shou":
                    secondHandHouseCardBean.houseState = 1;
                    break;
                case "ting_shou":
                    secondHandHouseCardBean.houseState = 3;
                    break;
                case "yi_shou":
                    secondHandHouseCardBean.houseState = 2;
                    break;
            }
        }
        return secondHandHouseCardBean;
    }

    /**
     * Copies the app's community card into the SDK class of the same simple name, which is why the
     * SDK type is written fully qualified. The fields are copied without trimming, and null input
     * gives null.
     */
    private static com.cydetec.sdk.chatui.conv.bean.CommunityCardBean transformCommunityCardBean(CommunityCardBean communityCardBean) {
        if (communityCardBean == null) {
            return null;
        }
        com.cydetec.sdk.chatui.conv.bean.CommunityCardBean newCommunityCardBean
                = new com.cydetec.sdk.chatui.conv.bean.CommunityCardBean();
        newCommunityCardBean.bizCircleName = communityCardBean.bizcircle_name;
        newCommunityCardBean.communityId = communityCardBean.id;
        newCommunityCardBean.communityImageUrl = communityCardBean.head_pic;
        newCommunityCardBean.communityTitle = communityCardBean.name;
        newCommunityCardBean.communityUrl = communityCardBean.m_url;
        newCommunityCardBean.onSaleCount = communityCardBean.ershoufang_source_count;
        newCommunityCardBean.districtName = communityCardBean.district_name;
        return newCommunityCardBean;
    }

    /**
     * 跳转到聊天页，并把房卡片作为预览消息
     *
     * @param activity         跳转所用的Activity
     * @param ucid             被跳转的用户唯一标示
     * @param secondHandHouseCard 二手房卡片模型
     */
    public static void goToChatWithSecondHandHouseCard(@NonNull Activity activity, @NonNull String ucid, @Nullable HouseCardBean secondHandHouseCard) {
        // Skips everything for an empty ucid. A null card turns into a null SDK card, but the chat
        // still opens.
        if (!TextUtils.isEmpty(ucid)) {
            SecondHandHouseCardBean secondHandHouseCardBean = transformBean(secondHandHouseCard);
            ChatActivity.intent(activity).userId(ucid).secondHandHouseCard(secondHandHouseCardBean).start();
        }
    }

    /**
     * 跳转到聊天页，并把房卡片发送给当前的人
     *
     * @param activity         跳转所用的Activity
     * @param secondHandHouseCard 二手房卡片模型
     */
    public static void goToChatWithSecondHandHouseCardBySingle(@NonNull Activity activity, @Nullable HouseCardBean secondHandHouseCard) {
        SecondHandHouseCardBean secondHandHouseCardBean = transformBean(secondHandHouseCard);
        ChatActivity.intent(activity).sendToCurrentConv().secondHandHouseCard(secondHandHouseCardBean).start();
    }

    /**
     * 跳转到聊天页，并把社区卡片作为预览消息
     *
     * @param activity      跳转所用的Activity
     * @param communityCard 社区卡片模型
     * @param ucId          被跳转的用户唯一标示
     */
    public static void goToChatWithCommunityCard(@NonNull Activity activity, @Nullable CommunityCardBean communityCard, @NonNull String ucId) {
        // ucId is passed on without the emptiness check that the other userId helpers make.
        com.cydetec.sdk.chatui.conv.bean.CommunityCardBean communityCardBean = transformCommunityCardBean(communityCard);
        ChatActivity.intent(activity).userId(ucId).communityCard(communityCardBean).start();
    }

    /**
     * 跳转到聊天页，并把房卡片发送给当前的人
     *
     * @param activity 跳转所用的Activity
     */
    public static void backForResultWithSecondHouseCard(@NonNull Activity activity, @NonNull ArrayList<HouseDetailInfoVo> houseList) {
        // Converts each house through makeHouseCardBean and transformBean in order, then sends the
        // whole list to the current conversation in one start call.
        ArrayList<SecondHandHouseCardBean> houses = new ArrayList<>();
        for (HouseDetailInfoVo temp : houseList) {
            houses.add(transformBean(temp.makeHouseCardBean()));
        }
        ChatActivity.intent(activity).sendToCurrentConv().secondHandHouseCardList(houses).start();
    }

    /**
     * Copies times and house count as they are and trims the address, record id, URL and title.
     * Null input gives null.
     */
    private static ScheduleCardBean transformBean(ArrangeCardBean arrangeCardBean) {
        if (arrangeCardBean == null) {
            return null;
        }
        ScheduleCardBean scheduleCardBean = new ScheduleCardBean();
        scheduleCardBean.address = StringUtil.trim(arrangeCardBean.address);
        scheduleCardBean.startTime = arrangeCardBean.start_time;
        scheduleCardBean.endTime = arrangeCardBean.end_time;
        scheduleCardBean.houseCount = arrangeCardBean.house_count;
        scheduleCardBean.recordId = StringUtil.trim(arrangeCardBean.record_id);
        scheduleCardBean.shareUrl = StringUtil.trim(arrangeCardBean.url);
        scheduleCardBean.title = StringUtil.trim(arrangeCardBean.title);
        return scheduleCardBean;
    }

    /**
     * 跳转到聊天页，并把安排卡片作为预览消息
     *
     * @param activity           跳转所用的Activity
     * @param ucid               被跳转的用户唯一标示
     * @param arrangeCardBean 安排卡片模型
     */
    public static void goToChatWithArrangeCard(@NonNull Activity activity, @NonNull String ucid, @Nullable ArrangeCardBean arrangeCardBean) {
        if (!TextUtils.isEmpty(ucid)) {
            ScheduleCardBean scheduleCardBean = transformBean(arrangeCardBean);
            ChatActivity.intent(activity).userId(ucid).scheduleCard(scheduleCardBean).start();
        }
    }

    /**
     * Goes down publicEyeEntity, then FromUserId, then ExtendMap. If any level is null the result
     * is null; otherwise the title, content and url are copied as they are.
     */
    private static UrlCardBean transformBean(PublicEyeEntity publicEyeEntity) {
        if (publicEyeEntity != null) {
            PublicEyeEntity.FromUserId fromUserId = publicEyeEntity.getFromUserId();
            if (fromUserId != null) {
                PublicEyeEntity.FromUserId.ExtendMap extendMap = fromUserId.getExtendMap();
                if (extendMap != null) {
                    UrlCardBean urlCardBean = new UrlCardBean();
                    urlCardBean.title = extendMap.title;
                    urlCardBean.content = extendMap.content;
                    // Only the first image becomes the cover. A null or empty images array leaves
                    // coverUrl unset, which the public card dialog then shows as the default
                    // image.
                    if (extendMap.images != null && extendMap.images.length > 0) {
                        urlCardBean.coverUrl = extendMap.images[0];
                    }
                    urlCardBean.url = extendMap.url;
                    return urlCardBean;
                }
            }
        }
        return null;
    }

    /**
     * 跳转到聊天页，并把链接卡片作为预览消息
     *
     * @param activity    跳转所用的Activity
     * @param ucid        被跳转的用户唯一标示
     * @param publicEyeEntity 链接卡片实体
     */
    public static void goToChatWithUrlCard(@NonNull Activity activity, @NonNull String ucid, @Nullable PublicEyeEntity publicEyeEntity) {
        if (!TextUtils.isEmpty(ucid)) {
            UrlCardBean urlCardBean = transformBean(publicEyeEntity);
            ChatActivity.intent(activity).userId(ucid).urlCard(urlCardBean).start();
        }
    }

    /**
     * 跳转到聊天页，并把文字作为预览消息
     *
     * @param activity 跳转所用的Activity
     * @param ucid     被跳转的用户唯一标示
     * @param content  文字内容
     */
    public static void goToChatWithText(@NonNull Activity activity, @NonNull String ucid, @Nullable String content) {
        // An empty ucid is ignored; a null content is still passed to textMsg.
        if (!TextUtils.isEmpty(ucid)) {
            ChatActivity.intent(activity).userId(ucid).textMsg(content).start();
        }
    }

    /**
     * 跳转到聊天页并把本地图片作为预览消息
     *
     * @param activity  跳转所用的Activity
     * @param ucid      被跳转的用户唯一标示
     * @param imagePath 本地图片路径
     */
    public static void goToChatWithImage(@NonNull Activity activity, @NonNull String ucid, @Nullable String imagePath) {
        if (!TextUtils.isEmpty(ucid)) {
            File file = null;
            // A null path gives a null File, so the chat opens with no image attached.
            if (imagePath != null) {
                file = new File(imagePath);
            }
            ChatActivity.intent(activity).userId(ucid).imageMsg(file).start();
        }
    }

    /**
     * 直接跳转到当前会话并把文字作为预填消息
     *
     * @param activity Activity
     * @param content  文字内容
     */
    public static void backForResultWithText(@NonNull Activity activity, @NonNull String content) {
        // Targets the conversation already open and uses presetText, not textMsg as the text
        // helpers above do.
        ChatActivity.intent(activity).sendToCurrentConv().presetText(content).start();
    }

    /**
     * Forwards SDK unread-count updates to one MsgUnreadCountListener given at construction.
     * register and unregister must be paired by the owner, and the wrapped SDK listener is created
     * once and reused.
     */
    public static class MsgUnreadCountManager {
        private static final String TAG = "MsgUnreadCountManager";
        private MsgUnreadCountListener mMsgUnreadCountListener;
        private MsgUnreadListener mMsgUnreadListener;

        public MsgUnreadCountManager(MsgUnreadCountListener msgUnreadCountListener) {
            mMsgUnreadCountListener = msgUnreadCountListener;
        }

        /**
         * The SDK listener is built on the first call and kept. Later calls register the same
         * instance again instead of creating a new one.
         */
        public void register() {
            if (mMsgUnreadListener == null) {
                mMsgUnreadListener = new MsgUnreadListener() {
                    @Override
                    public void updateMsgUnreadCount(int totalUnreadCount) {
                        // A null constructor listener makes updates be dropped silently.
                        if (mMsgUnreadCountListener != null) {
                            mMsgUnreadCountListener.onMsgUnreadCountUpdated(totalUnreadCount);
                        }
                    }
                };
            }
            ChatUiSdk.registerMsgUnreadListener(mMsgUnreadListener);
        }

        /**
         * The field is kept after unregistering, so a later register reuses the same SDK listener.
         */
        public void unregister() {
            if (mMsgUnreadListener != null) {
                ChatUiSdk.unregisterMsgUnreadListener(mMsgUnreadListener);
            }
        }

        /**
         * 同步会话未读总数，出错时回调0
         *
         * @param msgUnreadCountListener 未读数回调
         */
        public void syncTotalUnreadCount(MsgUnreadCountListener msgUnreadCountListener) {
            // Reports to the listener given here, not to the one from the constructor. A null
            // argument skips the sync entirely.
            if (msgUnreadCountListener != null) {
                ChatUiSdk.syncMsgUnreadCount(new CallBackListener<Integer>() {
                    @Override
                    public void onResponse(Integer totalUnreadCount) {
                        msgUnreadCountListener.onMsgUnreadCountUpdated(totalUnreadCount);
                    }

                    @Override
                    public void onError(IMException error) {
                        // Errors are reported as a count of 0, so callers cannot tell a failed
                        // sync from having no unread messages; the message is logged only when an
                        // error object is present.
                        msgUnreadCountListener.onMsgUnreadCountUpdated(0);
                        if (error != null) {
                            LogUtil.e(error.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the total unread count, both from live updates after register and from
     * syncTotalUnreadCount.
     */
    public interface MsgUnreadCountListener {
        void onMsgUnreadCountUpdated(int totalUnreadCount);
    }
}
