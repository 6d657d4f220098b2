/*
 * Holds distinct startActivityForResult request codes, so onActivityResult can tell which screen
 * returned a result.
 */
package com.torneza.util;

import com.cydetec.nuwa.Hack;

/**
 * description :
 * 统一标识startactivityforResult
 *
 */
public class RequestCodeUtils {

    // 编辑 客户
    public static final int CODE_EDIT_CUSTOMER = 1;

    //任务中派盘任务==》填写带看情况==》编辑图片
    public static final int CODE_TASK_PAOPAN_SELECT_PIC = 2;

    //填写带看情况===>输入客户及拜访记录
    public static final int CODE_CUSTOMER_INPUT_VISIT = 3;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
