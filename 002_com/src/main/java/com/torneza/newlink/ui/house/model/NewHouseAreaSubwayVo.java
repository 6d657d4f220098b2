/*
 * Serializable filter source for one city: its districts, subway entries and nearby-distance
 * options.
 */
package com.torneza.newlink.ui.house.model;

import com.torneza.newlink.ui.customer.model.DistrictInfoVo;

import java.io.Serializable;
import java.util.List;

public class NewHouseAreaSubwayVo implements Serializable {

    public String cityId;
    public String cityName;

    public List<DistrictInfoVo> districts;
    public List<NewHouseSubwayVo> subways;
    public List<NewHouseNearbyVo> distance;
}
