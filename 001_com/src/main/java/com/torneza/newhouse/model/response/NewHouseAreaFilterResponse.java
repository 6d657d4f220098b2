/*
 * Types the filter payload as NewHouseAreaSubwayVo, next to the inherited error fields.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHouseAreaSubwayVo;
import com.cydetec.nuwa.Hack;

/**
 * 楼盘的筛选里面的内容
 */

public class NewHouseAreaFilterResponse extends BaseResultDataInfo<NewHouseAreaSubwayVo> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
