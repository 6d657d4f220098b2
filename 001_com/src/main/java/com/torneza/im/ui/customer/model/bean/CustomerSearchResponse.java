/*
 * Carries two ListVo results side by side: customers as CustomerInfoVo and potential customers as
 * PotentialVo.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;

public class CustomerSearchResponse {
    public ListVo<CustomerInfoVo> customer;
    public ListVo<PotentialVo> potentialCustomer;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
