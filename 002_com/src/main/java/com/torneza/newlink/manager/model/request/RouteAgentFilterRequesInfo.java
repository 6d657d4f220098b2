/*
 * Request parameters for a route agent filter query: an inherited time range and type, an
 * organization, an agent search key, a sort field and direction, and paging with limit defaulting
 * to 20.
 */
package com.torneza.newlink.manager.model.request;

import android.support.annotation.Nullable;

import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;

public class RouteAgentFilterRequesInfo extends TimeRequestInfo {
    public String orgCode;
    public Integer limit = 20;
    public Integer offset;
    public String sortField;
    public String sortType;
    public String searchAgentId;

    public void trans(@Nullable TimeRequestInfo info) {
        if (info == null) {
            return;
        }
        this.startDate = info.startDate;
        this.endDate = info.endDate;
        this.type = info.type;
    }

}
