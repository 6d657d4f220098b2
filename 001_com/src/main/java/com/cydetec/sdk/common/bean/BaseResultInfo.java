/*
 * Gson-mapped response base holding an error number and an error message, both marked Expose.
 */
package com.cydetec.sdk.common.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResultInfo {
    /**
     * The JSON key is "errno", which differs from the Java field name.
     */
    @Expose
    @SerializedName("errno")
    public int errorno;
    @Expose
    public String error;

    public BaseResultInfo() {
    }

    public BaseResultInfo(int errorno, String error) {
        this.errorno = errorno;
        this.error = error;
    }
}
