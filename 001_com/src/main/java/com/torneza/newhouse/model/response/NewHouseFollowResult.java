/*
 * Types data as NewHouseFollowInfo, whose follow_status code gives the follow-up state.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.request.NewHouseFollowInfo;
import com.cydetec.nuwa.Hack;

public class NewHouseFollowResult extends BaseResultDataInfo<NewHouseFollowInfo> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
