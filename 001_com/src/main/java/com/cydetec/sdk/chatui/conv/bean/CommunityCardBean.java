/*
 * Public-field data holder for a community card's title, links, image, location names and on-sale
 * count; @Keep stops shrinking from renaming or removing it.
 */
package com.cydetec.sdk.chatui.conv.bean;

import android.support.annotation.Keep;

@Keep
public class CommunityCardBean {

    public String communityTitle;
    public String communityUrl;
    public String communityUrlScheme;
    public String communityId;
    public String communityImageUrl;
    public String districtName;
    public String bizCircleName;
    public int onSaleCount;
}
