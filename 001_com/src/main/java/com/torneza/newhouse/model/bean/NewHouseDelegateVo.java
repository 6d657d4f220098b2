/*
 * Describes a delegate option by id, name, city code, parent id and the idDel flag, and holds its
 * child options as NewHouseDelegateInfoVo entries in childDelegateList. Equality depends on id.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.ArrayList;

public class NewHouseDelegateVo {

    private static final String TAG = "DelegateVo";
    public String id;
    public String name;
    public String cityCode;
    public String parentId;
    public int idDel; // 是否可用，1-不可用，0-可用
    public ArrayList<NewHouseDelegateInfoVo> childDelegateList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseDelegateVo() {
    }

    public NewHouseDelegateVo(String name) {
        this.name = name;
    }

    /**
     * Compares only id, ignoring childDelegateList and the other fields. When the argument is a
     * NewHouseDelegateVo, this object's id must be non-null. Any other type falls back to
     * identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NewHouseDelegateVo) {
            return id.equals(((NewHouseDelegateVo) obj).id);
        }
        return super.equals(obj);
    }
}
