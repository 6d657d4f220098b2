package com.torneza.newlink.manager.model.bean;

/**
 * A subscription of the route's list; the same record as the agent's own.
 */
public class SubscribeBean extends SubscribeInfo {
    private static final long serialVersionUID = 1L;
}
