/*
 * Wraps the JSON array under the key list in a serializable holder.
 */
package com.torneza.im.ui.self.model;

import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class CalcLoanRateListVo<T> implements Serializable {
    private static final long serialVersionUID = -1278379862464435912L;

    /**
     * Because T is erased, Gson builds typed elements only when given the full generic type, for
     * example through a TypeToken; with the raw class it produces maps.
     */
    @SerializedName("list")
    public List<T> list;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
