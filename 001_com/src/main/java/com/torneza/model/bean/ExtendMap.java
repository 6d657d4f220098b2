/*
 * Serializable extension data with a url and two nullable Integer flags.
 */
package com.torneza.model.bean;

import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class ExtendMap  implements Serializable {

    private static final long serialVersionUID = -4251976034702235350L;

    public String url;

    /**
     * JSON key "hasDraft" is read into IsDraft. As an Integer it stays null when the key is
     * missing.
     */
    @SerializedName("hasDraft")
    public Integer IsDraft;

    public Integer status;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
