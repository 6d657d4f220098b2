/*
 * Serializable recommendation block. self holds the current property and list holds similar ones,
 * with tips, a feedback link and a source alongside.
 */
package com.torneza.newlink.ui.house.model;

import java.io.Serializable;
import java.util.List;

public class NewHouseRecommendResblockInfo implements Serializable {

    private static final long serialVersionUID = -8156147389363959601L;
    public String tips;
    public String feedbackUrl;
    public String source;

    /**
     * Uses the same item type as list, so the current property and its recommendations share one
     * set of fields.
     */
    public ResblockRecommendationItem self;

    public List<ResblockRecommendationItem> list;

    /**
     * Each item holds similarity as an int and ranking, price, area and distance as strings. isNew
     * is a primitive flag, false when unset.
     */
    public static class ResblockRecommendationItem implements Serializable {

        private static final long serialVersionUID = -2920989680498758644L;

        /**
         * 楼盘id
         */
        public String id;

        /**
         * 相似度
         */
        public int similarity;

        /**
         * 楼盘名
         */
        public String resblockName;

        /**
         * 物业类型
         */
        public String propertyType;

        /**
         * 楼盘面积
         */
        public String area;

        /**
         * 均价
         */
        public String price;

        /**
         * 排名
         */
        public String ranking;

        /**
         * 经纬度组成的距离
         */
        public String distance;

        /**
         * 区位码
         */
        public String areaType;

        /**
         * 项目id
         */
        public String projectId;

        /**
         * 标签
         */
        public List<String> highlights;

        /**
         * 是否为新
         */
        public boolean isNew;
    }
}
