package com.torneza.im.ui.newim.model;

import java.io.Serializable;

/**
 * A second-hand house as the app shares it in chat (sent as the SDK's SecondHandHouseCardBean).
 * price is in 10,000 yuan for a sale (delType other than 2), in yuan for a rent.
 */
public class HouseCardBean implements Serializable {
    public String houseCode;
    public int delType;
    public String title;
    public String coverPic;
    public int bedroomAmount;
    public int parlorAmount;
    public double area;
    public int price;
    public String orientation;
    public String mUrl;
    /** zai_shou, yi_shou or ting_shou. */
    public String kv_house_type;
}
