package com.torneza.im.ui.newim;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torneza.im.MyApplication;
import com.torneza.im.PushAndSmsHelper;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.PersonalConfigSP;
import com.torneza.im.config.UIConfig;
import com.torneza.im.ui.arrange.ArrageSeeHouseActivity;
import com.torneza.im.ui.arrange.BookShowActivity;
import com.torneza.im.ui.content.ContentMainActivity;
import com.torneza.im.ui.customer.AddCustomerActivity;
import com.torneza.im.ui.house.AddHouseSourceActivity;
import com.torneza.im.ui.login.model.OfficialAccountConfigVo;
import com.torneza.im.ui.message.CustomerFeedActivity;
import com.torneza.im.ui.message.HouseFeedActivity;
import com.torneza.im.ui.message.SimpleMessageActivity;
import com.torneza.im.ui.message.event.CustomerFeedPushEvent;
import com.torneza.im.ui.message.event.FlowMsgEvent;
import com.torneza.im.ui.message.event.HouseFeedPushEvent;
import com.torneza.im.ui.message.presenter.FlowMsgManager;
import com.torneza.im.ui.newim.model.ExtendMap;
import com.torneza.im.ui.newim.model.OfficialAccount;
import com.torneza.im.ui.newim.model.UserEntity;
import com.torneza.im.ui.redstar.RedStarDialogActivity;
import com.torneza.im.ui.redstar.RedstarMissionActivity;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.EventBusUtils;
import com.torneza.im.util.NotificationUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.model.bean.MsgPushFeedBean;
import com.torneza.model.bean.RedStarPushMessage;
import com.torneza.model.event.BookShowListUpdateEvent;
import com.torneza.model.event.FeedPushEvent;
import com.torneza.model.event.RedStarTaskCompletedEvent;
import com.torneza.model.event.RedStarTaskNotifyEvent;
import com.torneza.newhouse.ui.app.NewHouseCustomerHelperListActivity;
import com.torneza.newhouse.ui.app.NewHouseLoupanFeedActivity;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.conv.chat.ChatActivity;
import com.cydetec.sdk.chatui.conv.convlist.OfficialAccountConfigManager;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.IMPushUtil;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.im.bean.IMPushBean;
import com.cydetec.sdk.im.bean.IMPushInfo;
import com.cydetec.sdk.im.itf.IMPushListener;
import com.cydetec.sdk.push.bean.PushBean;
import com.cydetec.sdk.push.itf.PushListener;
import com.prinono.libbusiness.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：推送回调，所有im消息和业务消息，都在这里回调出来
 */
public class PushDelegate implements PushListener, IMPushListener {


    public static final int NOTIFY_ID = 0X02;
    private static final String TAG = "PushDelegate";

    static {
        // Boolean.FALSE unboxes to false, so this body never runs. It only keeps a reference to
        // Hack from this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPushArrived(PushBean pushBean) {
        LogUtil.d(TAG, "onPushArrived >>> PushBean=" + DataUtil.mGson.toJson(pushBean));

        // An "im" push is only handed to ChatUiSdk; nothing is displayed from this branch. Every
        // other type is dispatched by bizType.
        if ("im".equals(pushBean.type)) {
            IMPushInfo imPushInfo = DataUtil.mGson.fromJson(pushBean.data, IMPushInfo.class);
            if (imPushInfo != null) {
                ChatUiSdk.setIMPushInfo(imPushInfo);
            }
        } else {
            handlePush(pushBean);
        }
    }

    /**
     * Pass-through IM messages arrive here; the decision whether and how to notify is made in
     * handleIMPush.
     */
    @Override
    public void onPushArrived(@NonNull IMPushBean pushBean) {
        LogUtil.d(TAG, "onPushArrived >>> IMPushBean=" + new Gson().toJson(pushBean));

        handleIMPush(pushBean);
    }

