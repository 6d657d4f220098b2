/*
 * Records one person's completion of a micro-task: a name and a completion timestamp held as a
 * long. It is Serializable like the list that holds it in AgentTaskCompleteInfoVo.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * description 微任务完成人
 * <p>
 */
public class AgentTaskCompleteVo implements Serializable {
    private static final long serialVersionUID = 5841685728702903220L;
    /**
     * 完成人
     */
    public String userName;

    /**
     * 完成时间 时间戳
     */
    public long completeTimeStamp;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
