/*
 * Pairs a permission flag with the tab it applies to. tabLocation holds a tab name such as
 * WAIT_TAB as a String, so comparisons need equals.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * Function : 输入权限配置
 * <p>
 */

public class CustomerInputPermissionInfo implements Serializable {

    public static final String WAIT_TAB = "WAIT_TAB";
    public static final String ARRANGED_TAB = "ARRANGED_TAB";
    public static final String FINISH_TAB = "FINISH_TAB";

    /**
     * 是否有权限
     */
    public boolean permission;
    /**
     * Tab位置
     */
    public String tabLocation;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
