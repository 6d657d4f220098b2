/*
 * Holds the option lists for a filter bar. Agents are exposed through IRouteAgentFilterDataSet,
 * and sort, duplicate and source options through FilterDataSet. Agent rows build their center and
 * right-hand texts from count strings, with "--" in place of any empty count. Each agent row also
 * keeps one selection flag, which two pairs of accessors read and write.
 */
package com.torneza.newlink.manager.model.response;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.torneza.newlink.libcore.ui.manager.IRouteAgentFilterDataSet;
import com.torneza.newlink.libcore.view.filterbar.FilterDataSet;

import java.util.List;

@Keep
public class IncreaseCusFilterResult {

    public List<AgentFilterInfo> agents;

    public List<FilterInfo> sort;

    public List<FilterInfo> duplicate;

    public List<FilterInfo> source;

    /**
     * Shared by the agent row getters, so a null or empty count shows as "--" instead of a blank.
     */
    private static String getValidString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "--";
        }
        return str;
    }

    @Keep
    public static class FilterInfo implements FilterDataSet {
        public String value;
        public String name;

        @Override
        public String getText() {
            return name;
        }

        @Override
        public String getValue() {
            return value;
        }

        /**
         * Returns null, so these options have no nested level under them.
         */
        @Override
        public List<? extends FilterDataSet> getSubDataSet() {
            return null;
        }
    }

    @Keep
    public static class AgentFilterInfo implements IRouteAgentFilterDataSet {
        public String agent_id;
        public String agent_name;
        public int agent_status;
        public String agent_status_text;
        public String new_count;
        public String valid_count;
        public String duplicated_count;

        public boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        @Override
        public String getAgentText() {
            return agent_name;
        }

        @Override
        public int getAgentStatus() {
            return agent_status;
        }

        @Override
        public String getAgentStatusText() {
            return agent_status_text;
        }

        /**
         * For example, new_count "5" and valid_count null give "5/--".
         */
        @Override
        public String getCenterText() {
            return getValidString(new_count) + "/" + getValidString(valid_count);
        }

        @Override
        public String getRightTitleText() {
            return getValidString(duplicated_count);
        }

        /**
         * Reads the same field as isSelected() and setSelected, so both accessor pairs always
         * agree.
         */
        @Override
        public boolean isSelect() {
            return isSelected;
        }

        @Override
        public void setSelect(boolean isSelect) {
            this.isSelected = isSelect;
        }

        @Override
        public String getValue() {
            return agent_id;
        }
    }
}
