/*
 * A share-pool view of a customer, close in shape to NewHouseCustomerDetailVo. It differs by
 * holding share-pool project recommendations, the backup person's sex and a list of demand info
 * objects. trans() builds a ReportRequestInfo from baseInfo by the same steps as the detail view.
 */
package com.torneza.newlink.ui.customer.model;

import com.torneza.newlink.libcore.model.bean.NewHouseCustomerDemandInfoVo;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.ui.house.model.ReportRequestInfo;
import com.cydetec.common.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NewhouseCustomerSharePoolVo {
    private static final long serialVersionUID = 8131029484021133371L;
    public CustomerBaseInfo baseInfo;
    public List<CustomerDemandInfo> demandInfo;
    public int unfollow;
    public CustomDetailRemarkListVo remark;
    public int registerEnabled;//1注册，0不注册
    public SharePoolRecommendResblockInfo recommendResblockInfo;
    public List<NewHouseCustomerOtherFollowInfo> otherFollowInfoList;
    public List<NewHouseCustomerSelfFollowInfo> selfFollowInfoList;
    public String reason;
    public int inPoolDay;
    public String integrityRate;


    public int backPersonSex;

    public List<NewHouseCustomerDemandInfoVo> demandInfoList;

    /**
     * Builds a fresh request on each call. A null baseInfo leaves every field unset by this
     * method.
     */
    public ReportRequestInfo trans() {
        ReportRequestInfo req = new ReportRequestInfo();
        if (null != baseInfo) {
            req.customerId = baseInfo.customerId;
            req.name = baseInfo.name;
            // phones is created only when a primary phone exists or backPersonPhone is non-empty;
            // for example, one primary number with an empty backup gives a list of just that
            // number.
            if ((null != baseInfo.phone && baseInfo.phone.size() > 0) || StringUtil.isNotEmpty(baseInfo.backPersonPhone)) {
                req.phones = new ArrayList<>();
                // Needed because the outer condition can hold on backPersonPhone alone while phone
                // is null.
                if (null != baseInfo.phone) {
                    for (PhoneWrap phone : baseInfo.phone) {
                        req.phones.add(phone.phone);
                    }
                }

                // The backup number is appended after all primary numbers.
                if (StringUtil.isNotEmpty(baseInfo.backPersonPhone)) {
                    req.phones.add(baseInfo.backPersonPhone);
                }
            }
        }

        return req;
    }
}
