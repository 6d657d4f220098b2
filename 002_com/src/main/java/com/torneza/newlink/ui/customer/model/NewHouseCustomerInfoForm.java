/*
 * A Serializable form for a new-house customer: identity, phones, backup contact, tags, intention,
 * purchase limits, demographic codes, demand forms, recommendation data and consultant fields.
 * Unset demographic codes hold -1, retired starts at 0, and phone starts as an empty list rather
 * than null. copy() pulls a subset of fields from another form, and toString prints a similar
 * subset.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新房新增客户
 */
public class NewHouseCustomerInfoForm implements Serializable {
    private static final long serialVersionUID = -8251429370414518460L;
    /**
     * 姓名
     */
    public String name;
    /**
     * 性别
     */
    public int sex;
    /**
     * 手机号
     */
    public List<PhoneForm> phone = new ArrayList<>();
    /**
     * 备份手机号
     */
    public String backPhone;
    /**
     * 推荐人姓名
     */
    public String backName;
    /**
     * 推荐人性别
     */
    public int backSex;
    /**
     * 系统标签
     */
    public List<String> sysTags;
    /**
     * 自定义标签
     */
    public List<String> customTags;
    /**
     * 意向度
     */
    public int intention;
    /**
     * 意向地区
     */
    public AddressInfo addressInfo;

    /**
     * 可使用购房资格最小值
     */
    public int minAvailablePurchase;

    /**
     * 可使用购房资格总数
     */
    public int maxAvailablePurchase;
    /**
     * 年龄
     */
    public int age = -1;

    /**
     * 成交历史
     * 0 无
     * 1 有
     */
    public int haveRoomNum = -1;

    /**
     * 房产情况
     * 0：无
     * 1：有
     */
    public int propertyStatus = -1;

    /**
     * 婚姻状况
     * 0：未婚
     * 1：已婚
     * 2：已婚未育
     * 3：离异
     * 4：丧偶
     */
    public int maritalStatus = -1;

    /**
     * 子女情况
     * 0：无
     * 1：有
     */
    public int childrenStatus = -1;

    /**
     * 退休状况
     * 0：未退休
     * 1：已退休
     */
    public int retired = 0;

    /**
     * 客户资质(多选)
     */
    public int qualification = -1;

    /**
     * 客户类型,0新客户 1独立老客户
     */
    public String customer_type;

    /**
     * 客户需求
     */
    public List<NewHouseCustomerDemandForm> customerDemandList;

    /**
     * Maps Integer keys to lists of Integer, the same shape as
     * NewHouseCustomerDemandBean.selectLocation.
     */
    public HashMap<Integer, List<Integer>> selectAdress;

    public String entrust_type;
    public String recommend_phone;

    public String share_type;

    public String remark;

    //============================以下为专业版新增===============================

    /**
     * 微信号
     */
    public String wechat;


    //============================以上为专业版新增===============================

    public int recommendType;

    public String recommendId;

    /**
     * 0 自然客户
     * 1 带看推荐
     * 2 到访
     * 3 到访未见
     * 4 案场访问
     */
    public String ext;


    public String typeText;

    /**
     * Copies only name, sex, phones, backup contact, tags, intention, purchase limits, haveRoomNum
     * and maritalStatus. age, propertyStatus, childrenStatus, demands, addressInfo and every other
     * field keep their current values. It throws NullPointerException if infoForm is null.
     */
    public void copy(NewHouseCustomerInfoForm infoForm) {
        name = infoForm.name;
        sex = infoForm.sex;
        // The phone and tag lists are shared by reference, so a later change to a list made
        // through either form shows in both.
        phone = infoForm.phone;
        backName = infoForm.backName;
        backSex = infoForm.backSex;
        backPhone = infoForm.backPhone;
        sysTags = infoForm.sysTags;
        customTags = infoForm.customTags;
        intention = infoForm.intention;
        minAvailablePurchase = infoForm.minAvailablePurchase;
        maxAvailablePurchase = infoForm.maxAvailablePurchase;
        haveRoomNum = infoForm.haveRoomNum;
        maritalStatus = infoForm.maritalStatus;
    }

    @Override
    public String toString() {
        // Omits age, the other status codes, addressInfo, wechat, remark and the recommendation
        // and consultant fields.
        return "NewHouseCustomerInfoForm{" +
                "name='" + name + '\'' +
                ", sex=" + sex +
                ", phone=" + phone +
                ", backPhone='" + backPhone + '\'' +
                ", backName='" + backName + '\'' +
                ", backSex=" + backSex +
                ", sysTags=" + sysTags +
                ", customTags=" + customTags +
                ", intention=" + intention +
                ", minAvailablePurchase=" + minAvailablePurchase +
                ", maxAvailablePurchase=" + maxAvailablePurchase +
                ", haveRoomNum=" + haveRoomNum +
                ", maritalStatus=" + maritalStatus +
                ", customerDemandList=" + customerDemandList +
                '}';
    }

    /**
     * 2012: 线上
     * 2013：E家
     * 2014：电话
     * 2008：首页
     * 2020：微信小程序
     */
    public String online_consultant_id;

    public OnlineConsultantInfo online_consultant_info;

    public String customerId;
}
