/*
 * Generic response wrapper that adds a typed data payload to whatever BaseResponseInfo already
 * carries.
 */
package com.cydetec.sdk.im.bean;

public class BaseResponse<T> extends BaseResponseInfo{
    public T data;
}
