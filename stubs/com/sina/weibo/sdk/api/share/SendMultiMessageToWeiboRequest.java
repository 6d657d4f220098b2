/*
 * Stand-in for the old Weibo share SDK (3.x API, not served by any registry; a share service):
 * shares a message on newer Weibo apps.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;
}
