/*
 * Conversation summary holding its ID, the other user's ID, the unread count, the latest message,
 * a draft and the related user. Only the first three have getters and setters; the rest are public
 * fields that callers read and write directly.
 */
package com.torneza.im.sdk.bean;

import com.torneza.im.sdk.dbWrapper.Msgs;
import com.torneza.im.sdk.dbWrapper.Users;

/**
 * 会话的Bean，包含会话的基本信息
 *
 */
public class RoomBean {

    private static final String TAG = RoomBean.class.getSimpleName();
    /**
     * ID of the conversation this summary describes.
     */
    public String mConvID;
    /**
     * 与会话相关联的用户ID
     */
    public String mOpposeID;

    /**
     * 会话未读条数
     */
    public int mUnreadCount;

    /**
     * 会话最新的消息
     */
    public Msgs msg;

    /**
     * 会话的草稿
     */
    public DraftsBean draft;

    /**
     * 会话相关联的用户
     */
    public Users user;

    public String getmConvID() {
        return mConvID;
    }

    public void setmConvID(String mConvID) {
        this.mConvID = mConvID;
    }

    public String getmOpposeID() {
        return mOpposeID;
    }

    public void setmOpposeID(String mOpposeID) {
        this.mOpposeID = mOpposeID;
    }

    public int getmUnreadCount() {
        return mUnreadCount;
    }

    public void setmUnreadCount(int mUnreadCount) {
        this.mUnreadCount = mUnreadCount;
    }
}
