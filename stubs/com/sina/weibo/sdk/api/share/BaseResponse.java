/*
 * Stand-in for the old Weibo share SDK (3.x API, not served by any registry; a share service):
 * Weibo's answer to a share.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseResponse {
    public int errCode;
    public String errMsg;
}
