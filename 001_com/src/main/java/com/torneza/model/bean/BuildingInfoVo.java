/*
 * A building with a name, an id and the list of its UnitInfoVo units; unlike the serializable
 * beans, it implements no Serializable.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class BuildingInfoVo {
    public String name;
    public String id;
    public List<UnitInfoVo> units;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
