/*
 * Serializable request bundling a reason, a customerId and an int days count; days is 0 until set.
 */
package com.torneza.newlink.ui.customer.model.request;

import java.io.Serializable;

public class CustomUnattendRequest implements Serializable{

    private static final long serialVersionUID = 6964153484452765003L;
    public String reason;
    public String customerId;
    public int days;
}
