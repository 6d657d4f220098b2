/*
 * Paging request for the contract list.
 */
package com.torneza.newhouse.model.request;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseContractListRequest implements Serializable {
    /**
     * Boxed and preset to 20 rows, so it can be set to null, unlike offset, which starts at 0.
     */
    public Integer limit = 20;
    public int offset;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
