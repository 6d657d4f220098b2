/*
 * Serializable form describing one customer viewing: the accompanying brokers, feedback for each
 * house, the day with start and end hour and minute, overall feedback, the customer id and the
 * houses shown.
 */
package com.torneza.model.request;

import com.torneza.model.bean.CustomerShowHouseForm;
import com.torneza.model.bean.HouseDetailInfoVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class CustomerShowAddForm implements Serializable {

    /**
     * Java serialization compares this value when reading, so changing it makes earlier serialized
     * forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    public Map<String, String> showingAccompanies; //带看经纪人
    /**
     * 带看纪录参数，多套房源，某套房源没有反馈信息，则意味着该房源未带看
     */
    public ArrayList<CustomerShowHouseForm> customerShowHouses;
    /**
     * 常用带看房源（常看）收藏dkIds
     */
    public Long dkId;

    /**
     * 时间 yyyy-MM-dd
     */
    public String day;
    /**
     * 开始时间 hh
     */
    public int startHour;
    /**
     * 开始时间 mm
     */
    public int startMinute;
    /**
     * 结束时间 hh
     */
    public int endHour;
    /**
     * 结束时间 mm
     */
    public int endMinute;
    /**
     * 总体反馈
     */
    public String totalFeedback;
    /**
     * 客户ID
     */
    public String customerId;
    /**
     * 房源列表
     */
    public ArrayList<HouseDetailInfoVo> houseData;


}
