/*
 * Groups a customer's follow-up records, remark entries and maintaining agents into one
 * Serializable object. Each list is null until assigned.
 */
package com.torneza.newlink.ui.customer.model;

import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;

import java.io.Serializable;
import java.util.List;

public class NewHouseCustomerFollowDetailVo implements Serializable {
    public List<NewHouseCustomerFollowDetailInfo> followDetailList;
    public List<NewHouseRemarkInfoVo> remarkList;
    public List<NewHouseAgentItem> maintainPerson;
}
