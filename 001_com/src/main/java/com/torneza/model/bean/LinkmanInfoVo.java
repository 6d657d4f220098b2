/*
 * Serializable contact person: name, phone details and sex code.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class LinkmanInfoVo implements Serializable {

    /**
     * 联系人姓名
     */
    public String linkmanName;

    /**
     * 联系人电话
     */
    public PhoneInfoVo linkmanPhone;

    /**
     * 联系人性别 1:男 0:女
     */
    public Integer linkmanSex;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
