/*
 * Describes one buy or rent demand of a customer: price, area and bedroom ranges, orientation,
 * district and business circles, decoration, tenancy, payment, check-in time, a note and a demand
 * id. It extends DemandTagItem and is Serializable. If DemandTagItem is not itself Serializable,
 * its state is not written and is rebuilt by its no-argument constructor on read.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerDemandForm extends DemandTagItem implements Serializable {

    /**
     * 备注
     */
    public String note;
    /**
     * The same ID value appears on several beans here; each class is versioned on its own, so the
     * match has no effect.
     */
    private static final long serialVersionUID = -6465237897027410019L;

    public int demandType;
    /**
     * 租期
     */
    public String tenancy;
    /**
     * 付款类型
     */
    public String paymentType;

    /**
     * 期望价格
     */
    public int expectedPriceLow;
    /**
     * Ranges are stored as a low and a high int. An unset bound reads 0, so a stored 0 to 0 looks
     * the same as a range that was never given.
     */
    public int expectedPriceHigh;

    /**
     * 房屋面积
     */
    public int houseAreaLow;
    public int houseAreaHigh;

    /**
     * 朝向
     */
    public ArrayList<String> orientation;
    /**
     * 区域id
     */
    public int districtId;
    /**
     * 商圈id
     */
    public ArrayList<Integer> businessArea;
    /**
     * 卧室数量
     */
    public String bedroomLow;
    public String bedroomHigh;
    /**
     * 装修情况
     */
    public ArrayList<String> decoration;
    /**
     * 入住时间
     */
    public Long checkinTime;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Covers the fields above but not demandId, districtInfo, businessAreaInfo or anything
     * inherited from DemandTagItem.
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

    public String demandId;

    public MapInfoVo<Integer, String> districtInfo;
    public List<MapInfoVo<Integer, String>> businessAreaInfo;
}
