/*
 * Response to a card switch, with data typed as NewHouseRetInfo.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHouseRetInfo;
import com.cydetec.nuwa.Hack;

/**
 * 卡槽切换
 */

public class NewHouseCardSwitchResponse extends BaseResultDataInfo<NewHouseRetInfo> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
