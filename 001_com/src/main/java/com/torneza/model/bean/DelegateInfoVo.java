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

    @Override
    public boolean equals(Object object) {
        if (object instanceof DelegateInfoVo){
            DelegateInfoVo vo = (DelegateInfoVo) object;
            // Matches when this name contains the other's name: "ab" equals "a", not the reverse.
            // A null name on either side throws NullPointerException.
            return this.name.contains(vo.name);
        }
        return super.equals(object);
    }
}
