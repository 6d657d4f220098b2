/*
 * Serializable record of a potential customer: name, sex, up to three phones each paired with a
 * type code, first- and second-level source ids, tags, a remark, and a convert type and value.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class AddPotentialVo implements Serializable {
    public static final int FROM_CALL = 20;
    public static final int FROM_NONE = 0;
    /**
     * Java serialization rejects a stream whose id differs, so keep this value unless older
     * serialized forms should be refused.
     */
    private static final long serialVersionUID = 1893379671716835150L;

    public int convertType; // 转化类型
    public String convertValue; // 转化标识
    public String id; // 潜客id
    public String name; // 用户姓名
    public int sex; // 性别
    public String phone1; // 手机号1
    public int phone1Type; // 手机号1类型
    public String phone2; // 手机号2
    public int phone2Type; // 手机号2类型
    public String phone3; // 手机号3
    public int phone3Type; // 手机号3类型
    public int delSourceFirst; // 一级委托来源id
    public int delSourceSecond; // 二级委托来源id
    public String tags;
    public String remark; // 备注

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
