/*
 * Stand-in for the old Weibo share SDK (3.x API, not served by any registry; a share service):
 * a shared web page.
 */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
