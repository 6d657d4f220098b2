/*
 * Share data for one property dynamic: its id, title, type and image, with the property's name,
 * district and link.
 */
package com.torneza.newlink.ui.house.model;

public class ResblockDynamicShareInfo {
    public String DMUrl;
    public String districtName;
    public String dynamicId;
    public String dynamicTitle;
    public String dynamicType;
    public String imageUrl;
    public String projectId;
    public String resblockName;
}
