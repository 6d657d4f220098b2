/*
 * Response envelope that adds a generic data payload to the error code and message.
 */
package com.cydetec.sdk.common.bean;

import com.google.gson.annotations.Expose;

public class BaseResultDataInfo<T> extends BaseResultInfo {
    @Expose
    public T data;
}
