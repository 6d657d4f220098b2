/*
 * Serializable request carrying customerId and registerId. The two-argument constructor takes
 * registerId first and customerId second, the reverse of the field order, so callers must pass the
 * arguments in that order.
 */
package com.torneza.newlink.ui.customer.model.request;

import java.io.Serializable;

public class CustomerProgressDetailRequest implements Serializable{
    private static final long serialVersionUID = -6566385483356308628L;
    public String customerId;
    public String registerId;
    
    public CustomerProgressDetailRequest() {
        super();
    }
    
    public CustomerProgressDetailRequest(String registerId,String customerId) {
        super();
        this.registerId = registerId;
        this.customerId = customerId;
    }
    
}
