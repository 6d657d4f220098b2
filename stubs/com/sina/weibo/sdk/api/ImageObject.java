/*
 * Stand-in for the old Weibo share SDK (3.x API, not served by any registry; a share service):
 * a shared image file.
 */
package com.sina.weibo.sdk.api;

public class ImageObject extends BaseMediaObject {
    public String imagePath;
}
