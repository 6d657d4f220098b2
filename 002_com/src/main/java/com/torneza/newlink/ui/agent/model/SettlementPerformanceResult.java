/*
 * Monthly settlement summary with addition, deduction, deal count, month and performance, followed
 * by a per-agent breakdown.
 */
package com.torneza.newlink.ui.agent.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SettlementPerformanceResult {
    public String addition;
    public String deduction;
    public int dealCount;
    public String month;
    public String performance;

    /**
     * Each entry pairs a title and a name with that agent's performance, count, type and id.
     */
    public List<SettlementAgentBean> list;

    @Keep
    public static class SettlementAgentBean {

        public String title;
        public String name;
        public String performance;
        public int count;
        public String type;
        public String id;
    }
}
