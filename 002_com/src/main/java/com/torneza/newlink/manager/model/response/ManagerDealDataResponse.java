/*
 * Carries deal data for a manager view: overview totals plus left and right org sections. Each
 * section is a titled list of units, and each unit groups bar rows. ManagerBean rows supply a
 * title, value text, fraction and color to a horizontal bar chart. filterData puts "--" into empty
 * overview values in place.
 */
package com.torneza.newlink.manager.model.response;

import android.text.TextUtils;

import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.view.hbar.HBarDataSet;
import com.torneza.newlink.libcore.view.hbar.HBarHandler;
import com.torneza.newlink.manager.R;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;

import java.io.Serializable;
import java.util.List;

public class ManagerDealDataResponse implements Serializable{
    private static final long serialVersionUID = -6858444575272494438L;

    public OverviewBean overview;
    public OrgData left;
    public OrgData right;

    public static final String NULL_STR = "--";

    public static class ManagerBean extends HBarDataSet implements Serializable {

        private static final long serialVersionUID = 7072141238192832778L;

        public String name;

        public float percent;
        public String value;
        public String unit;
        public boolean is_max;
        public boolean is_min;
        public boolean is_self;
        public boolean is_Area;
        public String code;
        public int agent_status;
        public String agent_status_text;


        @Override
        public String getTitle() {
            return name == null ? "" : name;
        }

        @Override
        public int getAgentStatus() {
            return agent_status;
        }

        @Override
        public String getAgentStatusText() {
            return agent_status_text;
        }

        @Override
        public String getValueText() {
            // Value and unit are joined with no separator, so value "12" and unit "%" give "12%";
            // a null value yields an empty string.
            return value == null ? "" : value + unit;
        }

        @Override
        public float getPercent() {
            // Divides by 100, so a percent of 45 becomes 0.45 for the bar.
            return percent / 100;
        }

        @Override
        public int getColor() {
            // At agent level 2, an area row is colored only by is_self: the viewer's own row gets
            // color_bar_max and every other row gets color_bar_normal, ignoring is_max and is_min.
            // All other rows get their color from HBarHandler.getBarColor(is_max, is_min).
            if (AgentConfig.getAgentLevel() == 2 && is_Area) {
                return is_self ? UIUtil.getColor(LibConfig.getContext(), R.color.color_bar_max)
                        : UIUtil.getColor(LibConfig.getContext(), R.color.color_bar_normal);
            } else {
                return HBarHandler.getBarColor(is_max, is_min);
            }
        }
    }

    /**
     * Groups bar rows under one title and unit; this unit is separate from each row's own unit,
     * which getValueText uses.
     */
    public static class ManagerBeanunit implements Serializable {

        private static final long serialVersionUID = 8523923286682753760L;

        public String title;
        public String unit;
        public List<ManagerBean> list;
    }

    public static class OverviewBean implements Serializable{

        private static final long serialVersionUID = -3864118503634580280L;

        public String achievements;
        public String last_unit_achievements;
        public String deal;
        public String visit_deal_ratio;
        public String last_unit_deal;
    }

    public static class OrgData implements Serializable{
        private static final long serialVersionUID = 8482410976165794760L;
        public String title;
        public List<ManagerBeanunit> list;
    }

    public void filterData() {
        // With no overview nothing is replaced; left and right are never touched.
        if (overview == null) {
            return;
        }
        // Each value runs through StringUtil.trim before the empty check, so a value that trim
        // reduces to empty also becomes NULL_STR; visit_deal_ratio is left as received.
        if (TextUtils.isEmpty(StringUtil.trim(overview.achievements))) {
            overview.achievements = NULL_STR;
        }
        if (TextUtils.isEmpty(StringUtil.trim(overview.last_unit_achievements))) {
            overview.last_unit_achievements = NULL_STR;
        }
        if (TextUtils.isEmpty(StringUtil.trim(overview.deal))) {
            overview.deal = NULL_STR;
        }
        if (TextUtils.isEmpty(StringUtil.trim(overview.last_unit_deal))) {
            overview.last_unit_deal = NULL_STR;
        }
    }
}
