/*
 * Tag names split into system and custom lists, plus a list of custom string-to-string MapInfoVo
 * entries. All three lists stay null until set and serialize with the object.
 */
package com.torneza.im.ui.customer.model.bean;

import com.torneza.model.bean.MapInfoVo;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class TagsVo implements Serializable {

    private static final long serialVersionUID = -6465237897027410019L;

    public ArrayList<String> system;

    public ArrayList<String> custom;

    public ArrayList<MapInfoVo<String, String>> customMap;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
