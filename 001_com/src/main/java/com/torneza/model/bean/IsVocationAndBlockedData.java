/*
 * Response pair holding an optional vacation reminder and a blocked flag.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;
import com.torneza.im.ui.newim.model.RetDataStatueVo;

public class IsVocationAndBlockedData {

    /**
     * 休假提醒信息,为null时不提醒休假
     */
    public RetDataStatueVo vocationNotifyVo;

    /**
     * Primitive boolean, so it is false when the response omits it.
     */
    public boolean blocked;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
