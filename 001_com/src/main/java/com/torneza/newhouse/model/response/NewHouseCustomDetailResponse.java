/*
 * Types the customer detail payload as NewHouseCustomerDetailVo for Gson to fill.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHouseCustomerDetailVo;
import com.cydetec.nuwa.Hack;

/**
 * 客户的回应
 */

public class NewHouseCustomDetailResponse extends BaseResultDataInfo<NewHouseCustomerDetailVo> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
