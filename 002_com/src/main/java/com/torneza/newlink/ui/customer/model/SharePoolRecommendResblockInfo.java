/*
 * Project recommendations: a message, an int source, a feedback URL and a list of items. Each item
 * holds demand, match and interest percentages as ints, area, price and type as strings, a new
 * flag, reasons, a total, name, ids and rank.
 */
package com.torneza.newlink.ui.customer.model;

import java.util.List;

public class SharePoolRecommendResblockInfo {
    public String message;
    public int source;
    public String feedbackUrl;
    public List<RecommendResblockItem> list;

    public static class RecommendResblockItem {
        public int demandPercent;
        public String buildingArea;
        public boolean isNew;
        public String buildingType;
        public List<String> reasons;
        public int total;
        public int matchPercent;
        public String avgPrice;
        public int interestPercent;
        public String resblockName;
        public String id;
        public String projectId;
        public int rank;
    }
}
