/*
 * Describes one delegate option by id, name, city code, parent id and the idDel flag. Equality
 * depends on id. NewHouseDelegateVo holds lists of these as its children.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

public class NewHouseDelegateInfoVo {

    private static final String TAG = "DelegateVo";
    public String id;
    public String name;
    public String cityCode;
    public String parentId;
    public int idDel; // 是否可用，1-不可用，0-可用

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseDelegateInfoVo() {
    }

    public NewHouseDelegateInfoVo(String name) {
        this.name = name;
    }

    /**
     * Two instances with the same id are equal whatever their names. When the argument is a
     * NewHouseDelegateInfoVo, this object's id must be non-null. Any other type falls back to
     * identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NewHouseDelegateInfoVo) {
            return id.equals(((NewHouseDelegateInfoVo) obj).id);
        }
        return super.equals(obj);
    }
}
