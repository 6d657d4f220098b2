/*
 * Holds the points-rank response: agent info, a start and end period, a list of named ranks, and
 * two lists of statistics bars. BarBean extends HBarDataSet, so each entry can be handed to the
 * horizontal bar view, supplying its title, value text, percent and color from its own fields.
 * RankBean and BarBean compare by id alone.
 */
package com.torneza.newlink.operation.model.bean;

import android.graphics.Color;

import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.view.hbar.HBarDataSet;
import com.torneza.newlink.operation.R;
import com.cydetec.common.ui.utils.UIUtil;

import java.util.List;

public class IntegralRankBean {


    /**
     * id : 9999999999
     * period : {"startDate":"2018-04","endDate":"2018-05"}
     * rank : [{"id":1,"name":"在职排名","value":1},{"id":2,"name":"公司排名","value":255},{"id":3,"name":"部门排名","value":23},{"id":4,"name":"城市排名","value":1234}]
     * statistics : {"withBar":[{"id":1,"name":"备注带看","value":"15","unit":"/300","percent":0.2,"color":"#f00","color_2":"#f00"},{"id":2,"name":"备注带看2","value":"15","unit":"/300","percent":0.2,"color":"#000","color_2":"#000"}],"withoutBar":[{"id":3,"name":"成交","value":"110","unit":"套","color":"#f00"}]}
     */

    public String id;
    public AgentInfoBean agentInfo;
    public PeriodBean period;
    public List<RankBean> rank;
    public StatisticsBean statistics;

    public static class AgentInfoBean {
        public String name;
        public String avatar;
        public String orgName;
        public String positionName;
    }

    public static class PeriodBean {
        /**
         * startDate : 2018-04
         * endDate : 2018-05
         */

        public String startDate;
        public String endDate;
    }

    public static class RankBean {
        /**
         * id : 1
         * name : 在职排名
         * value : 1
         */
        public int id;
        public String name;
        public int value;

        /**
         * Equality ignores name and value: two ranks with id 2 are equal even if their values
         * differ. As a result, List.contains and indexOf match on id only.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof RankBean) {
                RankBean bean = (RankBean) obj;
                return id == bean.id;
            } else {
                return false;
            }
        }
    }

    public static class StatisticsBean {
        public List<BarBean> withBar;
        public List<BarBean> withoutBar;
    }

    public static class BarBean extends HBarDataSet {


        /**
         * id : 1
         * name : 备注带看
         * value : 15
         * unit : /300
         * percent : 0.2
         * color : #f00
         * color_2 : #f00
         */

        public int id;
        public String name;
        public String value;
        public String unit;
        public float percent;
        public String color_2;

        /**
         * Appends a separator, so the name "X" becomes "X · ".
         */
        @Override
        public String getTitle() {
            return name + " · ";
        }

        /**
         * Joins value and unit directly; for example, "15" and "/300" give "15/300".
         */
        @Override
        public String getValueText() {
            return value + unit;
        }

        @Override
        public float getPercent() {
            return percent;
        }

        /**
         * Reads color_2. Any parse failure, such as a null or malformed string, falls back to the
         * grey color_666666 resource, resolved through the library context.
         */
        @Override
        public int getColor() {
            int result;
            try {
                result = Color.parseColor(color_2);
            } catch (Exception e) {
                result = UIUtil.getColor(LibConfig.getContext(), R.color.color_666666);
            }
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            // Uses the same id-only rule as RankBean, so bars with equal ids match even when their
            // values or colors differ.
            if (obj instanceof BarBean) {
                BarBean barBean = (BarBean) obj;
                return id == barBean.id;
            } else {
                return false;
            }
        }
    }


}
