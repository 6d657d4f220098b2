/*
 * Summarises who has finished a micro-task as a completion count plus per-person entries. Nothing
 * in the class ties totalCount to the size of completeInfo, so the two can differ.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * description 微任务完成信息
 * <p>
 */
public class AgentTaskCompleteInfoVo implements Serializable {
    private static final long serialVersionUID = 736112866349758276L;

    /**
     * 完成人数
     */
    public int totalCount;
    /**
     * 完成列表
     */
    public List<AgentTaskCompleteVo> completeInfo;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
