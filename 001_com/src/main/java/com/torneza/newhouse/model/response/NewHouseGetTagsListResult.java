/*
 * Types the tag list payload as NewHouseCustomerTagsVo for Gson to fill.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHouseCustomerTagsVo;
import com.cydetec.nuwa.Hack;

/**
 * 找到所有标签
 */

public class NewHouseGetTagsListResult extends BaseResultDataInfo<NewHouseCustomerTagsVo> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
