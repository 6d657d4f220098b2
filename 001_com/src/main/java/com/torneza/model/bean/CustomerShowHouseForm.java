/*
 * Parameters for feedback on a house viewing, as public int and string fields. No field is
 * checked; callers set whatever values the receiving side expects.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 客户带看反馈参数
 */
public class CustomerShowHouseForm implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The ints 1 and 0 offered as flag values. The flag fields below are plain ints, so nothing
     * limits them to these two.
     */
    public static final int ACCOMPANY = 1;
    public static final int DIS_ACCOMPANY = 0;

    /**
     * 是否业主陪同
     */
    public int isOwnerAccompany;

    /**
     * 是否业主可带看
     */
    public int isOwnerVisible;

    /**
     * 业主ID
     */
    public String ownerUid;

    /**
     * 房源编号
     */
    public String houseCode;

    /**
     * 房源类型
     */
    public int houseType;

    /**
     * 带看反馈
     */
    public int feedbackType;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
