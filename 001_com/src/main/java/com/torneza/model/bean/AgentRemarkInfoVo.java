package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

/**
 * 标记首电备注
 */
public class AgentRemarkInfoVo {
    /**
     * Not Serializable, so it cannot be passed as a Serializable extra.
     */
    public String destUcId;
    public String remark;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
