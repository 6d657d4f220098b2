/*
 * Serializable request holding content, registerId and customerId as public fields; the
 * one-argument constructor fills only registerId, leaving content and customerId null until
 * assigned.
 */
package com.torneza.newlink.ui.customer.model.request;

import java.io.Serializable;

public class CustomFollowInfoRequest implements Serializable{
    private static final long serialVersionUID = 4657771124545328517L;
    public String content;
    public String registerId;
    public String customerId;
    
    public CustomFollowInfoRequest() {
        super();
    }
    
    public CustomFollowInfoRequest(String registerId) {
        super();
        this.registerId = registerId;
    }
}
