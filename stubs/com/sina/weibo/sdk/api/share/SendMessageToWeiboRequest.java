/*
 * Stand-in for the old Weibo share SDK (3.x API, not served by any registry; a share service):
 * shares one message.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;
}
