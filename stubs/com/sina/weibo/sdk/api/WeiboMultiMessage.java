/*
 * Stand-in for the old Weibo share SDK (3.x API, not served by any registry; a share service):
 * a message for newer Weibo apps.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public BaseMediaObject mediaObject;
}
