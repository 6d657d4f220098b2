/*
 * Records one follow-up entry: push time, the maintaining agents and their group, customer and
 * register ids, process state, the int flags isFollow and isInvalid, an invalid reason and a
 * follow message.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class NewHouseCustomerSelfFollowInfo implements Serializable {
    public long processPushTime;
    public List<NewHouseAgentItem> maintainPerson;
    public String maintainGroup;
    public String customerId;
    public String registerId;
    public String processState;
    public int isFollow;
    public int isInvalid;
    public String invalidReason;
    public String followMsg;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
