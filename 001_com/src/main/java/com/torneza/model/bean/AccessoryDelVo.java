/*
 * Serializable holder of a single public boolean, ret, that reports the outcome of a file
 * deletion.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 收件文件删除返回
 */

public class AccessoryDelVo implements Serializable {
    public boolean ret;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
