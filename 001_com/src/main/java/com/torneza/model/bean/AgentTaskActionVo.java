/*
 * Describes the action on a daily micro-task: a label, a URL to open and a logging key. It is
 * serialized with Java serialization under a fixed serialVersionUID.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * description 当日微任务、任务的action信息
 * <p>
 */
public class AgentTaskActionVo implements Serializable {
    private static final long serialVersionUID = -3466114226339846294L;

    public String actionName;   //行为名称
    public String actionUrl;    //行为跳转url
    public String actionLogKey; // 埋点key

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
