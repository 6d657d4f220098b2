/*
 * Dictionary entry whose equality and hash depend only on name. List lookups and hash sets
 * therefore treat entries with the same name as one, whatever their id or parentId.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

/**
 * 数据字典
 */
public class DelegateInfoVo {
    private static final String TAG = "DelegateVo";

    public String id;
    public String name;
    public String cityCode;
    public String parentId;
    public int idDel;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DelegateInfoVo(){}

    public DelegateInfoVo(String name){
        this.name = name;
    }

    /**
     * For any argument that is not a DelegateInfoVo, including null, Object.equals is used, and it
     * returns false here.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof DelegateInfoVo){
            DelegateInfoVo vo = (DelegateInfoVo) object;
            // Matches when both names are equal; two null names are equal.
            return this.name == null ? vo.name == null : this.name.equals(vo.name);
        }
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null name hashes to 0, and name "A" hashes to "A".hashCode(), which is
        // 65.
        return name == null ? 0 : name.hashCode();
    }
}
