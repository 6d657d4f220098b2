/*
 * A response holding voList, a list of MapInfoVo entries whose values are themselves MapInfoVo
 * pairs of Integer to String.
 */
package com.torneza.im.ui.customer.model.bean;

import com.torneza.model.bean.MapInfoVo;
import com.cydetec.nuwa.Hack;

import java.util.List;

public class VoListResponseInfo {

    public List<MapInfoVo<String, MapInfoVo<Integer, String>>> voList;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
