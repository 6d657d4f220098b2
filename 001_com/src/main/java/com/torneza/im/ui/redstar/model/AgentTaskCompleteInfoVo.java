/*
 * Serializable record of who completed a task: a total count plus a list of AgentTaskCompleteVo
 * entries, one per completion.
 */
package com.torneza.im.ui.redstar.model;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class AgentTaskCompleteInfoVo implements Serializable {
    private static final long serialVersionUID = 736112866349758276L;
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stored separately from completeInfo; nothing here ties it to the list's size.
     */
    public int totalCount;
    public List<AgentTaskCompleteVo> completeInfo;
}
