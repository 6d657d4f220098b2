/*
 * Holds one agent row as parsed from the filter endpoints and exposes it through
 * IRouteAgentFilterDataSet. getValue gives agent_id as the row's key, and the selection state is
 * read and written through is_select. The centre and right texts switch on mIsSeeSelect, which the
 * caller has to set before the row is shown.
 */
package com.torneza.newlink.manager.model.bean;

import com.torneza.newlink.libcore.ui.manager.IRouteAgentFilterDataSet;

/**
 * An agent of the route filter with the counts it is chosen by: visits and deals on the visit
 * filter, subscriptions and cooperations on the deal filter (mIsSeeSelect tells which).
 */
public class RouteAgentFilterBean implements IRouteAgentFilterDataSet {
    public String agent_id;
    public String agent_name;
    public int agent_status;
    public String agent_status_text;
    public String visit_count;
    public String deal_count;
    public String subscribe_count;
    public String cooperation_count;
    public boolean is_select;
    /**
     * Transient, so Java serialization skips it. A deserialized bean therefore comes back false,
     * which selects the subscription and cooperation counts.
     */
    public transient boolean mIsSeeSelect;

    public RouteAgentFilterBean(String agentId, String agentName, int agentStatus, String agentStatusText,
                                String visitCount, String dealCount, String subscribeCount,
                                String cooperationCount, boolean isSelect) {
        agent_id = agentId;
        agent_name = agentName;
        agent_status = agentStatus;
        agent_status_text = agentStatusText;
        visit_count = visitCount;
        deal_count = dealCount;
        subscribe_count = subscribeCount;
        cooperation_count = cooperationCount;
        is_select = isSelect;
    }

    @Override
    public String getValue() {
        return agent_id;
    }

    @Override
    public String getAgentText() {
        return agent_name;
    }

    @Override
    public String getAgentStatusText() {
        return agent_status_text;
    }

    @Override
    public String getCenterText() {
        // Example: with visit_count "12" and subscribe_count "3", the centre shows "12" when
        // mIsSeeSelect is true and "3" when it is false.
        return mIsSeeSelect ? visit_count : subscribe_count;
    }

    @Override
    public String getRightTitleText() {
        // Pairs with getCenterText: visits go with deals, and subscriptions go with cooperations.
        return mIsSeeSelect ? deal_count : cooperation_count;
    }

    @Override
    public int getAgentStatus() {
        return agent_status;
    }

    @Override
    public boolean isSelect() {
        return is_select;
    }

    @Override
    public void setSelect(boolean isSelect) {
        is_select = isSelect;
    }
}
