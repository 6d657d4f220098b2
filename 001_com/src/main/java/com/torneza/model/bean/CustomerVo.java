/*
 * Serializable customer record: identity, rank, labels, contact, demands, delegation source codes
 * and phone list. The source codes come in pairs with their display names.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    /**
     * Primitive int, so it reads 0 when the JSON omits it.
     */
    public int sex;

    /**
     * 获取客户排名，0无称呼;1:Hot;2:A;3:B
     */
    public int willing;

    /**
     * 标签数组
     */
    public ArrayList<LabelVo> labels;

    /**
     * 自定义标签数组
     */
    public ArrayList<LabelVo> customLabels;

    /**
     * 联系人信息
     */
    public LinkmanInfoVo linkmanInfoVo;

    /**
     * 需求信息数组
     */
    public ArrayList<CustomerDemandForm> customerDemands;

    /**
     * 委托类型 1:租房，2:卖房，3:买房，4:租房卖房，5：租房买房，6:租房卖房买房
     */
    public Integer delegateType;
    /**
     * 一级来源
     */
    public Integer delSourceFirst;
    /**
     * 二级来源
     */
    public Integer delSourceSecond;
    /**
     * 一级来源名
     */
    public String delSourceFirstValue;
    /**
     * 二级来源名
     */
    public String delSourceSecondValue;
    /**
     * 电话列表
     */
    public ArrayList<PhoneForm> phoneList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
