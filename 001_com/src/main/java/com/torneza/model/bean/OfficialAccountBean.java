/*
 * Serializable holder for two lists of official accounts, subscribed and system; with no explicit
 * serialVersionUID, Java computes one from the class shape.
 */
package com.torneza.model.bean;

import com.torneza.im.ui.newim.model.OfficialAccount;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 新消息中心人员官方号
 */

public class OfficialAccountBean implements Serializable {
    public List<OfficialAccount> subscribeAccount;
    public List<OfficialAccount> systemAccount;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
