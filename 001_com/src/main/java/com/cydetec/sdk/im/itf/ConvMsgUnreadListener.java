/*
 * Receives the current list of conversations that have unread messages.
 */
package com.cydetec.sdk.im.itf;

import com.cydetec.sdk.im.bean.ConvBean;

import java.util.List;

public interface ConvMsgUnreadListener {
    void updateConvUnreadMsgList(List<ConvBean> unreadMsgConvList);
}
