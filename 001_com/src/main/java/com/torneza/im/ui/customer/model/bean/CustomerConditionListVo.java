/*
 * Groups two condition sets, show and bookshow, with an int defaultItem that is 0 unless set.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

/**
 * 客户带看条件列表
 */
public class CustomerConditionListVo {

    public CustomerConditionVo show;

    public CustomerConditionVo bookshow;

    public int defaultItem;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
