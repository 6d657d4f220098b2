/*
 * A Serializable record of one own follow entry: the maintaining group and agents, register id,
 * invalid reason, push time, state, message, card type and a consultant. isInvalid and isFollow
 * are int flags, not booleans.
 */
package com.torneza.newlink.ui.customer.model;

import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;

import java.io.Serializable;
import java.util.List;

public class NewHouseCustomerSelfFollowInfo implements Serializable {
    private static final long serialVersionUID = 6973937232799684764L;
    /**
     * 维系小组
     */
    public String maintainGroup;
    /**
     * 维系人列表
     */
    public List<NewHouseAgentItem> maintainPerson;
    public String registerId;
    public String invalidReason;

    public String customerId;

    public long processPushTime;
    public String processState;

    public String followMsg;

    public int cardType;
    public Consultant consultant;

    public int isInvalid;
    public int isFollow;

    /**
     * A nested Serializable holder for a consultant's name and phone, with its own
     * serialVersionUID.
     */
    public static class Consultant implements Serializable {
        private static final long serialVersionUID = -8411126030846246443L;
        public String name;
        public String phone;
    }
}
