/*
 * Public-field card data: title, content, image list, link URL and business id, kept intact under
 * shrinking by @Keep.
 */
package com.cydetec.sdk.chatui.conv.bean;

import android.support.annotation.Keep;

@Keep
public class PublicCardMsgBean {
    public String title;
    public String content;
    public String[] images;
    public String url;
    public String bizId;

    /*
    * 应需求约束的字段
    *
    * bizId: 业务id 目前仅暗号用 CONSTANT.BIZ_TYPE_VALUE_SECRET_CALL
    *
    * */
}
