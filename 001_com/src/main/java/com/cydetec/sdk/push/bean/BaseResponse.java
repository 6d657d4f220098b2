/*
 * Response wrapper that adds a typed data payload to errno and error.
 */
package com.cydetec.sdk.push.bean;

public class BaseResponse<T> extends BaseResponseInfo {
    /**
     * 信息
     */
    public T data;
}
