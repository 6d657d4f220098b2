/*
 * Generic page of results that Gson fills from either of two key spellings per field, with more
 * defaulting to false and total to zero when the JSON omits them.
 */
package com.torneza.newlink.libcore.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListVo<T> implements Serializable {
    private static final long serialVersionUID = -3400964966642609778L;

    @SerializedName(value = "list", alternate = {"voList"})
    public List<T> voList;

    @SerializedName(value = "more", alternate = {"hasMore"})
    public boolean more = false;

    @SerializedName(value = "total", alternate = {"total_count"})
    public int total;
}
