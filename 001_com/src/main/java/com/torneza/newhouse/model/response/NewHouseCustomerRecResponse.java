/*
 * Returns a ListVo of NewHouseRecommandVo inside the library Result wrapper rather than in
 * BaseResultDataInfo.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHouseRecommandVo;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

public class NewHouseCustomerRecResponse extends Result<ListVo<NewHouseRecommandVo>> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
