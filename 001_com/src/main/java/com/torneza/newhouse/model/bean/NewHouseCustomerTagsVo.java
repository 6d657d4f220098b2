/*
 * Holds tag names in two string lists split by origin, system and custom. Its serialVersionUID is
 * fixed at 1L.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class NewHouseCustomerTagsVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<String> system;    // 系统标签
    public ArrayList<String> custom;    // 自定义标签

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
