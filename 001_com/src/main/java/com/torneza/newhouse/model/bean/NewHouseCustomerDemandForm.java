/*
 * Holds one customer's new-house demand: district, business circles, price, area and bedroom
 * ranges, orientation, decoration, payment type, note and intended project. isEmpty reports
 * whether any of these criteria has been filled in. NewHouseCustomerInfoForm carries a list of
 * these forms.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseCustomerDemandForm implements Serializable {
    private static final long serialVersionUID = 1L;

    public String districtId;
    public String districtName;
    public ArrayList<String> bizcircleName; // 商圈
    public int expectedPriceLow;            // 期房总价
    public int expectedPriceHigh;
    public List<String> orientation;        // 期房朝向
    public ArrayList<String> decoration;    // 期房装修
    public ArrayList<String> businessArea;
    public String bedroomHigh;
    public String bedroomLow;
    public int houseAreaLow;                // 期房面积
    public int houseAreaHigh;               // 期房面积
    public String paymentType;              // 付款方式
    public String note;                     // 需求备注
    public String resblockName;             // 意向楼盘

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns true only when every checked reference field is null, note is empty according to
     * StringUtil, and all four int bounds are 0. districtName and resblockName are not checked, so
     * a form that sets only those still counts as empty. Because only null is tested, an empty
     * orientation list counts as filled, and so does an expectedPriceLow of 100.
     */
    public boolean isEmpty(){
        if(paymentType==null && orientation==null && StringUtil.isEmpty(note) && houseAreaLow==0 && houseAreaHigh==0
                && expectedPriceLow==0 && expectedPriceHigh==0 && districtId==null && bizcircleName==null && decoration==null
                && businessArea==null && bedroomLow==null && bedroomHigh==null)
            return true;
        return false;
    }

    /**
     * Prints only the district and business-circle fields.
     */
    @Override
    public String toString() {
        return "NewHouseCustomerDemandForm{" +
                "districtId=" + districtId +
                ", districtName='" + districtName + '\'' +
                ", bizcircleName=" + bizcircleName +
                ", businessArea=" + businessArea +
                '}';
    }
}
