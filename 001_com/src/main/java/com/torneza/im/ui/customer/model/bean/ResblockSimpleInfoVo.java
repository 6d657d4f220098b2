/*
 * A short residential block summary: id, name, district, business circle and administrative
 * address.
 */
package com.torneza.im.ui.customer.model.bean;

import com.torneza.im.util.SPCache.SPAnnotation;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class ResblockSimpleInfoVo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * id is the only field that carries SPAnnotation and the only one with an initial value. The
     * other fields start null.
     */
    @SPAnnotation
    public String id = "test";
    // 名称
    public String name;
    // 所属行政区
    public String districtName;
    // 所属板块
    public String bizcircleName;
    // 行政地址
    public String adminAddr;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
