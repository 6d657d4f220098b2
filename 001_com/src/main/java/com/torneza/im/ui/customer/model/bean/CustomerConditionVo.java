/*
 * A condition set made of a user list and a list of Long time values.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class CustomerConditionVo {

    // 用户搜索列表
    public List<Type> userList;

    // 时间搜索列表
    public List<Long> timeList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Non-static inner class, so each Type needs an enclosing CustomerConditionVo instance to be
     * created with new.
     */
    public class Type {
        public String id;
        public String name;
    }
}
