/*
 * Serializable phone details. Per the comments, type chooses whether phoneToken or phone holds the
 * value. Nothing here enforces that.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class PhoneInfoVo implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;

    /**
     * 0：普通电话；1：特服电话
     */
    public int type;

    /**
     * 号码上传中心编号（type==1 是phoneToken有值;type==0 是phoneToken为空）
     */
    public String phoneToken;

    /**
     *手机号 (type==1 是phone无值;type==0 是phone有值)
     */
    public String phone;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
