/*
 * Lets a caller narrow a list of conversations with unread messages.
 */
package com.cydetec.sdk.im.itf;

import com.cydetec.sdk.im.bean.ConvBean;

import java.util.List;

public interface ConvMsgUnreadFilter {
    List<ConvBean> filterUnreadMsgConv(List<ConvBean> unreadConvList);
}
