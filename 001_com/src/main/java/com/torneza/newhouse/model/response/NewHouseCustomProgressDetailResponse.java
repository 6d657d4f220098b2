/*
 * Types the follow-up detail payload as NewHouseCustomerFollowDetailVo, alongside the inherited
 * error fields.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHouseCustomerFollowDetailVo;
import com.cydetec.nuwa.Hack;

/**
 * 客户跟进详情
 */

public class NewHouseCustomProgressDetailResponse extends BaseResultDataInfo<NewHouseCustomerFollowDetailVo> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
