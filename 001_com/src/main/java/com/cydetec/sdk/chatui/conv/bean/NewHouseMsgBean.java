/*
 * Public-field data holder for a new-house project card with location, pricing, room type, scheme
 * link and image URL; @Keep preserves the field names.
 */
package com.cydetec.sdk.chatui.conv.bean;

import android.support.annotation.Keep;

@Keep
public class NewHouseMsgBean {

    public String projectName;
    public String buildingName;
    public String address;
    public String area;
    public String cityCode;
    public String avgPrice;
    public String roomType;
    public String buildingId;
    public String schemeUrl;
    public String buildingImgUrl;
    public int fromType; // 是否可转推荐来源
}
