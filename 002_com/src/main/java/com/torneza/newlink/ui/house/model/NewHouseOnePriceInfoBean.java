/*
 * Serializable fixed-price section of a property: a list of plan entries and a sale summary.
 */
package com.torneza.newlink.ui.house.model;

import java.io.Serializable;
import java.util.List;

public class NewHouseOnePriceInfoBean implements Serializable {

    private static final long serialVersionUID = -6869973069754577278L;

    /**
     * 优质好房房源信息
     */
    public List<NewHouseOnePriceFrameBean> frames;

    /**
     * 价格表信息
     */
    public NewHouseOnePriceSaleInfoBean saleInfo;

    /**
     * Static nested and Serializable, because the Serializable outer class holds it and Java
     * serialization would fail on a non-serializable member. All of its counts are strings.
     */
    public static class NewHouseOnePriceSaleInfoBean implements Serializable {

        private static final long serialVersionUID = -4936021764020035899L;

        /**
         * 可售房源
         */
        public String canSellHouseNum;

        /**
         * 总房源
         */
        public String totalHouseNum;

        /**
         * 昨日成交
         */
        public String yesterdaySellNum;

        /**
         * 本月成交
         */
        public String currentMonthDellNum;

        /**
         * 过去7日
         */
        public String pastSevenSellNum;

    }
}
