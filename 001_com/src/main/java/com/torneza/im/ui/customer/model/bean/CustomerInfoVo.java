/*
 * Serializable summary of one customer in search results: identity, buy-or-rent type, servicing
 * and delegate times, broker name, linkman and phones, remark, show info, demand list, rating,
 * tags and several boolean flags. Booleans that are never assigned read false, and ints read 0.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 客户搜索出来的列表简要信息
 */
public class CustomerInfoVo implements Serializable {

    /**
     * Changing this value makes older serialized CustomerInfoVo streams fail to read with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6465237897027410019L;

    /**
     * id
     */
    public String id;

    /**
     * 姓名
     */
    public String name;

    /**
     * 买租类型
     */
    public int buyOrRent;

    /**
     * 维护有效期（时间毫秒）
     */
    public long servicingTime;

    /**
     * 委托有效期（时间毫秒）
     */
    public long delegateTime;

    /**
     * 经纪人名称（用于显示“来自共享客源”）
     */
    public String brokerName;

    /**
     * 用户id
     */
    public String uid;

    /**
     * 联系人（null即没有）
     */
    public LinkmanInfoVo linkmanInfoVo;

    /**
     * 电话（null即没有）
     */
    public List<PhoneInfoVo> phoneInfoList;

    /**
     * 备注信息
     */
    public RemarkInfoVo remarkInfo;

    /**
     * 客户带看信息
     */
    public CustomerShowInfoVo customerShowInfo;

    /**
     * 需求信息列表
     */
    public List<CustomerDemandInfoVo> demandInfoList;

    /**
     * 星级
     */
    public int rate;

    /**
     * 标签列表
     */
    public List<String> tags;

    /**
     * 是否关注
     */
    public boolean isAttention;


    /**
     * 解读信息
     */
    public UnscrambleVo unscrambleVo;

    /**
     * isLj 标识
     */
    public boolean isLj;

    /**
     * 是否是虚拟条数据
     */
    public boolean isNoData;

    /**
     * 探房红点标记
     */
    public boolean exploreHouseRedPoint;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; only the class-literal
        // reference to Hack remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
