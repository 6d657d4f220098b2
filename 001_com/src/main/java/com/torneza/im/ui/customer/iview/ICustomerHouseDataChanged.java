/*
 * Lets a caller push and read house data grouped by accompanying broker, as a HashMap from
 * ShowingAccompany to its houses, and read a flat list of houses.
 */
package com.torneza.im.ui.customer.iview;

import com.torneza.im.ui.customer.model.bean.CustomerShowHouseForm;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 房源数据监听
 */
public interface ICustomerHouseDataChanged {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * Keys are ShowingAccompany objects, so lookups depend on that type's equals and hashCode.
     */
    void setBrokerDatas(HashMap<CustomerShowHouseForm.ShowingAccompany,List<HouseDetailInfoVo>> brokerData);

    HashMap<CustomerShowHouseForm.ShowingAccompany,List<HouseDetailInfoVo>> getBrokerCollection();

    ArrayList<HouseDetailInfoVo> getDatas();
}
