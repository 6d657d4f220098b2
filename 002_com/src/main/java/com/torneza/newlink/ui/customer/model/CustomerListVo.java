/*
 * Customer page that adds registration and quota values to the ListVo fields read by the member
 * fragment.
 */
package com.torneza.newlink.ui.customer.model;

import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.response.ListVo;

/**
 * @Description: 新房客户-客户列表
 */

public class CustomerListVo extends ListVo<NewHousePrivateCustomerBean> {

    public int registerEnabled;
    public int remainingQuota;
}
