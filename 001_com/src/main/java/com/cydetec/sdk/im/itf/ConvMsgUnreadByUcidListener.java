/*
 * Listener that names a ucid through getUcid and receives that ucid's conversation unread count.
 */
package com.cydetec.sdk.im.itf;

public interface ConvMsgUnreadByUcidListener {

    String getUcid();

    void updateConvMsgUnreadCount(int unreadCount);
}
