/*
 * Marks a customer invalid with a reason and extra free text; all three fields start null.
 */
package com.torneza.newhouse.model.request;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseCustomInvalidRequest implements Serializable {
    public String customerId;
    public String reason;
    public String extra;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
