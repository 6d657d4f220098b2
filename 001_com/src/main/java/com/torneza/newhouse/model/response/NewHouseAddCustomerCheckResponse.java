/*
 * Response for the add-customer check, with data typed as NewHouseAddCustomerCheckBean.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHouseAddCustomerCheckBean;
import com.cydetec.nuwa.Hack;

public class NewHouseAddCustomerCheckResponse extends BaseResultDataInfo<NewHouseAddCustomerCheckBean> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
