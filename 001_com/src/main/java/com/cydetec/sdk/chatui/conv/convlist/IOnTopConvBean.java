/*
 * Lets a pinned entry turn itself into a conversation list row.
 */
package com.cydetec.sdk.chatui.conv.convlist;

public interface IOnTopConvBean {
    IConvListItem toConvListItem();
}
