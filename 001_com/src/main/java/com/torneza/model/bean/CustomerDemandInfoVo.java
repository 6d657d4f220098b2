/*
 * Display form of a demand with values already turned into text: price, room, tenancy, payment,
 * area, orientation, decoration and business circle, plus check-in time as a long.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class CustomerDemandInfoVo implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;

    public String price;//客户理想价格
    public String room;
    public String tenancy;
    public String payment;
    public String area;
    public String face;//楼层朝向
    public String decoration;//装修类型
    public String bizcircleInfo;//商圈
    public long checkinTime;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
