/*
 * Declares a Result whose payload is a ListVo page of NewHousePrivateCustomerBean items, adding no
 * fields or logic.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHousePrivateCustomerBean;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

public class NewHousePrivateCustomerListResponse extends Result<ListVo<NewHousePrivateCustomerBean>> {
    static {
        // Boolean.FALSE unboxes to false, so this branch never runs and nothing prints.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
