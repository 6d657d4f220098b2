/*
 * Paged list of performance records, extending ListVo typed on PerformanceBean and adding a card
 * type, a help-declare entry, a permission flag and a tab list. Each PerformanceBean carries one
 * deal, its split across agents and the permissions for that record. TabListBean adapts a tab
 * entry to TabBarLayout.TabDataSet, so the tab bar can read the title, count and value straight
 * from the response.
 */
package com.torneza.newlink.ui.agent.model;

import android.support.annotation.Keep;

import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.ui.agent.performance.TabBarLayout;

import java.util.List;

/**
 * 功    能：业绩结果
 */
@Keep
public class PerformanceResult extends ListVo<PerformanceResult.PerformanceBean> {

    public int cardType;

    /**
     * performanceDistributionInfo : [{"agentId":"1234","agentName":"张三","agentRole":"主管","performance":"1000","orgName":"上海三部","agentLevel":"A","performanceScale":"20%"}]
     * isSeparate : 1
     * time : 2018-01
     * performanceId : 92582
     * remark : 备注信息
     * dealInfo : {"customerName":"成交客户名称","propertyType":"物业类型","dealRoom":"成交房产","cityName":"城市名称","resblockName":"小区名","dealDate":"成交日期","dealPriceText":"成交价30.5万","declareVoucherList":[]}
     * dealStatusText : 成交状态
     * balancePerformance : 1000.00
     * newhousePerformance : 0.00
     * secondhandPerformance : 0.00
     * declarePermission : 1
     * rejectReason : 驳回原因：有效期届满，已自动驳回
     */
    @Keep
    public static class PerformanceBean {

        public boolean isSeparate;
        public String time;
        public String performanceId;
        public String remark;
        public DealInfoBean dealInfo;
        public String dealStatusText;
        public String balancePerformance;
        public String newhousePerformance;
        public String secondhandPerformance;
        public boolean declarePermission;
        public String rejectReason;
        public boolean auditPermission;
        //成交业绩  或  关闭业绩
        public String dealChannelInfoTitle;
        public String dealChannelInfoValue;
        /**
         * Holds one entry per agent sharing this record, with role, amount and share kept as
         * display strings such as "20%".
         */
        public List<PerformanceDistributionInfoBean> performanceDistributionInfo;

        /**
         * These flags are not transient, so Gson fills them when the response has them; otherwise
         * they start false.
         */
        public boolean isAgentOpen;

        public boolean isDealOpen;

        public String mainAgentName;
        public String prompt;

        @Keep
        public static class DealInfoBean {
            public String customerName;
            public String propertyType;
            public String dealRoom;
            public String cityName;
            public String resblockName;
            public String dealDate;
            public String dealPriceText;
            public List<String> declareVoucherList;
            public String dealDateTitleText;//成交日期
            public String customerId;
            public boolean customerDetailAccessible;//是否可点击查看客户
        }

        @Keep
        public static class PerformanceDistributionInfoBean {
            public String agentId;
            public String agentName;
            public String agentRole;
            public String performance;
            public String orgName;
            public String agentLevel;
            public String performanceScale;
        }
    }

    /**
     * HelpDeclareBean and TabListBean are also used by PerformanceFinishedBean, so changing either
     * one changes both responses.
     */
    public HelpDeclareBean helpDeclare;

    public boolean helpDeclarePermission;

    public List<TabListBean> tabList;

    @Keep
    public static class HelpDeclareBean {
        public String code;
        public String text;
        public int count;
    }

    /**
     * Lets each tab from the response be handed to TabBarLayout directly: text becomes the title
     * and code becomes the value.
     */
    @Keep
    public static class TabListBean implements TabBarLayout.TabDataSet {

        public String text;
        public String code;
        public int count;

        @Override
        public String getTitle() {
            return this.text;
        }

        /**
         * count is an int but the tab bar takes text, so String.valueOf turns a count of 3 into
         * "3".
         */
        @Override
        public String getCount() {
            return String.valueOf(this.count);
        }

        @Override
        public String getValue() {
            return this.code;
        }
    }
}
