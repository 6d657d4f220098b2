/*
 * Carries a route's management data: an overview of totals and ranks, a detail holding group rows,
 * and row types for areas, agents and achievements. filterData rewrites overview fields in place,
 * putting placeholders in empty fields and building rank from store_rank and store_total_count.
 * Anything that reads the overview before filterData runs therefore sees the raw values.
 * AgentAchievements rows feed a horizontal bar chart and sort by achievement, largest first.
 */
package com.torneza.newlink.manager.model.response;

import android.support.annotation.ColorInt;
import android.support.annotation.Keep;

import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.BaseAgentInfo;
import com.torneza.newlink.libcore.util.PriceUtil;
import com.torneza.newlink.libcore.view.hbar.HBarDataSet;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;

import java.io.Serializable;
import java.util.List;

@Keep
public class ManageRouteResponse implements Serializable {
    private static final long serialVersionUID = -5084976377565958359L;

    public Overview overview;
    public RouteDetail detail;

    /**
     * Per-area row with every count kept as a raw string; filterData fills no placeholders here.
     */
    @Keep
    public static class RouteAreaDetailList implements Serializable {
        private static final long serialVersionUID = 4141971836850247745L;
        public String name;
        public String code;
        public String claimed_count;
        public String valid_claimed_count;
        public String new_customer_count;
        public String cooperation_count;
        public String visit_count;
        public String company_visit_count;
        public String subscribe_count;
        public String achievements; //成交额,单位元
        public String valid_private_count;

    }

    /**
     * Per-agent counts as strings on top of BaseAgentInfo; the status number and its text arrive
     * separately and are not checked against each other.
     */
    @Keep
    public static class AgentDetailList extends BaseAgentInfo {
        private static final long serialVersionUID = -1900763913251535263L;
        /**
         * 顾问状态 1 在职 2 停职 3 离职
         */
        public int agent_status;
        /**
         * 状态标签，在职，停职，离职
         */
        public String agent_status_text;

        public String claimed_count;
        public String valid_claimed_count;
        public String new_customer_count;
        public String cooperation_count;
        public String visit_count;
        public String company_visit_count;
        public String subscribe_count;
        public String valid_private_count;
    }

    /**
     * Row type of RouteDetail.list; like the other row types, its values are left alone by
     * filterData.
     */
    @Keep
    public static class GroupDetail implements Serializable {
        private static final long serialVersionUID = 5571993075612768030L;
        public String name;
        public String code;
        public String member_count;
        public String claimed_count;
        public String valid_claimed_count;
        public String new_customer_count;
        public String cooperation_count;
        public String visit_count;
        public String company_visit_count;
        public String subscribe_count;//签约数
        public String valid_new_customer_count;
        public String achievements; //成交额,单位元
    }

    @Keep
    public static class RouteDetail implements Serializable {
        public List<GroupDetail> list;
        public int link_type;//公司1 大区2
        public String org_name;//当前组织架构的名称
        public String sub_org_count;//子组织架构数量
        public String sub_org_type_text;//小组1 大区2 公司3
    }

    @Keep
    public static class Overview implements Serializable {
        private static final long serialVersionUID = -7254307141995407699L;
        public String achievements; //成交额,单位元
        /**
         * filterData always overwrites this, either with store_rank/store_total_count or with
         * NULL_STR.
         */
        public String rank;
        public String store_rank;//路线排名
        public String store_total_count;//门店排名总数
        public String new_customer_count;
        public String repeat_customer_count;
        public String valid_claimed_count;//有效认领量
        public String cooperation_count;//报备量
        public String visit_count;//到访
        public String company_visit_count;//带看量
        public String claimed_count;//认领量
        public String subscribe_count;//签约数
        public String champion_achievements; //组内冠军成交额,单位元
        public String guide_visits_count;//引导到访
        public boolean detail_accessible;
        public String valid_new_customer_count;
        public String previous_period_achievement;//同比增长
        public String last_month_achievements;//上月成交量
        public String subscribe_other_group_coo;//异组协作签约数
    }

