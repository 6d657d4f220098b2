/*
 * A Serializable detail view of a customer: base info, a demand list, remarks, analysis,
 * recommended projects, follow records from others and from self, plus pool, integrity and timing
 * fields. trans() copies the customer id, name and phone numbers out of baseInfo into a new
 * ReportRequestInfo.
 */
package com.torneza.newlink.ui.customer.model;

import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.ui.house.model.ReportRequestInfo;
import com.cydetec.common.utils.base.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseCustomerDetailVo implements Serializable {
    private static final long serialVersionUID = 8131029484021133371L;

    public CustomerBaseInfo baseInfo;
    public List<CustomerDemandInfo> demandInfo;
    public int unfollow;
    public CustomDetailRemarkListVo remark;
    public AnalyzeInfo analyzeInfo;
    public CustomRecommendResblockInfo recommendResblockInfo;
    public List<NewHouseCustomerOtherFollowInfo> otherFollowInfoList;
    public List<NewHouseCustomerSelfFollowInfo> selfFollowInfoList;
    public String reason;
    public int registerEnabled;//1注册，0不注册
    public long entrustTime;
    public int inPoolDay;
    public String integrityRate;
    public long lastMaintainTime;
    public OnlineConsultantInfo online_consultant_info;

    /**
     * Builds a new ReportRequestInfo on each call. With a null baseInfo, it returns the request
     * without setting any field.
     */
    public ReportRequestInfo trans() {
        ReportRequestInfo req = new ReportRequestInfo();
        if (null != baseInfo) {
            req.customerId = baseInfo.customerId;
            req.name = baseInfo.name;
            // The phones list is created only when there is at least one primary phone or a
            // non-empty backPersonPhone; otherwise req.phones is left as ReportRequestInfo sets
            // it.
            if ((null != baseInfo.phone && baseInfo.phone.size() > 0) || StringUtil.isNotEmpty(baseInfo.backPersonPhone)) {
                req.phones = new ArrayList<>();
                // Checked again because the outer test can pass on backPersonPhone alone while
                // phone is null.
                if (null != baseInfo.phone) {
                    for (PhoneWrap phone : baseInfo.phone) {
                        req.phones.add(phone.phone);
                    }
                }

                // The backup number goes last; for example, primary entries A and B plus backup C
                // give phones [A, B, C].
                if (StringUtil.isNotEmpty(baseInfo.backPersonPhone)) {
                    req.phones.add(baseInfo.backPersonPhone);
                }
            }
        }

        return req;
    }
}
