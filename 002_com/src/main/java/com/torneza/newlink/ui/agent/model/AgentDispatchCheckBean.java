/*
 * Holds the result of a dispatch-requirement check: a status code plus a message.
 */
package com.torneza.newlink.ui.agent.model;

/**
 * 功    能：派单需求判断
 */
public class AgentDispatchCheckBean {

    public int status;
    public String msg;
}
