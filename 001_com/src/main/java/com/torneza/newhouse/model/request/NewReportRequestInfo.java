/*
 * Report filing request with customer, contact, project and arrival data; the strings start null
 * and arriveTime starts at 0.
 */
package com.torneza.newhouse.model.request;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 报备请求
 */

public class NewReportRequestInfo implements Serializable {

    public String customerId;
    public String phone;
    public String channelId;
    public String cooperationIds;           //合作人融合ids
    public String projectId;
    public String buildType;
    public String resblockId;
    public long arriveTime;
    public String remark;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
