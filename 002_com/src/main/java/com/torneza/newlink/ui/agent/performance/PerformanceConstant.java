package com.torneza.newlink.ui.agent.performance;

/**
 * Tab strings are sent as the "tab" query. The card ints are compared with the response's
 * cardType.
 */
public interface PerformanceConstant {

    /** 申报 */
    String DECLARE = "declare";
    /** 待处理 */
    String WAITING = "waiting";
    /** 审核中 */
    String AUDIT = "audit";
    /** 驳回 */
    String REJECT = "reject";
    /** 已完结, 业绩上报 */
    String FINISH = "finish";
    /** 通过 */
    String PASS = "pass";

    /** 角色: 经纪人 */
    int AGENT_CRAD = 0;
    /** 角色: 区域经理 */
    int SMANGER_CARD = 1;
    /** 角色: 渠道经理 */
    int CHANNEL_MANAGER_CARD = 2;
}
