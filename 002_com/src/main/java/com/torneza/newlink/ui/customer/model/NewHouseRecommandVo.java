/*
 * A Serializable record of a customer waiting to be recommended: allocation and recommend ids,
 * phone and realPhone, remarks, state, demands, trace info, source and times. state, sex, pushTime
 * and uanswerTime are boxed, so null marks a missing value, while from and cardType default to 0.
 */
package com.torneza.newlink.ui.customer.model;

import com.torneza.newlink.libcore.model.bean.NewHouseCustomerTraceInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新房待推荐客户
 */

public class NewHouseRecommandVo implements Serializable {

    private static final long serialVersionUID = 209025834438123024L;

    public String allocId;
    public String customerId;
    public String phone;
    public String remark;
    public String recommendId;

    public String stateRemark;

    public String zybg_url;

    public String realPhone;
    public String name;

    public int from;

    /**
     * 带看状态 0 创建未带看 1 已推荐 2 已见面 3 已认筹/认购/签约
     */
    public Integer state;

    public Integer sex;

    /**
     * Demand entries use NewHouseCustomerDemandForm, so its isEmpty and start-time helpers are
     * available on each entry.
     */
    public ArrayList<NewHouseCustomerDemandForm> demandInfo;

    public NewHouseCustomerTraceInfo traceInfo;

    public String source;

    public Long pushTime;

    public Long uanswerTime;

    public CustomRecommendResblockInfo recommendResblockInfo;

    public int cardType;

}
