package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.ArrayList;

/**
 * 数据字典
 */
public class DelegateVo {
    private static final String TAG = "DelegateVo";

    public String id;
    public String name;
    public String cityCode;
    public String parentId;
    public int idDel;
    public ArrayList<DelegateInfoVo> childDelegateList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DelegateVo(){}

    public DelegateVo(String name){
        this.name = name;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof DelegateVo){
            DelegateVo vo = (DelegateVo) object;
            // Names must be equal, so argument order does not matter; only names are compared, never id
            // or childDelegateList.
            return this.name == null ? vo.name == null : this.name.equals(vo.name);
        }
        return super.equals(object);
    }
}
