/*
 * Holds one discounted-house detail with snake_case field names. Several fields carry the Ignore
 * annotation, with different pairs of flags.
 */
package com.torneza.newlink.ui.house.model;

import com.cydetec.common.browser.gson.Ignore;

public class DiscountHouseDetailInfo {

    // 项目id
    @Ignore(ignoreParse = true, ignoreTransform = false)
    public String project_id;

    // 楼盘id
    @Ignore(ignoreParse = false, ignoreTransform = true)
    public String resblock_id;

    // 楼座id
    public String building_id;

    // 单元id
    public String unit_id;

    // 房屋id
    public String house_id;

    // 楼座名
    @Ignore(ignoreParse = false, ignoreTransform = true)
    public String building_name;

    // 单元名
    @Ignore(ignoreParse = false, ignoreTransform = true)
    public String unit_name;

    // 房屋名
    @Ignore(ignoreParse = false, ignoreTransform = true)
    public String house_name;

    // 面积
    public String area;

    // 房屋朝向
    public String orientation;

    // 房屋原价
    public String original_price;

    // 房屋现价
    public String now_price;

    // 房屋原均价
    public String original_avg_price;

    // 房屋现均价
    public String now_avg_price;

    // 活动开始时间
    public long start_time;

    // 活动结束时间
    public Long end_time;

    // 规则
    public String rule;

    // 付款周期
    public String pay_period;

    // 认购状态，1：认购中，2：已认购
    public String sale_status;

    // 状态 1:正常 2:已删除 3:已下架
    public String online_status;

    public String id;

    /**
     * project_id and agent_id both set ignoreParse true and ignoreTransform false. resblock_id and
     * the building, unit and house name fields set the opposite pair.
     */
    @Ignore(ignoreParse = true, ignoreTransform = false)
    public String agent_id;

    /**
     * The selected building object uses the annotation's default flags. Unlike the other annotated
     * fields, it is a whole HouseBuildingInfo rather than a string.
     */
    @Ignore
    public HouseBuildingInfo selectedBuilding;
}
