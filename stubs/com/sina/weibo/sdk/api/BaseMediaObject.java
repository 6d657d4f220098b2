/*
 * Stand-in for the old Weibo share SDK (3.x API, not served by any registry; a share service):
 * what a share carries.
 */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public byte[] thumbData;
}
