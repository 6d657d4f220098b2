/*
 * Wraps a ListVo of NewHouseAgentItem in the library Result type instead of in BaseResultDataInfo.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHouseAgentItem;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

public class NewHouseAddPartnerResponse extends Result<ListVo<NewHouseAgentItem>> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
