/*
 * Groups the houses of one building, floor and unit. Each house's price, area and sale state are
 * kept as strings.
 */
package com.torneza.newlink.ui.house.model;

import java.util.List;

public class DynamicSaleBean {

    /**
     * 楼栋名称
     */
    public String ban_name;
    public String floor;
    public String unit;

    public List<HouseBean> house;

    /**
     * Static nested, so it can be created without an outer instance; VillaSaleBean reuses it as
     * its element type.
     */
    public static class HouseBean {
        public String name;
        public String house_id;

        /**
         * 售卖状态
         */
        public String sell_status;
        public String area;
        public String frame_name;
        public String frame_style;
        public String price;
    }
}
