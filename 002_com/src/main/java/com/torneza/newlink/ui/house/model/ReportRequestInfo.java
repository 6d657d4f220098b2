/*
 * Builds the customer part of a report request, copying the id and name and merging all phone
 * numbers into one list.
 */
package com.torneza.newlink.ui.house.model;

import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.cydetec.common.utils.base.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportRequestInfo implements Serializable {


    private static final long serialVersionUID = -3955552278739034926L;
    public String customerId;
    public String name;
    public ArrayList<String> phones;

    /**
     * The empty constructor leaves every field null, for callers that fill the fields directly.
     */
    public ReportRequestInfo() {
    }

    public ReportRequestInfo(NewHousePrivateCustomerBean customerInfo) {
        customerId = customerInfo.customerId;
        name = customerInfo.name;
        // && binds before ||, so the list is created when phoneList has entries or backupPhone is
        // non-empty. Otherwise phones stays null rather than empty.
        if (customerInfo.phoneList != null && customerInfo.phoneList.size() > 0 || StringUtil.isNotEmpty(customerInfo.backupPhone)) {
            phones = new ArrayList<>();
            // Checked again because the backup phone alone can open this branch while phoneList is
            // null.
            if (customerInfo.phoneList != null) {
                for (PhoneWrap phoneWrap : customerInfo.phoneList) {
                    phones.add(phoneWrap.phone);
                }
            }
            // The backup number goes last: phoneList [a, b] with backup c gives [a, b, c].
            if (StringUtil.isNotEmpty(customerInfo.backupPhone)) {
                phones.add(customerInfo.backupPhone);
            }
        }

    }

}
