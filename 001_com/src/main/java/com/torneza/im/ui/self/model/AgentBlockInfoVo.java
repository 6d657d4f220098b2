/*
 * Holds a name together with a blockedUcId string.
 */
package com.torneza.im.ui.self.model;

import com.cydetec.nuwa.Hack;

public class AgentBlockInfoVo {
    public String name;
    public String blockedUcId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
