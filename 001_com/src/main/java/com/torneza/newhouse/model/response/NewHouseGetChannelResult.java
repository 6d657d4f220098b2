/*
 * Types data as NewHouseGetChannelResultInfo, a list holder in this package.
 */
package com.torneza.newhouse.model.response;

import com.cydetec.nuwa.Hack;

public class NewHouseGetChannelResult extends BaseResultDataInfo<NewHouseGetChannelResultInfo> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
