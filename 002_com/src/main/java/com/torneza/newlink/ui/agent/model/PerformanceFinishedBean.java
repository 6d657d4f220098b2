/*
 * Settled-performance page data: the acting role, the help-declare entry and tabs shared with
 * PerformanceResult, and a list of years, each holding month totals.
 */
package com.torneza.newlink.ui.agent.model;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 功    能：已结佣
 */
@Keep
public class PerformanceFinishedBean {

    public int actionType;// 1:  助理（帮助申报），2：经纪人本人

    public boolean helpDeclarePermission;

    public PerformanceResult.HelpDeclareBean helpDeclare;

    public List<PerformanceResult.TabListBean> tabList;

    public List<YearPerformanceBean> list;
    @Keep
    public static class YearPerformanceBean {

        public String year;
        public String performance;
        public List<MonthPerformanceBean> list;
        /**
         * Gson skips transient fields, so isOpen and actionType are never read from JSON; they
         * start at false and 0 and are set only by code.
         */
        public transient boolean isOpen;
        public transient int actionType;
    }
    @Keep
    public static class MonthPerformanceBean {

        public String month;
        public String performance;

        public int count;
    }
}
