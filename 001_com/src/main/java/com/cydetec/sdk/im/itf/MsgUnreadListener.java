/*
 * Receives an updated unread-message count as an integer.
 */
package com.cydetec.sdk.im.itf;

public interface MsgUnreadListener {
    void updateMsgUnreadCount(int unreadMsgCount);
}
