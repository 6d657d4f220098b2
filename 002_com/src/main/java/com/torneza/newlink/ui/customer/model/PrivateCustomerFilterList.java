/*
 * Holds status_list, the NewHousePrivateCustomerStateVo entries offered as filters.
 */
package com.torneza.newlink.ui.customer.model;

import java.util.List;

/**
 * 新房私客状态筛选列表
 */

public class PrivateCustomerFilterList {
    public List<NewHousePrivateCustomerStateVo> status_list;
}
