/*
 * Data holder for an image-set message: a business id and an array of image strings.
 */
package com.cydetec.sdk.chatui.conv.bean;

import android.support.annotation.Keep;

@Keep
public class ImageSetMsgBean {
    // 多图消息
    public String bizId;
    public String[] images;
}