    @Keep
    public static class AgentAchievements extends HBarDataSet implements Comparable<AgentAchievements> {
        public String group_name;//门店或小组名称
        public String achievements;//成交额,单位元
        @ColorInt
        public int color;//颜色
        public float percent;

        /**
         * Orders by descending achievement. If this is "500" and info is "800", the result is 1,
         * so sorting puts the larger value first. A null info returns -1, placing this before it.
         * Each comparison parses both strings with SafeParseUtil.parseFloat.
         */
        public int compareTo(AgentAchievements info) {
            if (info == null)
                return -1;
            if (SafeParseUtil.parseFloat(info.achievements) > SafeParseUtil.parseFloat(achievements)) {
                return 1;
            } else if (SafeParseUtil.parseFloat(info.achievements) < SafeParseUtil.parseFloat(achievements)) {
                return -1;
            } else {
                return 0;
            }
        }

        /**
         * Null or empty achievements give an empty string. Otherwise the value is parsed to a
         * double and formatted by PriceUtil.formatBigPrice with the context from LibConfig.
         */
        public String getFormtedAchievement() {
            return StringUtil.isEmpty(achievements) ? "" : PriceUtil.formatBigPrice(LibConfig.getContext(), SafeParseUtil.parseDouble(achievements));
        }

        @Override
        public String getTitle() {
            return StringUtil.trim(group_name);
        }

        @Override
        public String getValueText() {
            // The bar's value label reuses the formatted achievement, so an empty achievement
            // yields an empty string here.
            return getFormtedAchievement();
        }

        @Override
        public float getPercent() {
            return percent;
        }

        @Override
        public int getColor() {
            return color;
        }
    }

    /**
     * Placeholder with spaces around the dashes; ManagerDealDataResponse uses "--" without spaces.
     */
    private static final String NULL_STR = " -- ";

    /**
     * Does nothing when overview is null, and never touches detail.
     */
    public void filterData() {
        if (overview == null) {
            return;
        }
        //业绩
        if (StringUtil.isEmpty(overview.achievements)) {
            // Achievements is the only field with its own placeholder text instead of NULL_STR; a
            // non-empty value goes through StringUtil.trimPointer.
            overview.achievements = "暂无数据";
        } else {
            overview.achievements = StringUtil.trimPointer(overview.achievements);
        }
        //上月成交额
        if (StringUtil.isEmpty(overview.last_month_achievements)) {
            overview.last_month_achievements = NULL_STR;
        }
        //路线排名
        if (StringUtil.isNotEmpty(overview.store_rank) && StringUtil.isNotEmpty(overview.store_total_count)) {
            // Rank is rebuilt on every call: store_rank "3" and store_total_count "12" give
            // "3/12". If either is empty, rank becomes NULL_STR whatever the server sent.
            overview.rank = overview.store_rank + "/" + overview.store_total_count;
        } else {
            overview.rank = NULL_STR;
        }
        //冠军
        if (StringUtil.isEmpty(overview.champion_achievements)) {
            overview.champion_achievements = NULL_STR;
        }
        //新增
        if (StringUtil.isEmpty(overview.new_customer_count)) {
            overview.new_customer_count = NULL_STR;
        }
        //重复量
        if (StringUtil.isEmpty(overview.repeat_customer_count)) {
            overview.repeat_customer_count = NULL_STR;
        }
        //到访量
        if (StringUtil.isEmpty(overview.visit_count)) {
            overview.visit_count = NULL_STR;
        }
        //引导到访量
        if (StringUtil.isEmpty(overview.guide_visits_count)) {
            overview.guide_visits_count = NULL_STR;
        }
        //签约量
        if (StringUtil.isEmpty(overview.subscribe_count)) {
            overview.subscribe_count = NULL_STR;
        }
        //异组协作签约数
        if (StringUtil.isEmpty(overview.subscribe_other_group_coo)) {
            // Fields with no check here, such as claimed_count or cooperation_count, keep whatever
            // the response held, including null.
            overview.subscribe_other_group_coo = NULL_STR;
        }
    }
}
