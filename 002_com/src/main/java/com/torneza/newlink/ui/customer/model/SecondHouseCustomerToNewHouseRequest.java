/*
 * A Serializable request with a boxed type that may be null, a customer id and an isRetain flag.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;

public class SecondHouseCustomerToNewHouseRequest implements Serializable {
    public Integer type;
    public String customerId;
    public boolean isRetain;
}
