/*
 * Bundles a customer's follow-up history: the follow detail entries, the maintaining agents as
 * NewHouseAgentItem, and the remarks.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class NewHouseCustomerFollowDetailVo implements Serializable {
    public List<NewHouseCustomerFollowDetailInfo> followDetailList;
    public List<NewHouseAgentItem> maintainPerson;
    public List<NewHouseRemarkInfoVo> remarkList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
