/*
 * Serializable purchase-demand form kept as strings: location, budget and payment, room and area,
 * property and delivery types, decoration, orientation, and preferred projects.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 意向
 */
public class CustomerDemandInfo implements Serializable {
    private static final long serialVersionUID = -7617271694887883032L;
    public String position;
    public String advice;
    public String floor;
    public String payment;//付款方式
    public String downpayment;//首付
    public String allpayment;
    public String room;
    public String area;
    public String deliverType;//交付类型
    public String propertyType;
    public String purpose;
    public String decoration;
    public String orientation;
    public String checkInCount;
    public String remark;
    public List<BlockDetailBean> preferredResblockList;

    /**
     * A preferred project, identified by projectId and shown by name.
     */
    public static class BlockDetailBean implements Serializable {

        private static final long serialVersionUID = 7501639110176635288L;
        public String name;
        public String projectId;

    }
}
