/*
 * Wraps a NewHouseCustomerDemandForm together with selection state kept beside it: the district,
 * business-area ids and names, orientation, decoration, the bedroom range and the payment type.
 * distrintIndex, bisCycleIndexList, bedRoomLowIndex and bedRoomHighIndex hold integer positions
 * that sit next to the matching values.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseCustomerDemandBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public NewHouseCustomerDemandForm customerDemandForm;
    public String districtId;
    public String districtName;
    public ArrayList<String> businessArea;
    public ArrayList<String> businessAreaName;
    public int distrintIndex;
    public ArrayList<Integer> bisCycleIndexList;

    public List<String> orientation;
    public List<String> decoration;
    public int bedRoomLowIndex;
    public int bedRoomHighIndex;
    public String bedroomLow;
    public String bedroomHigh;
    public String paymentType;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the given form by reference, so edits made through customerDemandForm change the
     * caller's object. Every other field starts at null or 0.
     */
    public NewHouseCustomerDemandBean(NewHouseCustomerDemandForm customerDemandForm){
        this.customerDemandForm=customerDemandForm;

    }

    /**
     * Prints only the district and business-area fields. The wrapped form, orientation,
     * decoration, bedroom and payment fields are left out.
     */
    @Override
    public String toString() {
        return "NewHouseCustomerDemandBean{" +
                "districtId='" + districtId + '\'' +
                ", districtName='" + districtName + '\'' +
                ", businessArea=" + businessArea +
                ", businessAreaName=" + businessAreaName +
                ", distrintIndex=" + distrintIndex +
                ", bisCycleIndexList=" + bisCycleIndexList +
                '}';
    }
}
