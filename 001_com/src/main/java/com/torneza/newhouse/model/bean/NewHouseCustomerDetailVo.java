/*
 * Holds a customer's detail record: phones, backup contact, status, intention, maintenance and
 * pool timing, tags, demands, remarks and follow-up history. trans reduces it to a
 * ReportRequestInfo that carries the customer id, name and phone list.
 */
package com.torneza.newhouse.model.bean;

import com.torneza.model.bean.ReportRequestInfo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseCustomerDetailVo implements Serializable {
    public String customerId;
    public String name;
    public int sex;
    public List<NewHousePrivateCustomerBean.PhoneWrap> phoneList;
    public String backPersonName;
    public String backPersonPhone;
    /**
     * Starts at 1 unless it is set otherwise.
     */
    public int backPersonPhoneIsEnable = 1;
    public int backPersonSex;
    public int status;
    public int intention;
    public long lastMaintainTime;
    public int unfollow;
    public int inPoolDay;
    public long entrustTime;
    public int notMaintainDay;
    public String reason;
    public List<String> tags;
    public List<NewHouseCustomerDemandInfoVo> demandInfoList;
    public List<NewHouseRemarkInfoVo> remarkList;
    public List<NewHouseCustomerSelfFollowInfo> selfFollowInfoList;
    public List<NewHouseCustomerOtherFollowInfo> otherFollowInfoList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the phone list in order: each PhoneWrap's phone, then backPersonPhone if it is
     * non-empty. For example, phoneList [A, B] with backPersonPhone C gives [A, B, C], and [A]
     * with an empty backup phone gives [A]. A PhoneWrap whose phone is null adds a null entry.
     */
    public ReportRequestInfo trans() {
        ReportRequestInfo report = new ReportRequestInfo();
        report.customerId = this.customerId;
        report.name = this.name;
        // Creates report.phones only when at least one source exists. With a null or empty
        // phoneList and an empty backup phone, phones keeps the value ReportRequestInfo starts
        // with.
        if ((null != this.phoneList && this.phoneList.size() > 0) || StringUtil.isNotEmpty(backPersonPhone)) {
            report.phones = new ArrayList<>();
            if (null != this.phoneList) {
                for (NewHousePrivateCustomerBean.PhoneWrap phoneWrap : this.phoneList) {
                    report.phones.add(phoneWrap.phone);
                }
            }
            if (StringUtil.isNotEmpty(backPersonPhone)) {
                report.phones.add(backPersonPhone);
            }
        }
        return report;
    }
}
