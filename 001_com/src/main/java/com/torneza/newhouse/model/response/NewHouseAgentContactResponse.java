/*
 * Carries a ListVo of NewHouseAgentItem inside the library Result type, the same shape as
 * NewHouseAddPartnerResponse.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHouseAgentItem;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

/**
 * 联系人和合作人基本都用这个
 */

public class NewHouseAgentContactResponse extends Result<ListVo<NewHouseAgentItem>> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
