/*
 * Serializable request with public customerId and content fields; the one-argument constructor
 * sets only customerId, so content stays null until the caller assigns it.
 */
package com.torneza.newlink.ui.customer.model.request;

import java.io.Serializable;

public class CustomRemarkRequest implements Serializable{
    private static final long serialVersionUID = -3886873701727773937L;
    public String customerId;
    public String content;
    
    
    public CustomRemarkRequest() {
        super();
    }
    
    public CustomRemarkRequest(String customerId) {
        super();
        this.customerId = customerId;
    }
    
    
    
    
}
