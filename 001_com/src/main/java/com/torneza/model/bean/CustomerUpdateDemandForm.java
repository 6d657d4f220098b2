/*
 * Submission parameters for updating a customer demand. It extends DemandTagItem with rent,
 * purchase, price, area, location and room criteria held in public fields.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 更新客源需求 提交 参数
 */
public class CustomerUpdateDemandForm extends DemandTagItem implements Serializable {
    /**
     * This fixed UID has to stay the same for instances serialized earlier to still deserialize.
     */
    private static final long serialVersionUID = -6465237897027410019L;

    /**
     * 租赁方式 0:整租;1:合租
     */
    public String tenancy;
    /**
     * 付款方式 1:月付;2:季付;3:半年付;4:年付
     */
    public String paymentType;

    /**
     * 朝向 数组，传Key 1:朝东;2:朝南;3:朝西;4:朝北
     */
    public ArrayList<String> orientation;

    /**
     * 备注
     */
    public String note;

    /**
     * 求购：面积最小值（90以下、90-120、120-150）
     */
    public int houseAreaLow;

    /**
     * 求购：面积最大值
     */
    public int houseAreaHigh;

    /**
     * 最低价格
     */
    public int expectedPriceLow;

    /**
     * 最高价格
     */
    public int expectedPriceHigh;

    /**
     * 行政区ID
     */
    public int districtId;

    /**
     * 客源类型 1-出租 3-出售
     */
    public int demandType;

    /**
     * 装修
     */
    public ArrayList<String> decoration;

    /**
     * 入住时间
     */
    public Long checkinTime;

    /**
     * 商圈
     */
    public ArrayList<Integer> businessArea;

    /**
     * 最少几居室
     */
    public String bedroomLow;

    /**
     * 最多几居室
     */
    public String bedroomHigh;

    /**
     * MapInfoVo id/name pairs for the district and the business areas, next to the bare ids in
     * districtId and businessArea.
     */
    public MapInfoVo<Integer, String> districtInfo;

    public List<MapInfoVo<Integer, String>> businessAreaInfo;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Lists only the scalar and list fields declared in this class. It does not call
     * super.toString and leaves out districtInfo and businessAreaInfo.
     */
    @Override
    public String toString() {
        return "CustomerDemandForm{" +
                "tenancy='" + tenancy + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", orientation=" + orientation +
                ", note='" + note + '\'' +
                ", houseAreaLow=" + houseAreaLow +
                ", houseAreaHigh=" + houseAreaHigh +
                ", expectedPriceLow=" + expectedPriceLow +
                ", expectedPriceHigh=" + expectedPriceHigh +
                ", districtId=" + districtId +
                ", demandType=" + demandType +
                ", decoration=" + decoration +
                ", checkinTime=" + checkinTime +
                ", businessArea=" + businessArea +
                ", bedroomLow='" + bedroomLow + '\'' +
                ", bedroomHigh='" + bedroomHigh + '\'' +
                '}';
    }
}
