/*
 * Contract for a host that holds a list of house details and broker mappings, and is told how many
 * checked items remain and whether any are checked.
 */
package com.torneza.ui.app.customer.iview;

import com.torneza.model.bean.HouseDetailInfoVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface ICustomerHouseDataChanged {
    ArrayList<HouseDetailInfoVo> getDatas();

    HashMap<String, String> getAccompanyBrokers();

    HashMap<String, List<String>> getBrokerCollection();

    void dataSelectedChanged(int remainCheckedCount, boolean hasChecked);

    void resetChecked(List<String> positions);
}
