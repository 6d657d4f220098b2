/*
 * Plain serializable holder for report request values; every field is public and set directly, and
 * all are strings except the arrival time in arriveTime.
 */
package com.torneza.newlink.ui.work.model.request;

import java.io.Serializable;

public class ReportRequestInfo implements Serializable {
    public String resblockId;
    public String projectId;
    public String phone;
    public String remark;
    public String cooperationIds;
    public String customerId;
    public long arriveTime;
    public String buildType;
    public String channelId;
}
