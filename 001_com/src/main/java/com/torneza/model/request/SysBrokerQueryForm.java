/*
 * Serializable broker query: keyword, city code, result code, paging limit and offset, plus nested
 * customer criteria.
 */
package com.torneza.model.request;

import java.io.Serializable;

public class SysBrokerQueryForm implements Serializable {

    private static final long serialVersionUID = 1L;
    public String keyWord;
    public String cityCode;
    public int resultCode;
    public int limit;
    public int offset;
    public SysCustomerQueryForm customerForm;

}
