/*
 * Serializable demand entry extending DemandTagItem: tenancy, business-area ids and id-name info,
 * check-in time, orientation and decoration lists, area and price bounds, payment, bedroom bounds,
 * district id and info, a note, demand type and demand id.
 */
package com.torneza.im.ui.customer.model.bean;

import com.torneza.model.bean.DemandTagItem;
import com.torneza.model.bean.MapInfoVo;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 客户需求条目表单, 用于提交最终添加时活动的参数封装
public class CustomerDemandForm extends DemandTagItem implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;
    public String tenancy;
    public ArrayList<Integer> businessArea;
    public List<MapInfoVo<Integer, String>> businessAreaInfo;
    /**
     * Long rather than long, so it can stay null, unlike the int bounds, which default to 0.
     */
    public Long checkinTime;
    public ArrayList<String> orientation;
    public ArrayList<String> decoration;
    public int houseAreaLow;
    public int houseAreaHigh;
    public int expectedPriceHigh;
    public int expectedPriceLow;
    public String paymentType;
    public String bedroomLow;
    public String bedroomHigh;
    public int districtId;
    public MapInfoVo<Integer, String> districtInfo;
    public String note;
    public int demandType;
    public String demandId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Prints a fixed subset of fields: businessAreaInfo, districtInfo, demandId and the fields
     * inherited from DemandTagItem are left out, so two different forms can print the same text.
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
