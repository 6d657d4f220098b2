/*
 * A potential customer summary: creation time, name, id, remark, up to three phone numbers in
 * fixed fields, and tag names as strings.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 潜在客源
 */
public class PotentialVo implements Serializable {

    private static final long serialVersionUID = -8771347171846121850L;

    public long createTime; // 创建时间
    public String name; // 客源姓名
    public String id;
    public String remark; // 客源备注
    /**
     * The numbers sit in three separate fields rather than a list, so at most three can be held.
     */
    public String phone1; // 电话1
    public String phone2; // 电话2
    public String phone3; // 电话3
    public List<String> tags;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
