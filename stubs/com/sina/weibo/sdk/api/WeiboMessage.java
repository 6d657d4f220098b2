/*
 * Stand-in for the old Weibo share SDK (3.x API, not served by any registry; a share service):
 * a message with one media object.
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
