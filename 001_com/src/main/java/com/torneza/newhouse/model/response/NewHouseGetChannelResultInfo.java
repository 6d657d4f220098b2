/*
 * Payload of NewHouseGetChannelResult: a list of NewHouseAgentItem, read from the voList key.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHouseAgentItem;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class NewHouseGetChannelResultInfo implements Serializable {
    public List<NewHouseAgentItem> voList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
