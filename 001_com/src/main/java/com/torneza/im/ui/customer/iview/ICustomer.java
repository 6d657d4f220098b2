/*
 * Declares the callbacks a customer view receives: a Result-wrapped page of CustomerInfoVo, a list
 * of agents, and a boolean outcome for each of two operations. begin$ is always true, and its
 * helper's print branch never runs.
 */
package com.torneza.im.ui.customer.iview;

import com.torneza.im.ui.customer.model.bean.CustomerInfoVo;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

import java.util.ArrayList;

public interface ICustomer {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    void getDataFinish(Result<ListVo<CustomerInfoVo>> response);

    void setAgentListData(ArrayList<AgentInfoVo> agentList);

    void setInvalidCustomerFinish(boolean ret);

    void cancelCustomerNomaintainFinish(boolean ret);
}
