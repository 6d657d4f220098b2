/*
 * Holds one honor-board row and adapts it to IHonorItemView. Statistics index 0 feeds getLJBean
 * and index 1 feeds getAllBean. When an index is missing, an empty StatisticsBean is returned
 * instead.
 */
package com.torneza.newlink.operation.model.bean;

import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.operation.ui.integral.IHonorItemView;

import java.util.List;

public class HonorListBean implements IHonorItemView {

    /**
     * "id": 经纪人内网ID
     * "name": 姓名
     * "avatar": 头像
     * "gender": 性别：F-女，M-男
     * "orgName": 部门
     * "rank": 排名
     * "statistics": 积分的排名与数值
     * [
     * {"name": 分类标签, "value": 扩展名、后缀字符串如：100/275},
     * {"name": "总计", "value": 扩展名、后缀字符串}
     * ]
     */
    public String id;
    public String name;
    public String avatar;
    public String gender;
    public String orgName;
    public int rank;
    public List<StatisticsBean> statistics;

    @Override
    public String getAvatar() {
        return PhotoUtils.getRealImgUrl(avatar, PhotoUtils.ImageType.AGENTAVATAR);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isFemale() {
        // Only an exact "F" counts as female; null, "M" or a lowercase "f" all return false.
        return "F".equals(gender);
    }

    @Override
    public int getRank() {
        return rank;
    }

    @Override
    public String getOrgName() {
        return orgName;
    }

    /**
     * With a one-element statistics list, getLJBean returns that element, while getAllBean returns
     * a new bean whose name and value are null. Callers never get a null bean, but they may get
     * null fields.
     */
    @Override
    public StatisticsBean getLJBean() {
        if (statistics != null && statistics.size() > 0) {
            return statistics.get(0);
        }
        return new StatisticsBean();
    }

    @Override
    public StatisticsBean getAllBean() {
        if (statistics != null && statistics.size() > 1) {
            return statistics.get(1);
        }
        return new StatisticsBean();
    }

    /**
     * AgentConfig decides from the id whether this row is the current agent; no flag in the data
     * is used.
     */
    @Override
    public boolean isSelf() {
        return AgentConfig.isSelf(id);
    }

    public static class StatisticsBean {
        /**
         * name : 成交
         * value : 5
         */
        public String name;
        public String value;
    }
}
