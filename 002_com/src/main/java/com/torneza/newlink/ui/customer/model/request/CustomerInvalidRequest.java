/*
 * Serializable request made only of public String fields, covering customer and relation ids,
 * reason and invalid-reason text, remark, type, phone, is_new and extra; all start null.
 */
package com.torneza.newlink.ui.customer.model.request;

import java.io.Serializable;

public class CustomerInvalidRequest implements Serializable {

    private static final long serialVersionUID = 5629787575508618138L;
    public String customerId;
    public String reason;
    public String remark;
    public String type;
    public String relation_id;
    public String invalid_reason;
    public String invalid_description;
    public String id;
    public String phone;
    public String is_new;
    public String extra;

}
