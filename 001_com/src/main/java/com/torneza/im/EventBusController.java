/*
 * Turns incoming instant-message events into Android system notifications and follow-up app
 * events. handle() first compares the sender with the logged-in agent: messages the agent sent
 * only refresh the recipient's agent info. Other messages go by sender string to one of four
 * service notifications or to the chat notification. Both notification builders read the same
 * sound and vibration switches from personal config and post under a fixed id per category. House
 * card messages that carry only a URL are completed by an asynchronous network call and written
 * back to the stored message.
 */
package com.torneza.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.config.PersonalConfigSP;
import com.torneza.crashhandle.LogBuffer;
import com.torneza.im.sdk.bean.AVIMMessageBean;
import com.torneza.im.sdk.chat.MsgEvent;
import com.torneza.im.sdk.provider.MyProviderHelp;
import com.torneza.io.net.UpdateAgentInfoTask;
import com.torneza.io.service.CydetecApi;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.ChatStickerBean;
import com.torneza.model.bean.DynamicInfo;
import com.torneza.model.bean.HouseCardBean;
import com.torneza.model.bean.MsgEntrustBean;
import com.torneza.model.bean.PublicEyeEntity;
import com.torneza.model.event.BookShowListUpdateEvent;
import com.torneza.model.event.YeZhuDongTaiPushEvent;
import com.torneza.model.event.YeZhuWeiTuoPushEvent;
import com.torneza.model.response.Result;
import com.torneza.newhouse.model.bean.NewHouseCardBean;
import com.torneza.ui.app.arrange.BookShowActivity;
import com.torneza.ui.app.message.ChatActivity;
import com.torneza.ui.app.owner.PersonalServiceActivity;
import com.torneza.ui.app.web.CommonWebviewActivity;
import com.torneza.util.DataUtil;
import com.torneza.util.LogUtil;
import com.torneza.util.PriceUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.Random;

import retrofit2.Response;

public class EventBusController {

    /**
     * Ids passed to NotificationManager.notify; a later notification with the same id replaces the
     * earlier one, so each category keeps at most one entry in the tray.
     */
    public final static int REPLY_IM_NOTIFY_ID = 1;
    public final static int REPLY_YEZHU_WEITUO_NOTIFY_ID = 3;
    public final static int REPLY_YEZHU_DONGTAI_NOTIFY_ID = 4;
    public final static int REPLY_YUE_DAI_KAN_NOTIFY_ID = 5;
    public final static int REPLY_LINK_PIGEON_NOTIFY_ID = 6;   // 经纪人鸽
    public final static int REPLY_IM_RUSHI_NOTIFY_ID = 7;
    private final static String TAG = EventBusController.class.getSimpleName();
    /**
     * Lazily created single instance, set only inside the synchronized getInstance.
     */
    private static EventBusController mController;
    private EventBus mEventBus;
    /**
     * Shared parser used by showChatNotification and getHouseCardWhenOnlyUrl; the service branches
     * of handle create their own DataUtil instead.
     */
    private DataUtil mDataUtil = new DataUtil();

    /**
     * Synchronized so two threads calling at first use cannot each create an instance.
     */
    public synchronized static EventBusController getInstance() {
        if (mController == null) {
            mController = new EventBusController();
        }
        return mController;
    }

    private EventBusController() {
    }

    /**
     * Registers the application proxy as a subscriber on the default EventBus and keeps that bus
     * in mEventBus.
     */
    public void regist(MyApplicationProxy app) {
        mEventBus = EventBus.getDefault();
        mEventBus.register(app);
    }

