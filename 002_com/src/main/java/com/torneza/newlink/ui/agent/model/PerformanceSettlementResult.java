/*
 * Paged settlement records reusing PerformanceResult.PerformanceBean, with the month's additions,
 * deductions, deal count, total performance and card type.
 */
package com.torneza.newlink.ui.agent.model;

import com.torneza.newlink.libcore.model.response.ListVo;

public class PerformanceSettlementResult extends ListVo<PerformanceResult.PerformanceBean> {

    public String addition;
    public String deduction;
    public int dealCount;
    public String month;
    public String performance;
    public int cardType;

}
