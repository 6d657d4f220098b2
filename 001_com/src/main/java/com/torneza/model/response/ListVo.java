/*
 * Serializable page of results; Gson fills voList from either a voList or list key.
 */
package com.torneza.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListVo<T> implements Serializable {

    @SerializedName(value = "voList", alternate = "list")
    public List<T> voList;

    public int total;

    public boolean more = false;
}
