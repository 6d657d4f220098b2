/*
 * Serializable recommendation result: a list of recommended projects plus a feedback link, a
 * message and a source value.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;
import java.util.List;

public class CustomRecommendResblockInfo implements Serializable {
    private static final long serialVersionUID = 8387694905797684324L;

    /**
     * One recommended project, with price, building area, rank, integer percentages and a list of
     * reason strings.
     */
    public static class RecommendResblockItem implements Serializable{

        private static final long serialVersionUID = 6587313745390415275L;
        public String resblockName;
        public String avgPrice;
        public String id;// 楼盘ID
        public int demandPercent;// 需求满足率
        public int interestPercent;
        public String buildingArea;// 建面
        public String buildingType;
        public int total;// 推荐中的总人数
        public int rank;// 排名
        public int matchPercent;// 百分比
        public List<String> reasons;
        public String projectId;
        public boolean isNew;
    }

    public List<RecommendResblockItem> list;
    public String feedbackUrl;
    public String message;// 推荐中的文案提示
    public int source;
}
