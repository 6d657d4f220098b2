/*
 * Serializable record of one discounted house, with prices and size as doubles and ids, names and
 * time values as text.
 */
package com.torneza.newlink.ui.house.model;

import java.io.Serializable;

public class DiscountHouseBean implements Serializable {
    public String etime;
    public String frameDetail;
    public String frameName;
    public String houseNum;
    public String id;
    public String image;
    public double oriPrice;
    public double presentPrice;
    public String resblockNum;
    public double size;
    public String stime;
    /**
     * Sell status is a primitive int, so it reads 0 until assigned.
     */
    public int sellStatus;
    public String unitNum;
}
