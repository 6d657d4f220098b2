package com.torneza.newlink.manager.model.bean;

import java.io.Serializable;

/**
 * One subscription (a signed purchase) of the period: its project, customer, agent, time and
 * amount.
 */
public class SubscribeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String resblock_name;
    public String customer_name;
    public String agent_name;
    public String subscribe_time;
    public String achievements;
}
