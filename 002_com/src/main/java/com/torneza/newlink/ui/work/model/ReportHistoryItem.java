/*
 * One item of the recent reports list, holding the customer, phones, back contact, times and a
 * status code.
 */
package com.torneza.newlink.ui.work.model;

import com.torneza.newlink.libcore.model.bean.PhoneWrap;

import java.io.Serializable;
import java.util.List;

/**
 * 最近报备页面中的item
 */
public class ReportHistoryItem implements Serializable {
    private static final long serialVersionUID = 7418841136902641163L;

    //接口字段
    public String disableReason; //不可报备原因

    public int backPhoneIsEnable = 1;//1 生效, 0无效，默认 1 (后台未返）
    /**
     * This and recordTime are primitive longs, so they stay 0 when not set.
     */
    public long arriveTime;
    public String backName;
    public String districtName;
    public List<PhoneWrap> phoneList;
    public String resblockName;
    public String buildType;
    public String buildTypeName;
    public String customerId;
    public String backPhone;
    public String forwardTips;
    public long recordTime;
    public String customer;
    public int status; //类型:1可报备,2不可报备，3报备中，4签约中，5签约成功

}
