package com.torneza.im.ui.newim.model;

import com.cydetec.sdk.chatui.conv.bean.SecondHandHouseCardBean;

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

    /** Fills this card from a received SDK card (the reverse of IMProxy's conversion); returns this. */
    public HouseCardBean transToHouseCard(SecondHandHouseCardBean card) {
        houseCode = card.houseCode;
        delType = card.houseType;
        title = card.houseName;
        coverPic = card.houseImgUrl;
        bedroomAmount = card.houseBedroomCount;
        parlorAmount = card.houseHallCount;
        area = card.area;
        price = card.houseType == 2 ? card.price : card.price / 10000;
        orientation = card.orientation;
        mUrl = card.schemeUrl;
        kv_house_type = card.houseState == 1 ? "zai_shou" : card.houseState == 2 ? "yi_shou" : card.houseState == 3 ? "ting_shou" : null;
        return this;
    }
}
