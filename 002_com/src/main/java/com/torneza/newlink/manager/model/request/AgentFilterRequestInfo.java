/*
 * Request parameters for an agent filter query: an inherited time range and type, agent and group
 * search keys, and paging where limit defaults to 20 and offset stays null until set.
 */
package com.torneza.newlink.manager.model.request;

import android.support.annotation.Nullable;

import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;

public class AgentFilterRequestInfo extends TimeRequestInfo {
    private static final long serialVersionUID = 2816385049048895911L;

    public String searchAgentId;
    public String searchGroupCode;

    public Integer limit = 20;
    public Integer offset;

    public AgentFilterRequestInfo() {}
    
    public AgentFilterRequestInfo(long startDate, long endDate, String type){
    	this.startDate = startDate;
    	this.endDate = endDate;
    	this.type = type;
    }

    /**
     * Copies only startDate, endDate and type from info; a null info leaves every field as it was.
     */
    public void trans(@Nullable TimeRequestInfo info) {
        if (info == null) {
            return;
        }
        this.startDate = info.startDate;
        this.endDate = info.endDate;
        this.type = info.type;
    }

}
