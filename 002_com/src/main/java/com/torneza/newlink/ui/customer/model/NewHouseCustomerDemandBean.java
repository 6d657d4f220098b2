/*
 * Wraps a NewHouseCustomerDemandForm together with selection state kept beside it: location
 * indexes, business-area names and indexes, district, and string copies of decoration,
 * orientation, floor, property and bedroom choices with their indexes. The form is set only
 * through the constructor, and it is null if null is passed.
 */
package com.torneza.newlink.ui.customer.model;

import com.torneza.newlink.ui.house.model.NewHousesSugItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewHouseCustomerDemandBean implements Serializable{

    private static final long serialVersionUID = 1L;

    public NewHouseCustomerDemandForm customerDemandForm;

    /**
     * Maps Integer keys to lists of Integer, the same shape as
     * NewHouseCustomerInfoForm.selectAdress.
     */
    public HashMap<Integer, List<Integer>> selectLocation;

    public ArrayList<Integer> bisCycleIndexList;

    public List<String> businessAreaName;

    public String districtId;

    public String districtName;

    /**
     * This is the only constructor, so every field other than the form starts at its Java default
     * (null, 0 or false).
     */
    public NewHouseCustomerDemandBean(NewHouseCustomerDemandForm customerDemandForm) {
        this.customerDemandForm = customerDemandForm;
    }

    public int distrintIndex;
    public List<String> decoration;
    public String paymentType;
    public boolean open;
    public List<String> orientation;
    public List<String> floor;
    public List<String> property;
    public String bedroomLow;
    public String bedroomHigh;
    public int bedRoomLowIndex;
    public int bedRoomHighIndex;
    public List<String> showIntentResblock;
    public List<NewHousesSugItem> selectedResblock;

    /**
     * Prints only the district, business-area and index fields, not the wrapped form or the other
     * selections.
     */
    @Override
    public String toString() {
        return "NewHouseCustomerDemandBean{" +
                "district_id='" + districtId + '\'' +
                ", district_name='" + districtName + '\'' +
                ", businessAreaName=" + businessAreaName +
                ", distrintIndex=" + distrintIndex +
                ", bisCycleIndexList=" + bisCycleIndexList +
                '}';
    }
}
