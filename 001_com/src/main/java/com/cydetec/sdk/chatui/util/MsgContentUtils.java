package com.cydetec.sdk.chatui.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cydetec.sdk.chatui.conv.bean.BusinessFunctionMsgBean;
import com.cydetec.sdk.chatui.conv.bean.CommunityCardBean;
import com.cydetec.sdk.chatui.conv.bean.GifEmoticonMsgBean;
import com.cydetec.sdk.chatui.conv.bean.ImageSetMsgBean;
import com.cydetec.sdk.chatui.conv.bean.NewHouseMsgBean;
import com.cydetec.sdk.chatui.conv.bean.PublicCardMsgBean;
import com.cydetec.sdk.chatui.conv.bean.ScheduleCardBean;
import com.cydetec.sdk.chatui.conv.bean.SecondHandHouseCardBean;
import com.cydetec.sdk.chatui.conv.bean.SecretCardMsgBean;
import com.cydetec.sdk.chatui.conv.bean.UrlCardBean;
import com.cydetec.sdk.im.bean.UserSendImageBean;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * A message's content is JSON of its type's bean (text messages are plain text): this reads the
 * beans out of messages and writes them into message content.
 */
public class MsgContentUtils {
    private static final Gson GSON = new Gson();

    /** The bean of the message's content, or null when there is none or it does not parse. */
    @Nullable
    private static <T> T parse(@Nullable Msg msg, Class<T> clazz) {
        if (msg == null || msg.getContent() == null) {
            return null;
        }
        try {
            return GSON.fromJson(msg.getContent(), clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static UserSendImageBean getImageBean(Msg msg) {
        return parse(msg, UserSendImageBean.class);
    }

    public static ImageSetMsgBean getImageSetBean(Msg msg) {
        return parse(msg, ImageSetMsgBean.class);
    }

    public static GifEmoticonMsgBean getGifEmoticonMsgBean(Msg msg) {
        return parse(msg, GifEmoticonMsgBean.class);
    }

    public static PublicCardMsgBean getPublicCardBean(Msg msg) {
        return parse(msg, PublicCardMsgBean.class);
    }

    public static SecondHandHouseCardBean getSecondHandHouseCardBean(Msg msg) {
        return parse(msg, SecondHandHouseCardBean.class);
    }

    public static NewHouseMsgBean getNewHouseCardBean(Msg msg) {
        return parse(msg, NewHouseMsgBean.class);
    }

    public static UrlCardBean getUrlCardBean(Msg msg) {
        return parse(msg, UrlCardBean.class);
    }

    public static ScheduleCardBean getScheduleCardBean(Msg msg) {
        return parse(msg, ScheduleCardBean.class);
    }

    public static CommunityCardBean getCommunityCardBean(Msg msg) {
        return parse(msg, CommunityCardBean.class);
    }

    public static BusinessFunctionMsgBean getBusinessFunctionBean(Msg msg) {
        return parse(msg, BusinessFunctionMsgBean.class);
    }

    public static SecretCardMsgBean getSecretCardMsgBean(Msg msg) {
        return parse(msg, SecretCardMsgBean.class);
    }

    public static String formatSecondHandHouseCardBean(SecondHandHouseCardBean bean) {
        return GSON.toJson(bean);
    }

    public static String formatNewHouseCardBean(NewHouseMsgBean bean) {
        return GSON.toJson(bean);
    }

    public static String formatUrlCardBean(UrlCardBean bean) {
        return GSON.toJson(bean);
    }

    public static String formatScheduleCardBean(ScheduleCardBean bean) {
        return GSON.toJson(bean);
    }

    public static String formatCommunityCardBean(CommunityCardBean bean) {
        return GSON.toJson(bean);
    }

    /** What the conversation list and notifications show for the message. */
    @NonNull
    public static CharSequence getDisplayString(@NonNull Context context, @Nullable Msg msg) {
        if (msg == null) {
            return "";
        }
        CharSequence text = MsgType.of(msg.getMsg_type()).getShortDescription(context, msg);
        return text == null ? "" : text;
    }

    @NonNull
    public static String getDebugString(@Nullable Msg msg) {
        return msg == null ? "msg is null" : MsgType.of(msg.getMsg_type()).getDebugDescription(msg);
    }
}
