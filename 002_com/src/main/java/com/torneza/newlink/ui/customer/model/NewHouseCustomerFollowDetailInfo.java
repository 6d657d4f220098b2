/*
 * One follow-up record: int codes for business, edit and card type, a long follow date, who
 * published it and their role, state, room, business id, tags, reason and message.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;
import java.util.List;

public class NewHouseCustomerFollowDetailInfo implements Serializable {

    public int bizType;
    public int editType;
    public int cardType;
    public long followDate;
    public String publishPerson;
    public String publishPersonRole;
    public String processState;
    public String roomNo;
    public String bizId;
    public List<String> tags;
    public String reason;
    public String followMsg;
}
