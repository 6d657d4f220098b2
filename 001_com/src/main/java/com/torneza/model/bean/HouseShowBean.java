/*
 * Describes one house showing: start and end times as nullable Long, house code and type, feedback
 * text and the agent involved.
 */
package com.torneza.model.bean;

import com.torneza.im.ui.self.model.AgentInfoVo;
import com.cydetec.nuwa.Hack;

public class HouseShowBean {
    public Long startTime;
    public Long endTime;
    public String houseCode;
    public String houseType;
    public String feedback;
    public AgentInfoVo agentInfo;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
