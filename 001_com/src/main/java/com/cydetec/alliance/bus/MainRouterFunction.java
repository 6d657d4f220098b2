package com.cydetec.alliance.bus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cydetec.router2.RouteTableHub;
import com.cydetec.router2.annotation.Param;
import com.torneza.im.BuildConfig;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.message.ChooseChatUserActivity;
import com.torneza.im.ui.newim.ChatMsgCardDelegate;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.util.UrlSchemeUtils;
import com.cydetec.sdk.chatui.conv.bean.MsgBodyTransferBean;
import com.cydetec.sdk.chatui.conv.bean.NewHouseMsgBean;
import com.cydetec.sdk.chatui.conv.chat.ChatActivity;
import com.cydetec.sdk.chatui.conv.chat.chatintent.IUserInfo;
import com.google.gson.Gson;
import com.prinono.libbusiness.util.IntentUtils;

import java.io.File;

/**
 * The host's method routes (AppRouteTable maps "lianjialink://main/method/<name>" to the method
 * of that name): what the plug-in asks of its host, over the host's own login and settings.
 */
public class MainRouterFunction {

    /** The server the plug-in talks to: the host's own (UriUtil). */
    public static String getDomain() {
        return UriUtil.getMobileUriBase();
    }

    /** The logged-in agent's token. */
    public static String getSession() {
        return BaseSharedPreferences.getToken();
    }

    public static String getClientInfo() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Opens the chat with ucid (or the current chat, isCurrentConv), sending there the message the
     * bundle holds (msg_type, msg_content); with neither there is no chat to open.
     */
    public static void goToChat(@Param("ucid") String ucid, @Param("bundle") Bundle bundle) {
        boolean toCurrent = bundle != null && bundle.getBoolean("isCurrentConv");
        if (bundle == null || TextUtils.isEmpty(bundle.getString("msg_content")) || !toCurrent && TextUtils.isEmpty(ucid)) {
            gotoChatWithUcid(ucid);
            return;
        }
        IUserInfo to = ChatActivity.intent(RouteTableHub.mAppContext);
        Intent chat = (toCurrent ? to.sendToCurrentConv() : to.userId(ucid)).get();
        chat.putExtra("com.cydetec.sdk.chatui.conv.msg_body",
                new MsgBodyTransferBean(bundle.getInt("msg_type"), bundle.getString("msg_content")));
        RouteTableHub.mAppContext.startActivity(chat);
    }

    public static void gotoChatWithUcid(@Param("ucid") String ucid) {
        if (!TextUtils.isEmpty(ucid)) {
            IMProxy.goToChat(RouteTableHub.mAppContext, ucid);
        }
    }

    /** Opens the chat with ucid, with message as the text to send. */
    public static void goToChatWithText(@Param("ucid") String ucid, @Param("message") String message) {
        if (!TextUtils.isEmpty(ucid)) {
            ChatActivity.intent(RouteTableHub.mAppContext).userId(ucid).textMsg(message).start();
        }
    }

    /** Opens the chat with ucid, with the local image at content as the image to send. */
    public static void goToChatWithImage(@Param("ucid") String ucid, @Param("content") String content) {
        if (!TextUtils.isEmpty(ucid)) {
            ChatActivity.intent(RouteTableHub.mAppContext).userId(ucid).imageMsg(content == null ? null : new File(content)).start();
        }
    }

    /** Lets the agent choose whom to send content (a message of the given type) to. */
    public static void goToChooseChatUserActivity(@Param("type") int type, @Param("content") String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putInt(ChatMsgCardDelegate.MSG_TYPE, type);
        IntentUtils.goToActivity(RouteTableHub.mAppContext, ChooseChatUserActivity.class, bundle);
    }

    /**
     * The plug-in's chat with a bundle (IMHandler.goToChat(isChooseIM, type, bundle)): with isChooseIM
     * or no user (userId, or the receiver_id a chosen customer's agent is put under) the agent
     * chooses whom to send the message to; else the chat with that user, carrying the message.
     */
    public static void goToChatWithBundle(@Param("bundle") Bundle bundle) {
        String ucid = bundle.getString("userId", bundle.getString("receiver_id"));
        if (bundle.getBoolean("isChooseIM") || TextUtils.isEmpty(ucid)) {
            goToChooseChatUserActivity(bundle.getInt("msg_type"), bundle.getString("data"));
        } else {
            goToChat(ucid, bundle);
        }
    }

    /** Opens the chat with ucid, with the new-house card in content (its JSON) to send. */
    public static void goToChatWithNewHouseCard(@Param("ucid") String ucid, @Param("content") String content) {
        if (!TextUtils.isEmpty(ucid)) {
            ChatActivity.intent(RouteTableHub.mAppContext).userId(ucid)
                    .newHouseCard(new Gson().fromJson(content, NewHouseMsgBean.class)).start();
        }
    }

    /**
     * Sends the share model (a text or a link card) to ucid, as the program's own im/share link
     * does; forward then opens the chat.
     */
    public static void sendMsgDirectly(@Param("ucid") String ucid, @Param("shareModel") String shareModel,
            @Param("forward") boolean forward) {
        UrlSchemeUtils.doUriAction(RouteTableHub.mAppContext, Uri.parse(UrlSchemeUtils.ACTION_URL.imShare).buildUpon()
                .appendQueryParameter("share_model", shareModel).appendQueryParameter("agent_id", ucid)
                .appendQueryParameter("jump_conversation", forward ? "1" : "0").build());
    }
}