    private void handlePush(@NonNull PushBean pushBean) {

        // Gson returns null for null or empty data, and the push is then ignored.
        UserEntity userEntity = new Gson().fromJson(pushBean.data, UserEntity.class);
        if (userEntity != null) {

            // 推送描述
            String notifyContent = StringUtil.trim(pushBean.desc);

            // Only the listed bizType codes are handled; any other code is silently ignored.
            switch (userEntity.bizType) {

                // 房源动态消息推送
                case 10:
                    handHousePush(userEntity);

                    break;
                case 20:
                    handCustomerPush(userEntity);

                    break;

                case 100:
                    handArrangePush(userEntity, notifyContent);

                    break;

                case 101:
                    handBianQuePush(userEntity, notifyContent);

                    break;
                case 103:
                    handRuShiPush(userEntity, notifyContent);

                    break;
                case 150:
                    initNewhouseHousePush();

                    break;
                case 200:
                    initNewhouseCustomerPush();

                    break;
                case 300:
                    initNewhouseTuokePush(notifyContent);

                    break;
                case 105:
                    handRedstarPush(userEntity, notifyContent);

                    break;
                case 106:
                    handContentPush(userEntity, notifyContent);

                    break;
                case 10004:
                    handWebViewPush(userEntity, notifyContent);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 透传推送来的消息
     *
     * @param pushBean
     */
    private void handleIMPush(@NonNull IMPushBean pushBean) {
        // A push without a conversation or a latest message cannot name a sender or content, so it
        // is dropped.
        if (pushBean.mConvBean == null || pushBean.mConvBean.latestMsg == null) {
            return;
        }
        Context context = MyApplication.getInstance().getApplicationContext();
        long convId = pushBean.mConvBean.convId;
        String ucid = pushBean.mConvBean.latestMsg.getMsg_from();
        int convType = pushBean.mConvBean.convType;
        final String title;
        // The remark takes precedence over the conversation name unless it is blank.
        if (StringUtil.isBlanks(pushBean.mConvBean.remark)) {
            title = StringUtil.trim(pushBean.mConvBean.name);
        } else {
            title = StringUtil.trim(pushBean.mConvBean.remark);
        }
        String content = MsgContentUtils.getDisplayString(context, pushBean.mConvBean.latestMsg)
                .toString();

        OfficialAccountConfigManager manager = OfficialAccountConfigManager.getInstance();

        // Nothing is shown when convId equals ChatUiBusinessDependencyImpl.sConvId, or when the
        // sender ucid is a key in the folded-account map. In that case no system notification and
        // no floating window appear.
        if (ChatUiBusinessDependencyImpl.sConvId != convId && !manager.getFoldedUseIdMap().containsKey(ucid)) {
            Intent pendingIntent;
            if (IMPushUtil.isCommonChat(convType, ucid)) {
                pendingIntent = ChatActivity.intent(context)
                        .convId(convId)
                        .get();
            } else {
                pendingIntent = getBusinessFunctionIntent(context, ucid, convId);
            }

            // This is null when a non-chat ucid matches none of the business accounts. The message
            // is then dropped entirely: no system notification and no floating window.
            if (pendingIntent == null) {
                // 找不到intent 就放弃处理
                return;
            }

            boolean shouldSound = PersonalConfigSP.getInstance().getSoundSwitcher();
            boolean shouldVibrate = PersonalConfigSP.getInstance().getVibrateSwitcher();

            // 获取系统时间（当地时间）
            if ("LINK_SURVEY".equals(ucid) || "LINK_HOUSE_NEWS".equals(ucid)
                    || "CUSTOMER_MESSAGE".equals(ucid) || "REDS_MESSAGE".equals(ucid)
                    || "LMALL_ORDER".equals(ucid)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // These five system accounts are silent from 22:00 until 09:29, using the device's
                // local time. For example, 21:59 rings, 22:00 and 09:29 are silent, and 09:30
                // rings again. The notification is still posted; only sound and vibration are
                // switched off. Other senders always follow the user's sound and vibrate switches.
                if (hourOfDay >= 22 || hourOfDay < 9 || (hourOfDay == 9 && minute < 30)) {
                    //每天早上 9:30 至晚上 22:00 之间都可声音、震动提示
                    shouldSound = false;
                    shouldVibrate = false;
                }
            }
            //获取本地消息音频地址
            Uri defaultSoundUri = Uri.parse("android.resource://"
                    + MyApplication.getInstance().getPackageName() + "/" + R.raw.swallow);
            IMPushUtil.showMsgNotification(context, pushBean, pendingIntent, shouldSound, shouldVibrate,
                    defaultSoundUri);
            showLauncherWindow(convId, convType, ucid, title, content);
        }
    }

    /**
     * 获取业务功能intent
     *
     * @param context
     * @param ucid
     * @param convId
     * @return
     */
    private Intent getBusinessFunctionIntent(Context context, String ucid, long convId) {
        Intent pendingIntent = null;
        if ("yezhuweituo".equals(ucid)) {
            Logg.d(TAG, "\u4e1a\u4e3b\u59d4\u6258\u6d88\u606f");
            pendingIntent = new Intent(context, NewPersonalServiceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("com.torneza.im.owner.KEY_SERVICE_TYPE", 1);
            bundle.putLong("com.torneza.im.owner.KEY_SERVICE_CONV_ID", convId);
            pendingIntent.putExtras(bundle);
        } else if ("yezhudongtai_agent".equals(ucid)) {
            Logg.d(TAG, "\u4e1a\u4e3b\u52a8\u6001\u6d88\u606f");
            pendingIntent = new Intent(context, NewPersonalServiceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("com.torneza.im.owner.KEY_SERVICE_TYPE", 0);
            bundle.putLong("com.torneza.im.owner.KEY_SERVICE_CONV_ID", convId);
            pendingIntent.putExtras(bundle);
        } else if ("YueDaiKan".equals(ucid)) {
            Logg.d(TAG, "\u5ba2\u6237\u7ea6\u770b\u6d88\u606f");
            pendingIntent = new Intent(context, BookShowActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("id", convId);
            pendingIntent.putExtras(bundle);

            // Building this intent also posts BookShowListUpdateEvent, so calling this method has
            // a side effect for YueDaiKan. It is only reached on the path that goes on to notify.
            EventBus.getDefault().post(new BookShowListUpdateEvent(convId + ""));
        } else if ("LINK_SURVEY".equals(ucid)) {

            Logg.d(TAG, "\u7ecf\u7eaa\u5b9e\u582a\u6d88\u606f");

            pendingIntent = new Intent(context, CommonWebviewActivity.class);
            pendingIntent.putExtra("com.torneza.im.app.KEY_CONV_ID", convId);
            pendingIntent.putExtra("com.torneza.im.app.KEY_TITLE",
                    UIUtils.getString(R.string.link_survey_order_detail));
            String url = getWebviewUrl("LINK_SURVEY");
            pendingIntent.putExtra("com.torneza.im.app.KEY_URL", url);

        } else if ("CUSTOMER_MESSAGE".equals(ucid)) {
            Logg.d(TAG, "\u5ba2\u6e90\u52a8\u6001\u6d88\u606f");
            pendingIntent = new Intent(context, CustomerFeedActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("id", convId);
            pendingIntent.putExtras(bundle);

        } else if ("LINK_HOUSE_NEWS".equals(ucid)) {
            Logg.d(TAG, "\u623f\u6e90\u52a8\u6001\u6d88\u606f");
            pendingIntent = new Intent(context, HouseFeedActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("id", convId);
            pendingIntent.putExtras(bundle);

        } else if ("NEWH_BUILD_DYNAMIC".equals(ucid)) {
            Logg.d(TAG, "\u697c\u76d8\u52a8\u6001\u6d88\u606f");
            Context appContext = MyApplication.getInstance().getApplicationContext();
            pendingIntent = new Intent(appContext, NewHouseLoupanFeedActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("id", convId);
            bundle.putString("name", UIUtils
                    .getString(R.string.newhouse_house_msgtitle));
            String url = UIConfig.getInstance().hasNewhouseHouseDynamic();
            bundle.putString("url", url);
            pendingIntent.putExtras(bundle);
        } else if ("LMALL_ORDER".equals(ucid)) {
            //商城订单消息
            pendingIntent = new Intent(context, SimpleMessageActivity.class);
            pendingIntent.putExtra("type", SimpleMessageActivity.TYPE_CYDETEC_SHOP);
            pendingIntent.putExtra("id", convId);
        }
        return pendingIntent;
    }

    /**
     * The floating window only appears for convType 1 or for the YueDaiKan account; every other
     * conversation gets only the system notification.
     */
    private void showLauncherWindow(long convId, int convType, String ucid, String title, String content) {
        // 悬浮窗口通知
        if (convType == 1) {
            Intent chatIntent = ChatActivity.intent(MyApplication.getInstance().getApplicationContext())
                    .convId(convId)
                    .get();
            // The chat is started from the application context, which requires
            // FLAG_ACTIVITY_NEW_TASK.
            chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A random request code keeps this PendingIntent apart from earlier ones, so each
            // floating message opens its own conversation. If two codes happen to collide,
            // FLAG_UPDATE_CURRENT makes the later extras replace the earlier ones.
            PendingIntent pend = PendingIntent.getActivity(MyApplication.getInstance().getApplicationContext(),
                    new Random().nextInt(), chatIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            final FlowMsgEvent flowMsg = new FlowMsgEvent(1, title, content);
            flowMsg.setIntent(pend);
            FlowMsgManager.getInstance().sendFlowMsg(flowMsg);

            // 带看
        } else if ("YueDaiKan".equals(ucid)) {
            Intent chatIntent = new Intent(MyApplication.getInstance().getApplicationContext(),
                    BookShowActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("id", convId);
            chatIntent.putExtras(bundle);
            PendingIntent pend = PendingIntent.getActivity(MyApplication.getInstance(), new Random()
                    .nextInt(), chatIntent, 0);
            final FlowMsgEvent flowMsg = new FlowMsgEvent(2,
                    title, content);
            flowMsg.setIntent(pend);
            FlowMsgManager.getInstance().sendFlowMsg(flowMsg);
        }
    }

    /**
     * 如果配置中该对象有值，则为webview ,返回url,否则是原生的intent
     */
    public static String getWebviewUrl(String ucid) {
        OfficialAccountConfigVo officialAccountConfig = BaseSharedPreferences.getOfficialAccountConfig();
        if (officialAccountConfig != null && officialAccountConfig.officialAccount != null) {

            // The first entry whose ucId matches wins. The result is null when the config, the
            // account list or a match is missing, so the caller may store a null URL.
            List<OfficialAccount> systemAccount = officialAccountConfig.officialAccount.systemAccount;
            if (systemAccount != null) {

                for (OfficialAccount account : systemAccount) {
                    if (account.ucId.equals(ucid)) {
                        return account.schema;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 扁鹊 推送逻辑
     */
    private void handBianQuePush(UserEntity userEntity, String notifyContent) {
        // The notification title and target come from originId. The extend JSON may supply a URL
        // and may be absent.
        PushAndSmsHelper hepler = PushAndSmsHelper.getInstance();
        /** PushVo Code ID */
        int titlId = hepler.switchBianQueTitleId(userEntity.originId);
        /** 获取扩展内容Json串 */
        ExtendMap extendMap = DataUtil.mGson.fromJson(String.valueOf(userEntity.getExtendEntity()),
                ExtendMap.class);
        /** 获取跳转逻辑的Intent */
        Intent pendingStartIntent = hepler.switchBianQuePendingIntent(userEntity.originId, userEntity.bizId, extendMap == null ? null : extendMap.url);
        /** 弹出通知 */
        NotificationUtil.showNotification(pendingStartIntent, titlId, notifyContent);
    }

    /**
     * 如实报备 推送逻辑
     *
     * @param userEntity
     */
    private void handRuShiPush(UserEntity userEntity, String notifyContent) {
        // Same flow as the BianQue push, using the RuShi title and intent lookups.
        PushAndSmsHelper pushAndSmsHelper = PushAndSmsHelper.getInstance();
        /** PushVo Code ID */
        int rushi_titleId = pushAndSmsHelper.switchRuShiTitleId(userEntity.originId);
        ExtendMap extendMap = DataUtil.mGson.fromJson(String.valueOf(userEntity.getExtendEntity()),
                ExtendMap.class);

        Intent pendingStartIntent = pushAndSmsHelper.switchRuShiPendingIntent(userEntity.originId, userEntity.bizId, extendMap == null ? null : extendMap.url);
        /** 弹出通知 */
        NotificationUtil.showNotification(pendingStartIntent, rushi_titleId, notifyContent);
    }

    /**
     * 推送弹出 逻辑
     *
     * @param userEntity
     */
    private void handArrangePush(UserEntity userEntity, String notifyContent) {
        /** PushVo Code ID */
        int titlId = PushAndSmsHelper.getInstance().switchTitleId(userEntity.originId);
        /** 获取跳转逻辑的Intent */
        Intent pendingStartIntent = PushAndSmsHelper.getInstance().switchPendingIntent(userEntity.originId, userEntity.bizId);
        /** 弹出通知 */
        NotificationUtil.showNotification(pendingStartIntent, titlId, notifyContent);
    }

    /**
     * 房源动态 push逻辑处理
     *
     * @param userEntity
     */
    private void handHousePush(UserEntity userEntity) {
        // This is a read-modify-write of the stored counters. A buyOrRent other than 1 or 2
        // updates only the time, yet both events are still posted with that value.
        MsgPushFeedBean housePushFeedBean = BaseSharedPreferences.getHousePushFeedData();
        housePushFeedBean.time = System.currentTimeMillis();
        if (userEntity.buyOrRent == 1) {
            housePushFeedBean.unReadNumBuy++;
        } else if (userEntity.buyOrRent == 2) {
            housePushFeedBean.unReadNumRent++;
        }
        BaseSharedPreferences.setHousePushFeedData(housePushFeedBean);
        EventBus.getDefault().post(new HouseFeedPushEvent(userEntity.buyOrRent));
        EventBus.getDefault().post(new FeedPushEvent());
    }

    /**
     * 客源动态 push逻辑处理
     *
     * @param userEntity
     */
    private void handCustomerPush(UserEntity userEntity) {
        // Same counter update as the house feed, but for customers. Values outside 1 and 2 change
        // only the time.
        MsgPushFeedBean msgBean = BaseSharedPreferences.getCustomerPushFeedData();
        msgBean.time = System.currentTimeMillis();
        if (userEntity.buyOrRent == 1) {
            msgBean.unReadNumBuy++;
        } else if (userEntity.buyOrRent == 2) {
            msgBean.unReadNumRent++;
        }
        BaseSharedPreferences.setCustomerPushFeedData(msgBean);
        EventBus.getDefault().post(new CustomerFeedPushEvent(userEntity.buyOrRent));
        EventBus.getDefault().post(new FeedPushEvent());
    }

    /**
     * 经纪人激励推送
     *
     * @param userEntity
     */
    private void handRedstarPush(UserEntity userEntity, String notifyContent) {
        PushAndSmsHelper pushAndSmsHelper = PushAndSmsHelper.getInstance();
        /** PushVo Code ID */
        int redStar_titleId = pushAndSmsHelper.switchRedStarTitleId(userEntity.originId);
        RedStarPushMessage pushMessage = DataUtil.mGson.fromJson(String.valueOf(userEntity.getExtendEntity()),
                RedStarPushMessage.class);
        if (pushMessage == null) {
            return;
        }
        Context context = MyApplication.getInstance().getApplicationContext();

        // originId 1 to 4 overwrite the parsed type. Any other originId keeps whatever type came
        // in the extend JSON. Only originId 2 also posts RedStarTaskCompletedEvent, and it does so
        // before the foreground check, so it is posted in every state.
        if (userEntity.originId == 1) {
            pushMessage.type = "AGENT_TASK_NOTIFY";
        } else if (userEntity.originId == 2) {
            pushMessage.type = "AGENT_TASK_COMPLETED";
            EventBus.getDefault().post(new RedStarTaskCompletedEvent());
        } else if (userEntity.originId == 3) {
            pushMessage.type = "AGENT_LEVEL_UP";
        } else if (userEntity.originId == 4) {
            pushMessage.type = "AGENT_MEDAL_LIT";
        }

        List<String> acts = new ArrayList<>();
        acts.add(AddCustomerActivity.class.getName());
        acts.add(AddHouseSourceActivity.class.getName());
        acts.add(ArrageSeeHouseActivity.class.getName());
        // There are three outcomes. In the foreground on one of these three screens, a
        // notification is shown instead of starting the dialog. In the foreground on any other
        // screen, the dialog starts directly. In the background, a notification is always used. In
        // both foreground cases, an AGENT_TASK_NOTIFY push only posts RedStarTaskNotifyEvent and
        // shows no UI.
        if (AppUtil.isForeground(context)) {
            if (acts.contains(AppUtil.getCurrentActivityName())) {
                if (!TextUtils.isEmpty(pushMessage.type) && TextUtils.equals("AGENT_TASK_NOTIFY", pushMessage.type)) {
                    EventBus.getDefault().post(new RedStarTaskNotifyEvent());
                } else {
                    Intent pendingStartIntent = RedStarDialogActivity.getPendingStartIntent(context, pushMessage);
                    /** 弹出通知 */
                    NotificationUtil.showNotification(pendingStartIntent, redStar_titleId, notifyContent);
                }
            } else {
                if (!TextUtils.isEmpty(pushMessage.type) && TextUtils.equals("AGENT_TASK_NOTIFY", pushMessage.type)) {
                    EventBus.getDefault().post(new RedStarTaskNotifyEvent());
                } else {
                    RedStarDialogActivity.startActivityIfNotShowing(context, pushMessage);
                }
            }
        } else {
            Intent pendingStartIntent = null;
            if (!TextUtils.isEmpty(pushMessage.type) && TextUtils.equals("AGENT_TASK_NOTIFY", pushMessage.type)) {
                pendingStartIntent = new Intent(context, RedstarMissionActivity.class);
                pendingStartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                pendingStartIntent = RedStarDialogActivity.getPendingStartIntent(context, pushMessage);
            }
            // For originId 2 and 4 the title is the text carried in the push. All other values use
            // the string resource chosen by switchRedStarTitleId.
            if (userEntity.originId == 2 || userEntity.originId == 4) {
                NotificationUtil.showNotification(pendingStartIntent, pushMessage.title, notifyContent);
            } else {
                NotificationUtil.showNotification(pendingStartIntent, redStar_titleId, notifyContent);
            }
        }

    }

    /**
     * 新闻资讯推送
     *
     * @param userEntity
     */
    private void handContentPush(UserEntity userEntity, String notifyContent) {

        // With no actionUrl the push is dropped. An empty string still passes this check and is
        // parsed as the intent data.
        if (userEntity.actionUrl != null) {
            Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(),
                    ContentMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Uri uri = Uri.parse(userEntity.actionUrl);
            intent.setData(uri);
            NotificationUtil.showNotification(intent,
                    MyApplication.getInstance().getResources().getString(R.string.content_channel),
                    notifyContent);
        }

    }

    /**
     * 统一webview推送，点击打开webview
     */
    private void handWebViewPush(UserEntity userEntity, String notifyContent) {

        // Same rule as content pushes: a null actionUrl means no notification. The URL travels as
        // the intent data, and the notification gets a null title.
        if (userEntity.actionUrl != null) {
            Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(),
                    CommonWebviewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Uri uri = Uri.parse(userEntity.actionUrl);
            intent.setData(uri);
            NotificationUtil.showNotification(intent,
                    null,
                    notifyContent);
        }
    }

    /**
     * Each new-house feed push bumps its stored unread count and refreshes the feed badge; no
     * notification is shown.
     */
    private static void initNewhouseHousePush() {
        MsgPushFeedBean newhouseHousePushFeedBean = BaseSharedPreferences
                .getNewhouseHousePushFeedData();
        newhouseHousePushFeedBean.time = System.currentTimeMillis();
        newhouseHousePushFeedBean.unReadNumNewhouse++;
        BaseSharedPreferences.setNewhouseHousePushFeedData(newhouseHousePushFeedBean);
        EventBus.getDefault().post(new FeedPushEvent());
    }

    private static void initNewhouseCustomerPush() {
        MsgPushFeedBean newhouseCustomerPushFeedBean = BaseSharedPreferences
                .getNewHouseCustomerPushFeedData();
        newhouseCustomerPushFeedBean.time = System.currentTimeMillis();
        newhouseCustomerPushFeedBean.unReadNumNewhouse++;
        BaseSharedPreferences.setNewHouseCustomerPushFeedData(newhouseCustomerPushFeedBean);
        EventBus.getDefault().post(new CustomerFeedPushEvent(200));
        EventBus.getDefault().post(new FeedPushEvent());
    }

    /**
     * Besides the counter update, this posts the string tag event and then shows a notification
     * that opens the customer helper list.
     */
    public static void initNewhouseTuokePush(String notifyContent) {
        MsgPushFeedBean newhouseTuokePushFeedBean = BaseSharedPreferences
                .getNewhouseTuokePushFeedData();
        newhouseTuokePushFeedBean.time = System.currentTimeMillis();
        newhouseTuokePushFeedBean.unReadNumNewhouse++;
        BaseSharedPreferences.setNewhouseTuokePushFeedData(newhouseTuokePushFeedBean);
        EventBusUtils.postStrEventTag("tag_msg_push_tuoke");

        Context appContext = MyApplication.getInstance().getApplicationContext();
        Intent pendingIntent = new Intent(appContext, NewHouseCustomerHelperListActivity.class);
        NotificationUtil.showNotification(pendingIntent, R.string.newhouse_customer_helper, notifyContent);
    }
}
