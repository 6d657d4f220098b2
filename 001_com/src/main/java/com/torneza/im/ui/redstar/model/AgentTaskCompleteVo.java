/*
 * One serializable completion entry holding the user's name and the completion time as a long
 * timestamp.
 */
package com.torneza.im.ui.redstar.model;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class AgentTaskCompleteVo implements Serializable {
    private static final long serialVersionUID = 5841685728702903220L;
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String userName;
    public long completeTimeStamp;
}
