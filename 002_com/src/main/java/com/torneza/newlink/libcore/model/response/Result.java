/*
 * Generic API envelope holding an error number read from "errno" or "errorno", a payload and an
 * error message, where errno zero means success.
 */
package com.torneza.newlink.libcore.model.response;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Result<T> implements Serializable {
    @Expose
    @SerializedName(value = "errno", alternate = {"errorno"})
    public int errno;
    @Expose
    public T data;
    @Expose
    public String error;

    public boolean isSuccess() {
        return errno == 0;
    }

    public boolean hasData() {
        return isSuccess() && data != null;
    }

    /**
     * Returns the error text only when the result exists, hasData is false and error is non-empty;
     * for example, errno 5 with error "x" gives "x", while success with data gives the default.
     */
    public static String getErrorMsg(Result result, String defaultErrorMsg) {
        if (result != null) {
            if (!result.hasData()) {
                if (!TextUtils.isEmpty(result.error)) {
                    return result.error;
                }
            }
        }
        return defaultErrorMsg;
    }
}
