/*
 * Serializable set of a house's maintenance details, including payment, fitment, deed and purchase
 * data, image lists and remarks. HouseDetailInfoVo keeps it as maintainInfo and parcels it as one
 * serialized object. Boxed fields can be null, so an absent value stays distinct from zero or
 * false.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class MaintainInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String paymentMode;
    public String houseHold;
    public String fitment;
    public Long registTime;
    public String state;
    public Boolean isUnique;
    public String paymentType;
    public String guarantyInfo;
    public Long deedTime;
    public String houseUsage;

    public String rentDeadline;
    public String rentType;
    
    public Integer guidePrice;
    public List<String> registerImgs;
    public Float originalPrice;
    public List<String> deedImgs;
    public String marryState;
    public String reason;
    public List<String> purchaseImgs;
    public Boolean isLimitBuy;
    public Long purchaseTime;
    
    //该房源最新实勘时间 String 类型
    public String lookTime;
    
    public Boolean isSharing; 
    public String specialMention;
    
    public String specialRemark;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
