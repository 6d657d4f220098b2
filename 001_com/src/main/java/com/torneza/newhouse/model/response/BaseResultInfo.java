/*
 * Base of every response type here; the parser checks for it to pass errorno and error to its
 * error hook.
 */
package com.torneza.newhouse.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

/**
 * 所有请求返回类的基类
 */
public class BaseResultInfo {
    /**
     * 0表示成功，非0表示错误
     */
    @Expose
    @SerializedName("errno")
    public int errorno;
    /**
     * 错误信息
     */
    @Expose
    public String error;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Explicit because the two-argument constructor removes the implicit no-arg one, which Gson
     * calls when present.
     */
    public BaseResultInfo() {

    }

    public BaseResultInfo(int errno, String error) {
        this.errorno = errno;
        this.error = error;
    }
}
