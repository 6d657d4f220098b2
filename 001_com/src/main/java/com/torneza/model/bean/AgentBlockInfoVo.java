/*
 * Holds a blocked agent's display name and ucId as plain public fields, with no logic.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class AgentBlockInfoVo {
    public String name; // TA的名字
    public String blockedUcId; // 当前账号拉黑的经纪人的 ucId

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
