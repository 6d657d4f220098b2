/*
 * Serializable list entry for a property. It holds price, area, trend, tag and status data, plus a
 * summary of room types.
 */
package com.torneza.newlink.ui.house.model;

import java.io.Serializable;
import java.util.List;

/**
 * 新房-可报备楼盘
 */
public class NewhousesItem implements Serializable {

    /**项目id*/
    public String projectId;
	/**楼盘名称*/
	public String resblockName;
	/**城市名*/
	public String cityName;
	/**区域id*/
	public String districtId;
	/**区域名称*/
	public String districtName;

    public int isMain;

    public int isSpecial;

    public int isDiscount;

    public String locationInfo;

    public int hasVr;

    public int status;

    /**
     * Room types. Sorting them with Collections.sort orders them by room count, largest first.
     */
    public List<NewHouseRoomsType> rooms;

    public boolean hasDatum;

    public double maxArea;
    public double minArea;
    public double minTotalPrice;
    public double maxTotalPrice;
    public int areaTotalCount;

    public String areaDesc;

    public int avgPriceTrend;

    public int avgPriceAreaRank;
    /**
     * 佣金规则
     */
    public String commissionRule;

    public String[] tags;

    public long priceUpdateTime;

    /**是否是合作楼盘： 1合作楼盘，2关注楼盘*/
    public int isCooperate;

    /**
     * 是否一口价
     */
    public int isOnePrice;


    public int showPrice;
    public String showPriceUnit;
    public String showPriceDesc;


    /**
     * Both start at -1 and keep it unless assigned, so -1 stands for a missing figure.
     */
    public int lastMonthSee = -1;
    public int lastMonthDeal = -1;
    public String propertyType;

    public static class NewHouseRoomsType implements Serializable, Comparable<NewHouseRoomsType> {
        public int room;
        public int count;

        /**
         * Subtracts this room count from the other's. Comparing room 1 with room 3 gives 3 - 1 =
         * 2, which places 3 before 1, so sorting is descending.
         */
        @Override
        public int compareTo(NewHouseRoomsType another) {
            return another.room - room;
        }
    }
}
