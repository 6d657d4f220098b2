/*
 * Serializable data for sharing a property: name, district, area, price and image fields plus a
 * WXProgram object.
 */
package com.torneza.newlink.ui.house.model;

import com.torneza.newlink.libcore.model.bean.WXProgram;

import java.io.Serializable;

public class NewHouseResblockShareInfo implements Serializable {

    public String projectId;
    public String resblockName;
    public String projectName;
    public String districtName;
    public String abbr;
    public String DMUrl;
    public String imageUrl;
    /**
     * Average price is an int here, while the detail bean keeps it as a double.
     */
    public int avgPrice;
    public String propertyType;
    public String areaRange;
    public String roomTypes;
    public String location;
    public String area;
    public WXProgram wxProgram;
}
