package com.cydetec.sdk.chatui.init;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cydetec.sdk.chatui.conv.chat.event.ExternalTopBarUpdateEvent;
import com.cydetec.sdk.chatui.conv.chat.listitem.ExternalMsgHandlerManager;
import com.cydetec.sdk.chatui.conv.chat.listitem.INewMsgHandler;
import com.cydetec.sdk.chatui.conv.convlist.OfficialAccountConfigManager;
import com.cydetec.sdk.chatui.conv.event.OfficialAccountConfigUpdateEvent;
import com.cydetec.sdk.chatui.dependency.IChatUiBusinessDependency;
import com.cydetec.sdk.chatui.dependency.IChatUiDependency;
import com.cydetec.sdk.common.CommonSdk;
import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.im.bean.BaseResponseInfo;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.IMPushInfo;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.db.wrapper.User;
import com.cydetec.sdk.im.itf.IMPushListener;
import com.cydetec.sdk.im.itf.LoginSignatureListener;
import com.cydetec.sdk.im.itf.MsgUnreadListener;
import com.cydetec.sdk.im.itf.UpdateConvUserInfoListener;
import com.cydetec.sdk.im.param.IMParam;
import com.cydetec.sdk.statistics.StatisticsManager;
import com.cydetec.sdk.statistics.param.StatisticsParam;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The chat UI's entry: it keeps the host's business dependency, opens and closes IM and
 * statistics for the user, and hands the host's calls on to the IM SDK.
 */
public class ChatUiSdk {
    private static IChatUiBusinessDependency sBusinessDependency;
    private static final IChatUiDependency CHAT_UI_DEPENDENCY = new IChatUiDependency() {
        @Override
        public boolean isDebug() {
            return CommonSdk.getDependency() != null && CommonSdk.getDependency().isDebug();
        }
    };

    /** Called by ChatUiInitBuilder.doInit; the app's Picasso is already set up by the host. */
    public static void init(@NonNull Context context, @NonNull IChatUiBusinessDependency dependency, boolean initPicasso) {
        sBusinessDependency = dependency;
    }

    public static IChatUiBusinessDependency getBusinessDependency() {
        return sBusinessDependency;
    }

    public static IChatUiDependency getChatUiDependency() {
        return CHAT_UI_DEPENDENCY;
    }

    /**
     * Renders messages of msgType on one side (isMe: the right) with the host's handler, keeping
     * up to cachedViewCount spare handlers.
     */
    public static void registerMessageHandler(int msgType, boolean isMe, int cachedViewCount,
                                              @NonNull INewMsgHandler handler) {
        ExternalMsgHandlerManager.getInstance().registerHandler(msgType, isMe, handler, cachedViewCount);
    }

    public static void initStatistics(Context context, StatisticsParam param) {
        StatisticsManager.getInstance().initStatistics(context, param);
    }

    public static void initIM(Context context, IMParam imParam) {
        IMManager.getInstance().initIM(context, imParam);
    }

    public static void closeIM() {
        IMManager.getInstance().closeIM();
        StatisticsManager.getInstance().closeStatistics();
    }

    public static void registerLoginSignatureListener(LoginSignatureListener listener) {
        IMManager.getInstance().registerLoginSignatureListener(listener);
    }

    public static void registerIMPushListener(IMPushListener listener) {
        IMManager.getInstance().registerIMPushListener(listener);
    }

    public static void registerUpdateConvUserInfoListener(UpdateConvUserInfoListener listener) {
        IMManager.getInstance().registerUpdateConvUserInfoListener(listener);
    }

    public static void registerMsgUnreadListener(MsgUnreadListener listener) {
        IMManager.getInstance().registerMsgUnreadListener(listener);
    }

    public static void unregisterMsgUnreadListener(MsgUnreadListener listener) {
        IMManager.getInstance().unregisterMsgUnreadListener(listener);
    }

    public static void syncMsgUnreadCount(CallBackListener<Integer> callBack) {
        IMManager.getInstance().syncMsgUnreadCount(callBack);
    }

    public static void setIMPushInfo(IMPushInfo imPushInfo) {
        IMManager.getInstance().setIMPushInfo(imPushInfo);
    }

    /** Marks the conversation read up to its latest message. */
    public static void clearConvMsgUnreadCount(long convId, @Nullable CallBackListener<BaseResponseInfo> callBack) {
        IMManager.getInstance().markRead(convId, callBack);
    }

    public static void insertUserList(List<User> userList, @Nullable CallBackListener<Boolean> callBack) {
        IMManager.getInstance().insertUserList(userList, callBack);
    }

    public static void updateUserRemark(@NonNull String userId, @Nullable String remark) {
        IMManager.getInstance().updateUserRemark(userId, remark, null);
    }

    public static void createConv(List<String> members, int convType, @Nullable CallBackListener<ConvBean> callBack) {
        IMManager.getInstance().createConv(members, convType, callBack);
    }

    public static void sendMsg(long convId, Msg msg, @Nullable CallBackListener<Msg> callBack) {
        IMManager.getInstance().sendMsg(convId, msg, callBack);
    }

    /** The host's official-account config changed: re-read it and refresh the conversation list. */
    public static void notifyOfficialAccountConfigUpdated() {
        OfficialAccountConfigManager.getInstance().updateConfig();
        EventBus.getDefault().post(new OfficialAccountConfigUpdateEvent());
    }

    /** The host's chat top-bar config changed: open chats re-read it. */
    public static void notifyChatActivityTopBarDataUpdated() {
        EventBus.getDefault().post(new ExternalTopBarUpdateEvent());
    }
}
