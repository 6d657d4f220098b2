/*
 * Holds a flat list of houses, reusing DynamicSaleBean.HouseBean.
 */
package com.torneza.newlink.ui.house.model;

import java.util.List;

public class VillaSaleBean {

    public List<DynamicSaleBean.HouseBean> house;

}
