/*
 * Holds the outcome of a customer conversion: the new customer id, a success flag and a failure
 * description, with a fixed serialVersionUID.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;

public class New2ConversionInfo implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;
    public String newCustomerId;
    // 转化是否成功 true或false
    public boolean convertResult;
    // 转化失败原因描述
    public String description;
}
