/*
 * Holds one chat screen's data: the conversation, the user's own info and other users' info kept
 * in a package-private ChatInfoBean, plus a ChatState created with the context. The setters
 * replace fields outright, with no copying or null checks, and the getters return the stored
 * objects directly.
 */
package com.cydetec.sdk.chatui.conv.chat.context;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.ShortUserInfo;

import java.util.Map;

public class ChatContext {

    private final ChatInfoBean mChatInfo = new ChatInfoBean();
    /**
     * ChatState reads ChatUiSp in its constructor, so creating a ChatContext already touches
     * persistent storage.
     */
    private final ChatState mState = new ChatState();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setConvBean(ConvBean convBean) {
        mChatInfo.mConvBean = convBean;
    }

    @Nullable
    public ConvBean getConvBean() {
        return mChatInfo.mConvBean;
    }

    public void setMyInfo(MyInfoBean info) {
        mChatInfo.mMyInfoBean = info;
    }

    public void setUserInfo(Map<String, ShortUserInfo> userInfo) {
        mChatInfo.mUserInfoMap = userInfo;
    }

    public Map<String, ShortUserInfo> getUserInfo() {
        return mChatInfo.mUserInfoMap;
    }

    public MyInfoBean getMyInfo() {
        return mChatInfo.mMyInfoBean;
    }

    @NonNull
    public ChatState getChatState() {
        return mState;
    }

    @NonNull
    public String getMyUserId() {
        // Falls back to an empty string when either the own info or its userId is unset, so
        // callers never receive null.
        return mChatInfo.mMyInfoBean == null || mChatInfo.mMyInfoBean.userId == null ?
                "" : mChatInfo.mMyInfoBean.userId;
    }
}
