/*
 * A Serializable form for one customer's new-house demand: city, payment, orientation, floor,
 * bedroom, area, price and down-payment ranges, location, subway, frames, favourite projects and
 * several coded int choices. Unset coded ints hold sentinels (-1, or -2 for decorationType), so
 * isEmpty() can tell an untouched form from one where 0 was picked. The visit start is kept twice:
 * as a private formatted string, and as a value in seconds that getStartTime parses lazily and
 * caches in startTime. setStartTime keeps the two in step.
 */
package com.torneza.newlink.ui.customer.model;

import com.cydetec.common.utils.base.DateUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.cydetec.common.browser.gson.Ignore;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class NewHouseCustomerDemandForm implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 城市id
     */
    public String city_id;

    @Ignore(ignoreParse = false, ignoreTransform = true)
    public String city_name;

    /**
     * 付款方式：1是满足，0是面谈
     */
    public int paymentType;

    /**
     * 房屋朝向
     */
    public List<Integer> orientation;

    /**
     * 楼层条件
     */
    public List<Integer> floor;
    /**
     * 室
     */
    public String bedroomLow;

    public String bedroomHigh;

    /**
     * 面积
     */
    public int houseAreaLow;
    public int houseAreaHigh;

    /**
     * 预算
     */
    public int expectedPriceLow;
    public int expectedPriceHigh;

    /**
     * 首付预算
     */
    public int downPaymentLow;
    public int downPaymentHigh;

    /**
     * 答复意见
     */
    public String advice;

    /**
     * 所在地区
     */
    public String districtId;

    public String districtName;

    /**
     * 意向商圈
     */
    public ArrayList<String> bizcircleName;

    /**
     * 装修情况
     */
    public ArrayList<String> decoration;

    /**
     * 意向商圈信息
     */
    public List<AddressInfo> businessAreaInfo;
    /**
     * 附近地铁信息
     */
    public ArrayList<SubwayBean> subway;

    public ArrayList<FrameEntity> frames;

    public String remark;

    public String projectId;

    /**
     * Boxed Integer, so null (never set) stays distinct from 0.
     */
    public Integer need_car;

    public String pickup_address;

    public String resblockName;

    /**
     * 营销中心id列表
     */
    public List<String> favouriteProjects;

    public List<NewHousesSugItem> favouriteProjectList;

    /**
     * 物业类型
     */
    public List<String> propertyTypes;

    /**
     * 到场人的数量
     */
    public int checkinPersonCount = -1;
    /**
     * 装修标准 0: 毛坯 1: 普通装修 2: 精装修
     */
    public int decorationType = -2;
    /**
     * 置业目的 1: 自住 2: 投资 3: 第一份产 4: 改善住房
     */
    public int purpose = -1;
    /**
     * 目前实际住房状况 1: 有房 2: 无房 3: 有房租
     */
    public int checkinType = -1;

    /**
     * Returns true only when every field it tests still holds its initial value: zero paymentType
     * and ranges, null lists and strings, the -1 and -2 sentinels, and AgentConfig.isNewWangXiao()
     * returning false. An empty but non-null list counts as set, so the result is false. city_id,
     * advice, subway, frames, remark and projectId are not tested, so a form that holds only those
     * is still reported empty. When isNewWangXiao() is true, the result is always false.
     */
    public boolean isEmpty() {

        return paymentType == 0 &&
                orientation == null &&
                houseAreaLow == 0 &&
                houseAreaHigh == 0 &&
                expectedPriceLow == 0 &&
                expectedPriceHigh == 0 &&
                downPaymentLow == 0 &&
                downPaymentHigh == 0 &&
                districtId == null &&
                bizcircleName == null &&
                decoration == null &&
                businessAreaInfo == null &&
                orientation == null &&
                floor == null &&
                propertyTypes == null &&
                favouriteProjects == null &&
                bedroomLow == null &&
                bedroomHigh == null &&
                favouriteProjectList == null &&
                checkinPersonCount == -1 &&
                decorationType == -2 &&
                purpose == -1 &&
                checkinType == -1 &&
                districtName == null &&
                !AgentConfig.isNewWangXiao();
    }

    @Override
    public String toString() {
        // Prints only the district and business-area fields.
        return "NewHouseCustomerDemandForm{" +
                "district_id=" + districtId +
                ", district_name='" + districtName + '\'' +
                ", bizcircleName=" + bizcircleName +
                ", businessArea=" + businessAreaInfo +
                '}';
    }

    /**
     * Cache of visit_time_start in epoch seconds. It is null until getStartTime parses the string
     * or setStartTime assigns it.
     */
    @Ignore
    private Long startTime;

    /**
     * 到访开始时间，单位秒，由 visit_time_start 解析而来
     */
    public Long getStartTime() {
        // Returns the cached value first, so a successful parse happens only once.
        if (startTime != null) {
            return startTime;
        }
        if (visit_time_start != null) {
            try {
                // Date.getTime() gives milliseconds, and the integer division stores whole
                // seconds; for example 90,500 ms becomes 90.
                startTime = DateUtil.DATAFORMAT_ALL.parse(visit_time_start).getTime() / 1000;
            } catch (ParseException e) {
                // On a parse failure the trace is printed and startTime stays null, so the next
                // call tries to parse again.
                e.printStackTrace();
            }
        }
        // Null when visit_time_start is null or cannot be parsed.
        return startTime;
    }

    /**
     * Stores the seconds value and rewrites visit_time_start from it. Passing null clears both, so
     * getStartTime then returns null.
     */
    public void setStartTime(Long startTime) {
        this.startTime = startTime;
        if (startTime == null) {
            visit_time_start = null;
            return;
        }
        // Seconds go back to milliseconds before formatting with DATAFORMAT_ALL; for example 90
        // becomes 90,000 ms.
        visit_time_start = DateUtil.DATAFORMAT_ALL.format(startTime * 1000L);
    }

    /**
     * Private string form of the visit start. setStartTime writes it in the
     * DateUtil.DATAFORMAT_ALL pattern, and getStartTime parses it.
     */
    private String visit_time_start;

    private String visit_time_end;

    {
        // Instance initializer: every newly constructed form starts with an empty visit_time_end
        // string instead of null.
        visit_time_end = "";
    }
}
