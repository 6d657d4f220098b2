/*
 * A broker search form with limit and offset, city code, keyword, a result code and a nested
 * customer query. Serializing it also carries customerForm and its lists.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class SysBrokerQueryForm implements Serializable {

    private static final long serialVersionUID = 1L;

    public int limit;
    public String cityCode;
    public String keyWord;
    public int offset;
    public int resultCode;

    public SysCustomerQueryForm customerForm;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
