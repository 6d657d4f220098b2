package com.torneza.newlink.ui.house.model;

/**
 * The int value reads 0 when the key is missing.
 */
public class NewHouseNearbyVo {

    public int value;
    public String text;
}
