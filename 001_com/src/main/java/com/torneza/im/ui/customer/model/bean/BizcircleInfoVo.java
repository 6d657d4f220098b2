/*
 * Serializable business-circle entry with a numeric id, a name and two spelling strings; its
 * serialVersionUID is the same value used by several other beans here.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class BizcircleInfoVo implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;

    /**
     * 商圈名称
     */
    public String name;

    /**
     * 商圈拼音
     */
    public String fullSpell;

    public int id;

    /**
     * 商圈拼音简写
     */
    public String position;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
