/*
 * Nests a BaseListResponse of plain strings inside BaseResultDataInfo, giving that string-list
 * payload a named type.
 */
package com.torneza.newhouse.model.response;

import com.cydetec.nuwa.Hack;

public class NewHousesCustomerLocationResponse extends BaseResultDataInfo<BaseListResponse<String>> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
