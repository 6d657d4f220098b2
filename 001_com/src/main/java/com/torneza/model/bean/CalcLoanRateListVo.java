/*
 * Generic wrapper for the loan-rate entries found under the JSON key list. The element type T is
 * chosen by whoever parses it.
 */
package com.torneza.model.bean;

import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 计算器贷款利率
 */
public class CalcLoanRateListVo<T> implements Serializable {
    private static final long serialVersionUID = -1278379862464435912L;

    @SerializedName("list")
    public List<T> list;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
