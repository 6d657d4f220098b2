/*
 * Plain data for a house card message. @Keep stops code shrinking from removing or renaming these
 * fields, which matters to anything that reads them by name.
 */
package com.cydetec.sdk.chatui.conv.bean;

import android.support.annotation.Keep;

/**
 * 二手房卡片消息 (msg type 1). houseState: 1 on sale, 2 sold, 3 off sale.
 */
@Keep
public class SecondHandHouseCardBean {
    public String houseCode;
    public String houseName;
    public int houseType;
    public int houseState;
    public int houseBedroomCount;
    public int houseHallCount;
    public String orientation;
    public double area;
    public int price;
    public String houseImgUrl;
    public String schemeUrl;
}
