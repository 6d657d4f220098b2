package com.cydetec.sdk.statistics.bean;

/**
 * The statistics server's status fields: errno (0 on success) and error.
 */
public class BaseResponseInfo {
    public int errno;
    public String error;
}
