/*
 * One remark with a long time, its text, and agent and manager names; is_self decides how those
 * two names are read.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;

public class NewHouseRemarkInfoVo implements Serializable {
    public long time;
    public String remark;

    public String agentName;
    public String managerName;

    /**
     * true，对应agentName为楼盘经纪人姓名，managerName为空
     * false，对应agentName为带看经纪人姓名，managerName为联动主管姓名
     */
    public boolean is_self;
}
