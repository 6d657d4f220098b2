/*
 * One page of a list response: the items, a total count, and a flag for whether more pages follow.
 */
package com.cydetec.sdk.common.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaginationVo<T> {
    /**
     * Read from the JSON key "voList".
     */
    @Expose
    @SerializedName("voList")
    public List<T> list;

    @Expose
    public int total;

    @Expose
    public boolean more;
}
