/*
 * Serializable display summary of one demand, with every value already a string except
 * checkinTime, a long that is 0 when unset. Its serialVersionUID equals those of CustomerInfoVo,
 * CustomerDemandForm and BizcircleInfoVo.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class CustomerDemandInfoVo implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;

    /**
     * 租赁类型
     */
    public String tenancy;

    /**
     * 支付方式
     */
    public String payment;

    /**
     * 区域和商圈信息
     */
    public String bizcircleInfo;

    /**
     * 朝向
     */
    public String face;

    /**
     * 装修情况
     */
    public String decoration;

    /**
     * 卧室
     */
    public String room;

    /**
     * 预期入住时间
     */
    public long checkinTime;

    /**
     * 面积
     */
    public String area;

    /**
     * 价格
     */
    public String price;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
