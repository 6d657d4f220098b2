/*
 * Result wrapper whose payload is a ListVo of NewHousesSugItem entries; it only fixes the generic
 * type and declares no fields or methods.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHousesSugItem;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

/**
 * 新房楼盘及自动补全
 */
public class NewHouseSugResponse extends Result<ListVo<NewHousesSugItem>> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
