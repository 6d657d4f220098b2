package com.cydetec.sdk.im.bean;

/**
 * The IM server's status fields: errno (0 on success) and error.
 */
public class BaseResponseInfo {
    public int errno;
    public String error;
}
