package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * No serialVersionUID, so any field change alters the computed UID.
 */
public class LinkmanInfoVo implements Serializable {
    public Integer linkmanSex; // 性别：1.男；2.女
    public String linkmanName;// 姓名
    public PhoneInfoVo linkmanPhone;// 联系电话

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
