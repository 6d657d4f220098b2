/*
 * Serializable base for loan-parameter items, holding only the display name that the popup lists
 * report when an item is tapped.
 */
package com.torneza.im.ui.calculator.model;

import java.io.Serializable;

/**
 * 贷款计算参数Bean的基类
 */
public class BaseCalcLoanParamsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;

    public BaseCalcLoanParamsBean() {
    }

    public BaseCalcLoanParamsBean(String name) {
        this.name = name;
    }
}
