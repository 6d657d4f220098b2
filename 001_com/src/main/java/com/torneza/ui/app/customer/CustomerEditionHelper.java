/*
 * Keeps one shared CustomerVo reference in a singleton created when the class loads. Any caller
 * reaches it through getInstance, and the reference is stored and returned exactly as given.
 */
package com.torneza.ui.app.customer;

import com.torneza.model.bean.CustomerVo;
import com.cydetec.nuwa.Hack;

public class CustomerEditionHelper {

    private static final CustomerEditionHelper customerInstance = new CustomerEditionHelper();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private CustomerEditionHelper() {

    }

    public static CustomerEditionHelper getInstance() {
        return customerInstance;
    }

    /**
     * Public, so callers can also replace the value directly, bypassing the setter.
     */
    public CustomerVo customerInfo;

    public CustomerVo getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerVo customerInfo) {
        this.customerInfo = customerInfo;
    }

}
