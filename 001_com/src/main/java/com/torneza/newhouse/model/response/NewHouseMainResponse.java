/*
 * Types the home page payload as NewHouseHomePageVo.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHouseHomePageVo;
import com.cydetec.nuwa.Hack;

public class NewHouseMainResponse extends BaseResultDataInfo<NewHouseHomePageVo> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
