/*
 * Serializable customer criteria nested in SysBrokerQueryForm: a delegate type code plus lists of
 * demand and phone forms.
 */
package com.torneza.model.request;

import com.torneza.model.bean.CustomerDemandForm;
import com.torneza.model.bean.PhoneForm;

import java.io.Serializable;
import java.util.List;

public class SysCustomerQueryForm implements Serializable {

    private static final long serialVersionUID = 1L;

    public int delegateType;

    public List<CustomerDemandForm> demand;

    public List<PhoneForm> phoneList;
}
