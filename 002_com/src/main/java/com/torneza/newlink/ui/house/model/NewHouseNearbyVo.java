/*
 * One distance option: an int value paired with its display text.
 */
package com.torneza.newlink.ui.house.model;

import java.io.Serializable;

public class NewHouseNearbyVo implements Serializable {

    public int value;
    public String text;
}