    /**
     * Routes one received message. If login info is null, or the sender equals the logged-in
     * agent's id, control falls to the else branch at the end, which only refreshes agent info.
     */
    public void handle(MsgEvent msg) {
        LogBuffer.getInstance().log(TAG, "handle Enter");
        String oppoId = msg.getMsg().getMsgFrom();

        // 当前登录的经纪人信息
        AgentInfoVo resultInfo = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo();
        // 经纪人ID
        if (resultInfo != null && !resultInfo.id.equals(oppoId)) {

            // 对方的消息
            LogBuffer.getInstance().log(TAG, "对方发起，ID=" + oppoId);

            // Type 1 house cards are checked before the sender routing below, so a URL-only card
            // is fetched in the background whatever the sender, and the fetch does not hold up the
            // notification.
            if (msg.getMsg().getMsgType() == 1) {

                LogBuffer.getInstance().log(TAG, "房源卡片消息");
                getHouseCardWhenOnlyUrl(msg.getMsg());
            }

            String msgFrom = msg.getMsg().getMsgFrom();
            String convId = msg.getMsg().getConversationId();

            // 业主委托服务推送
            if ("yezhuweituo".equals(msgFrom)) {

                LogBuffer.getInstance().log(TAG, "业主委托消息");

                // Service type 1 opens the entrust view of PersonalServiceActivity; the owner feed
                // branch below passes 0 under the same key, with the conversation id alongside.
                Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(), PersonalServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("com.torneza.im.owner.KEY_SERVICE_TYPE", 1);
                bundle.putString("com.torneza.im.owner.KEY_SERVICE_CONV_ID", convId);
                intent.putExtra("intentData", bundle);

                String notifyContent = msg.getMsg().getContent();
                // The content is parsed as JSON into MsgEntrustBean, and its brief_content serves
                // as both notification text and ticker.
                MsgEntrustBean bean = new DataUtil().getData(notifyContent, MsgEntrustBean.class);
                String tickerString = bean.brief_content;
                String contentTitle = MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.owner_entrust_title);

                showNotification(intent, bean.brief_content, tickerString, contentTitle, REPLY_YEZHU_WEITUO_NOTIFY_ID);

                // Posted after the notification is shown, so subscribers to this event learn of
                // the new entrust message.
                EventBus.getDefault().post(new YeZhuWeiTuoPushEvent());

            } else if ("yezhudongtai_agent".equals(msgFrom)) {

                LogBuffer.getInstance().log(TAG, "业主动态消息");
                Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(), PersonalServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("com.torneza.im.owner.KEY_SERVICE_TYPE", 0);
                bundle.putString("com.torneza.im.owner.KEY_SERVICE_CONV_ID", convId);
                intent.putExtra("intentData", bundle);

                String notifyContent = msg.getMsg().getContent();
                MsgEntrustBean bean = new DataUtil().getData(notifyContent, MsgEntrustBean.class);
                String tickerString = bean.brief_content;
                String contentTitle = MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.owner_feed_title);
                showNotification(intent, bean.brief_content, tickerString, contentTitle, REPLY_YEZHU_DONGTAI_NOTIFY_ID);

                EventBus.getDefault().post(new YeZhuDongTaiPushEvent());

            } else if ("YueDaiKan".equals(msgFrom)) { // 约带看

                LogBuffer.getInstance().log(TAG, "客户约看消息");
                Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(), BookShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", convId);
                intent.putExtra("intentData", bundle);

                String notifyContent = msg.getMsg().getContent();
                // Unlike the two owner branches, a null parse result here skips both the
                // notification and the list update event.
                DynamicInfo bean = new DataUtil().getData(notifyContent, DynamicInfo.class);
                if (bean != null) {
                    String tickerString = Tools.trim(bean.alert);
                    String contentTitle = UIUtils.getString(R.string.customer_arrange);

                    // The trimmed alert text is used for both the content line and the ticker.
                    showNotification(intent, tickerString, tickerString, contentTitle, REPLY_YUE_DAI_KAN_NOTIFY_ID);

                    EventBus.getDefault().post(new BookShowListUpdateEvent(convId));
                }
            } else if ("LINK_SURVEY".equals(msgFrom)) { // 经纪实堪

                LogBuffer.getInstance().log(TAG, "经纪实堪消息");
                Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(), CommonWebviewActivity.class);

