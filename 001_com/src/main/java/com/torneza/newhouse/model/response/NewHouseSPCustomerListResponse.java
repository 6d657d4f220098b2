/*
 * Result wrapper whose payload is a ListVo of NewHouseSPCustomerBean items, giving that list
 * response its own type with no added members.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHouseSPCustomerBean;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

public class NewHouseSPCustomerListResponse extends Result<ListVo<NewHouseSPCustomerBean>> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
