/*
 * Holds request codes, each given a different value so the results of separate requests can be
 * told apart.
 */
package com.torneza.im.util;

import com.cydetec.nuwa.Hack;

public class RequestCodeUtils {
    public static final int CODE_EDIT_CUSTOMER = 0x1;
    public static final int CODE_TASK_PAOPAN_SELECT_PIC = 0x2;
    public static final int CODE_CUSTOMER_INPUT_VISIT = 0x3;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
