/*
 * Plain holder of the string fields sent to audit one good-news record.
 */
package com.torneza.newlink.ui.house.model.request;

/**
 * 功能：审核好消息
 */

public class NewHouseGoodNewsAuditRequest {
    public String business_id;
    public String agent_id;
    public String audit_type; // 1 通过 2 驳回
    public String reject_reason;
}
