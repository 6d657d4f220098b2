/*
 * Adds a typed data payload to the errorno and error fields inherited from BaseResultInfo.
 */
package com.torneza.newhouse.model.response;

import com.google.gson.annotations.Expose;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 添加泛型的 BaseResultInfo
 */
public class BaseResultDataInfo<T> extends BaseResultInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    public T data;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