                String notifyContent = msg.getMsg().getContent();
                PublicEyeEntity bean = new DataUtil().getData(notifyContent, PublicEyeEntity.class);
                if (bean != null) {
                    intent.putExtra("com.torneza.ui.app.KEY_CONV_ID", convId);
                    intent.putExtra("com.torneza.ui.app.KEY_TITLE", UIUtils.getString(R.string.link_survey_order_detail));
                    // The page URL is taken from the extend map inside the payload's fromUserId
                    // object.
                    intent.putExtra("com.torneza.ui.app.KEY_URL", bean.getFromUserId().getExtendMap().url);

                    String tickerString = Tools.trim(bean.alert);
                    String contentTitle = UIUtils.getString(R.string.link_survey_meg_notice);

                    // Shown under REPLY_IM_RUSHI_NOTIFY_ID, and it posts the same
                    // BookShowListUpdateEvent as the appointment branch.
                    showNotification(intent, tickerString, tickerString, contentTitle, REPLY_IM_RUSHI_NOTIFY_ID);

                    EventBus.getDefault().post(new BookShowListUpdateEvent(convId));
                }
            } else { // 正常消息

                LogBuffer.getInstance().log(TAG, "正常消息");
                showChatNotification(msg);

                // Ordinary chat messages also refresh the sender's agent info in the background.
                new UpdateAgentInfoTask(null, oppoId).execute();
            }

        } else {

            // Reached both for the agent's own messages and when no agent is logged in; a
            // non-empty recipient id triggers a refresh of that recipient's agent info.
            if (!TextUtils.isEmpty(msg.getMsg().getMsgTo())) {
                // 自己的消息
                LogBuffer.getInstance().log(TAG, "自己的消息");
                new UpdateAgentInfoTask(null, msg.getMsg().getMsgTo()).execute();
            }
        }
        LogBuffer.getInstance().log(TAG, "handle Leave");
    }

    // 显示聊天的notification
    private void showChatNotification(MsgEvent msg) {
        // Dumps the whole event as JSON to the logger before anything else is built.
        Logger.json(new Gson().toJson(msg));
        ChatPersonBean chatPersonBean = new ChatPersonBean();
        chatPersonBean.ucid = msg.getMsg().getMsgFrom();
        chatPersonBean.convid = msg.getMsg().getConversationId();

        // The application info name is the fallback; an attrs entry "name" replaces it, and a
        // present key with a null value yields an empty name rather than the fallback.
        String name = MyApplication.getInstance().getApplicationInfo().name;
        Map<String, Object> attrs = msg.getMsg().getAttrs();
        if (attrs != null && attrs.containsKey("name")) {
            name = attrs.get("name") != null ? attrs.get("name").toString() : "";
        }
        chatPersonBean.name = name;
        Intent intent = new Intent(MyApplication.getInstance(), ChatActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing ChatActivity instead of stacking another
        // copy on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putInt("info", 2);
        bundle.putSerializable("person", chatPersonBean);
        intent.putExtra("intentData", bundle);
        // A random request code keeps this PendingIntent distinct from earlier ones; with flags 0
        // and an equal intent, Android would otherwise return the existing PendingIntent carrying
        // its old extras.
        PendingIntent pend = PendingIntent.getActivity(MyApplication.getInstance(), new Random().nextInt(), intent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApplication.getInstance());
        String notifyContent = "";

        LogUtil.i(getClass().getSimpleName(), "msgType=" + msg.getMsg().getMsgType());
        // The message type selects the preview text: 1 house card, 6 new house card, 5
        // appointment, 109 sticker, 99 shared link, 106 and 107 public account alert, -2 image,
        // any other type the raw content.
        switch (msg.getMsg().getMsgType()) {

            case 1: {
                LogBuffer.getInstance().log("AgentInfoListener", "房源卡片消息通知");
                HouseCardBean houseCardBean = mDataUtil.getData(msg.getMsg().getContent(), HouseCardBean.class);
                // The label is followed by a formatted summary of bedrooms, halls, area,
                // orientation and price; Math.round turns an area of 89.6 into 90 before the cast
                // to int.
                notifyContent = UIUtils.getString(R.string.chat_house_content) + Tools
                        .getReleaseString(UIUtils.getString(R.string.notify_housecard_content),
                                houseCardBean.blueprint_bedroom_num,
                                houseCardBean.blueprint_hall_num,
                                (int) Math.round(houseCardBean.area),
                                houseCardBean.orientation,
                                PriceUtil.getSecondHandHousePrice(MyApplication.getInstance().getApplicationContext(), houseCardBean.price));

                break;
            }
            case 6:

                NewHouseCardBean newHouseCardBean = mDataUtil.getData(msg.getMsg().getContent(), NewHouseCardBean.class);
                // Missing name or location become empty strings but their commas stay, so a card
                // with all three fields empty yields the label followed by ",,价格待定".
                notifyContent = UIUtils.getString(R.string.chat_newhouse_content) + (TextUtils.isEmpty(newHouseCardBean.name) ? "" : newHouseCardBean.name) + "," +
                        (TextUtils.isEmpty(newHouseCardBean.location) ? "" : newHouseCardBean.location) + "," +
                        (TextUtils.isEmpty(newHouseCardBean.avgPrice) ? "价格待定" : newHouseCardBean.avgPrice);
                break;
            case 5:
                LogBuffer.getInstance().log("AgentInfoListener", "客户约看通知");
                notifyContent = UIUtils.getString(R.string.customer_arrange);
                break;
            case 109:
                ChatStickerBean bean = mDataUtil.getData(msg.getMsg().getContent(),
                        ChatStickerBean.class);
                notifyContent = "[表情]" + bean.getName();
                LogBuffer
                        .getInstance()
                        .log("AgentInfoListener", "自定义表情通知");
                break;
            case 99:
                PublicEyeEntity entity = mDataUtil.getData(msg.getMsg().getContent(), PublicEyeEntity.class);
                // The preview uses the title from the shared link's extend map.
                notifyContent = "[链接]" + entity.getFromUserId().getExtendMap().title;
                LogBuffer
                        .getInstance()
                        .log("AgentInfoListener", "公众号分享小卡片通知");
                break;
            case 106:
            case 107:
                PublicEyeEntity publicEyeEntity = mDataUtil.getData(msg.getMsg().getContent(), PublicEyeEntity.class);
                // Public account messages show their alert text unchanged.
                notifyContent = publicEyeEntity.alert;
                LogBuffer
                        .getInstance()
                        .log("AgentInfoListener", "公众号消息通知");
                break;
            case -2: {
                LogBuffer.getInstance().log("AgentInfoListener", "图片消息通知");
                notifyContent = UIUtils.getString(R.string.chat_image_content);
                break;
            }
            default: {
                LogBuffer.getInstance().log("AgentInfoListener", "文本消息通知");
                notifyContent = msg.getMsg().getContent();
                break;
            }
        }
        // The ticker puts the sender name and preview on two lines, the title is the name and the
        // text the preview; auto-cancel clears the entry when tapped.
        builder
                .setContentIntent(pend)
                .setSmallIcon(R.drawable.icon_small)
                .setLargeIcon(
                        BitmapFactory.decodeResource(
                                MyApplication.getInstance().getResources(),
                                R.drawable.ic_launcher))
                .setWhen(System.currentTimeMillis())
                .setTicker(
                        chatPersonBean.name + "\n" + notifyContent)
                .setContentTitle(chatPersonBean.name)
                .setContentText(notifyContent).setAutoCancel(true);


        final NotificationManager man = (NotificationManager) MyApplication
                .getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // The sound URI points at a packaged resource by the app's package name and a fixed
        // resource id; it is set on the built notification, so it overrides the builder.
        if (PersonalConfigSP.getInstance().getSoundSwitcher()) {
            LogBuffer.getInstance().log("AgentInfoListener", "显示自定义通知声音");
            Uri soundUri = Uri.parse("android.resource://" + MyApplication.getInstance().getPackageName() + "/2131099649");
            notification.sound = soundUri;
        }


        if (PersonalConfigSP.getInstance().getVibrateSwitcher()) {
            LogBuffer.getInstance().log("AgentInfoListener", "通知震动");
            // OR keeps any default flags already set and adds vibration.
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        // Every chat message shares REPLY_IM_NOTIFY_ID, so only the latest chat notification stays
        // visible.
        man.notify(REPLY_IM_NOTIFY_ID, notification);
    }

    // 显示非IM消息的notification
    private void showNotification(Intent intent, String notifyContent, String tickerString, String contentTitle, int notifyID) {
        PendingIntent pend = PendingIntent.getActivity(MyApplication.getInstance(), new Random().nextInt(), intent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApplication
                .getInstance());
        builder
                .setContentIntent(pend)
                .setSmallIcon(R.drawable.icon_small)
                .setLargeIcon(
                        BitmapFactory.decodeResource(
                                MyApplication.getInstance().getResources(),
                                R.drawable.ic_launcher))
                .setWhen(System.currentTimeMillis())
                .setTicker(tickerString)
                .setContentTitle(contentTitle)
                .setContentText(notifyContent)
                .setAutoCancel(true);

        final NotificationManager man = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        if (PersonalConfigSP.getInstance().getSoundSwitcher()) {
            Uri soundUri = Uri.parse("android.resource://" + MyApplication.getInstance().getPackageName() + "/2131099649");
            notification.sound = soundUri;
        }
        if (PersonalConfigSP.getInstance().getVibrateSwitcher()) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        man.notify(notifyID, notification);

    }

    /**
     * 只有url的房源卡片消息，需要拉取房源卡片信息
     *
     * @param msgBean
     */
    public void getHouseCardWhenOnlyUrl(final AVIMMessageBean msgBean) {

        LogBuffer.getInstance().log(TAG, "getHouseCardWhenOnlyUrl Enter");
        String contentString = msgBean.getContent();
        final HouseCardBean houseCardBean = mDataUtil.getData(contentString, HouseCardBean.class);

        // A card not flagged onlyUrl is already complete, so nothing is fetched.
        if (!houseCardBean.onlyUrl) {

            LogBuffer.getInstance().log(TAG, "房源卡片信息完整");
            return;
        }

        LogBuffer.getInstance().log(TAG, "房源卡片信息不完整，拉取房源卡片");
        CydetecApi service = ServiceGenerator.createCydetecService(CydetecApi.class);
        // The house code parsed from the message content is the only request parameter.
        LinkCall<Result<HouseCardBean>> mHouseCardCall = service.getHouseCard(houseCardBean.house_code);
        mHouseCardCall.enqueue(new LinkCallbackAdapter<Result<HouseCardBean>>() {

            @Override
            public void onResponse(Result<HouseCardBean> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);

                // Success needs a non-null result and data and errno 0; any other outcome is only
                // logged and the stored message keeps its URL-only content.
                if ((result != null) && (result.data != null) && (result.errno == 0)) {

                    LogBuffer.getInstance().log(TAG, "房源卡片拉取成功");
                    HouseCardBean houseCardBean = result.data;
                    String housecardJson = new DataUtil().mGson.toJson(houseCardBean);
                    // Replaces the message content with the full card JSON and updates the stored
                    // row by message id, so later reads see the complete card.
                    msgBean.setContent(housecardJson);
                    MyProviderHelp.updateMsg(msgBean, msgBean.getMessageId());
                } else {

                    LogBuffer.getInstance().log(TAG, "房源卡片拉取失败，HouseCode=" + houseCardBean.house_code);
                }
            }
        });
        // Logged right after enqueue, usually before the response callback has run.
        LogBuffer.getInstance().log(TAG, "getHouseCardWhenOnlyUrl Leave");
    }

    /**
     * Callback contract for classes that receive MsgEvent instances.
     */
    public interface MyEventBus {
        // 消息处理函数
        void onMyEvent(MsgEvent msg);
    }
}
