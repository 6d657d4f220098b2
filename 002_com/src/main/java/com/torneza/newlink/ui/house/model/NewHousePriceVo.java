/*
 * Price range option with an id and int minimum and maximum.
 */
package com.torneza.newlink.ui.house.model;

import java.io.Serializable;

public class NewHousePriceVo implements Serializable {

    public int id;
    public int minPrice;
    public int maxPrice;
}
