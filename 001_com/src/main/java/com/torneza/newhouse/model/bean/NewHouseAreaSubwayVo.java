/*
 * Groups a city's location data: the city id and name, its subway entries as NewHouseSubwayVo, and
 * its districts, each of which nests its business circles.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class NewHouseAreaSubwayVo implements Serializable {

    public String cityId;
    public String cityName;
    public List<NewHouseSubwayVo> subways;
    public List<DistrictInfoVo> districts;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
