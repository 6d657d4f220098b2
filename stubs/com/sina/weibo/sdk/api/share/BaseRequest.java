/*
 * Stand-in for the old Weibo share SDK (3.x API, not served by any registry; a share service):
 * a request to Weibo.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
