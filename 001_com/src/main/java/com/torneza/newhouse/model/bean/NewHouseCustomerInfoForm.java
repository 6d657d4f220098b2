/*
 * Collects the fields of a new-house customer form: identity, phones, recommendation source,
 * intention, backup contact, tags, delegate levels, purchase range, household details and a list
 * of demand forms. copy takes the profile values from another form, and toString prints them.
 */
package com.torneza.newhouse.model.bean;

import com.torneza.im.ui.customer.model.bean.PhoneForm;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseCustomerInfoForm implements Serializable {
    private static final long serialVersionUID = 1L;

    public String customerId;
    public String recommendId;                          // 推荐楼盘Id
    public int recommendType;                          // 推荐类型:访客通（1）还是公客推荐（2）
    public String name;                                 // 客户姓名
    public int sex;                                     // 客户姓别
    public List<PhoneForm> phone;                       // 客户手机号
    public int intention;                               // 客户意向等级
    public String backName;                             // 备用联系人姓名
    public int backSex;                                 // 备用联系人姓别
    public String backPhone;                            // 备用联系人手机号
    public List<String> sysTags;                      // 系统标签
    public List<String> customTags;                   // 自定义标签
    public String delegateFirstLevel;                   // 委托一层
    public String delegateSecondLevel;                  // 委托二层
    /**
     * This and the four int fields below start at -1 rather than 0, so a field that is never set
     * reads -1 and can be told apart from an entered 0.
     */
    public int minAvailablePurchase = -1;
    public int maxAvailablePurchase = -1;
    public int haveRoomNum = -1;                                    // 拥有物业数量
    public int maritalStatus = -1;                                  // 客户婚姻状况
    public int checkinPersonCount  = -1;                            // 入住人数
    public ArrayList<NewHouseCustomerDemandForm> customerDemandList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies the personal and profile fields from data. customerId, recommendId, recommendType and
     * customerDemandList are left alone and keep this form's values. The lists phone, sysTags and
     * customTags are shared by reference rather than duplicated, so later changes to data.phone
     * also show through this.phone. data must not be null.
     */
    public void copy(NewHouseCustomerInfoForm data) {
        this.name = data.name;
        this.sex = data.sex;
        this.phone = data.phone;
        this.backName = data.backName;
        this.backSex = data.backSex;
        this.backPhone = data.backPhone;
        this.delegateFirstLevel = data.delegateFirstLevel;
        this.delegateSecondLevel = data.delegateSecondLevel;
        this.sysTags = data.sysTags;
        this.customTags = data.customTags;
        this.intention = data.intention;
        this.minAvailablePurchase = data.minAvailablePurchase;
        this.maxAvailablePurchase = data.maxAvailablePurchase;
        this.haveRoomNum = data.haveRoomNum;
        this.maritalStatus = data.maritalStatus;
        this.checkinPersonCount = data.checkinPersonCount;
    }

    /**
     * Covers every field that copy copies, plus customerDemandList, whose elements print through
     * NewHouseCustomerDemandForm.toString. customerId and the recommendation fields are left out.
     */
    @Override
    public String toString() {
        return "NewHouseCustomerInfoForm{" +
                "name='" + name + '\'' +
                ", sex=" + sex +
                ", phone=" + phone +
                ", backPhone='" + backPhone + '\'' +
                ", backName='" + backName + '\'' +
                ", backSex=" + backSex +
                ", delegateFirstLevel='" + delegateFirstLevel + '\'' +
                ", delegateSecondLevel='" + delegateSecondLevel + '\'' +
                ", sysTags=" + sysTags +
                ", customTags=" + customTags +
                ", intention=" + intention +
                ", minAvailablePurchase=" + minAvailablePurchase +
                ", maxAvailablePurchase=" + maxAvailablePurchase +
                ", haveRoomNum=" + haveRoomNum +
                ", maritalStatus=" + maritalStatus +
                ", checkinPersonCount=" + checkinPersonCount +
                ", customerDemandList=" + customerDemandList +
                '}';
    }
}
