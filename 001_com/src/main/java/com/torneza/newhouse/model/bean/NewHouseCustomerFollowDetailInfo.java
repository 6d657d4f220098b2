/*
 * Records one follow-up event: room number, message, process state, follow date as a long, and the
 * person who published it along with that person's role.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseCustomerFollowDetailInfo  implements Serializable {
    public String roomNo;
    public String followMsg;
    public String processState;
    public long followDate;
    public String publishPerson;
    public String publishPersonRole;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
