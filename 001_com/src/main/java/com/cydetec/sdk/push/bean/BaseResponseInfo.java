/*
 * Status part of a server response: a numeric errno plus error text.
 */
package com.cydetec.sdk.push.bean;

public class BaseResponseInfo {
    /**
     * 响应码
     */
    public int errno;
    /**
     * 响应信息
     */
    public String error;
}
