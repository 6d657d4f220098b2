/*
 * Data nests a BaseListResponse of NewHousePriceVo, so price ranges arrive with total, more and
 * voList.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHousePriceVo;
import com.cydetec.nuwa.Hack;

/**
 * 价格区间
 */

public class NewHousePriceFilterResponse extends BaseResultDataInfo<BaseListResponse<NewHousePriceVo>> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
