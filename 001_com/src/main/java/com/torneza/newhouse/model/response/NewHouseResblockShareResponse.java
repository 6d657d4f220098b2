/*
 * Names the BaseResultDataInfo type whose data is a NewHouseResblockShareInfo; the body holds only
 * an inert static block.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHouseResblockShareInfo;
import com.cydetec.nuwa.Hack;

public class NewHouseResblockShareResponse extends BaseResultDataInfo<NewHouseResblockShareInfo> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
