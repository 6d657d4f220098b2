/*
 * Callbacks through which CustomerPresenter hands its request outcomes back to the customer
 * screen, each one called from inside a request's response handler.
 */
package com.torneza.ui.app.customer.iview;

import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.CustomerInfoVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;

import java.util.ArrayList;

public interface ICustomer {
    void setInvalidCustomerFinish(boolean success);

    /**
     * Receives the result whether or not the request succeeded, so it may be null or carry an
     * error.
     */
    void getDataFinish(Result<ListVo<CustomerInfoVo>> result);

    void cancelCustomerNomaintainFinish(boolean success);

    void setAgentListData(ArrayList<AgentInfoVo> data);
}
