/*
 * Listener for customer rows: item clicks report position, checked state, bean and type, while
 * dispatch clicks report type and bean.
 */
package com.torneza.newlink.ui.customer;

import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;

public interface WaitDispatchListener {
    void onItemClick(int position, boolean isCheck, NewHousePrivateCustomerBean bean, int type);

    void onClickDispatch(int type, NewHousePrivateCustomerBean bean);
}
