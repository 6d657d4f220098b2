/*
 * Gson-mapped extension data: the JSON key hasDraft fills IsDraft, and boxed Integers stay null
 * when a key is absent.
 */
package com.torneza.im.ui.newim.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExtendMap implements Serializable {
    private static final long serialVersionUID = -4251976034702235350L;

    public String url;

    public Integer status;

    @SerializedName("hasDraft")
    public Integer IsDraft;


}
