/*
 * Types the edit-customer payload as NewHouseCustomerInfoForm, next to errorno and error.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHouseCustomerInfoForm;
import com.cydetec.nuwa.Hack;

/**
 * 编辑客户
 */

public class NewHouseEditCustomerResponse extends BaseResultDataInfo<NewHouseCustomerInfoForm> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
