/*
 * Serializable request keyed by one customer id, with limit, offset, startTime and type set
 * afterwards.
 */
package com.torneza.model.request;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class CustomerGuideSeenRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public String customerId;
    public int limit;
    public int offset;
	public String startTime;
	public int type;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets only customerId, so limit, offset and type stay 0 and startTime stays null until
     * assigned directly.
     */
    public CustomerGuideSeenRequest(String customerId) {
        this.customerId = customerId;
    }

}
