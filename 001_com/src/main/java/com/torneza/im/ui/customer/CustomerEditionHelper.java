/*
 * Keeps a single eagerly created instance that holds one CustomerVo, shared across the process.
 * The field is public, so it can be read and set either directly or through the accessors.
 */
package com.torneza.im.ui.customer;

import com.torneza.im.ui.customer.model.bean.CustomerVo;

public class CustomerEditionHelper {

    public CustomerVo customerInfo;

    private CustomerEditionHelper() {
    }

    private static final CustomerEditionHelper customerInstance = new CustomerEditionHelper();

    public static CustomerEditionHelper getInstance() {
        return customerInstance;
    }

    public CustomerVo getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerVo customerInfo) {
        this.customerInfo = customerInfo;
    }
}
