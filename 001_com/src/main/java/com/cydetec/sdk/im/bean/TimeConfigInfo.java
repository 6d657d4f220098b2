/*
 * Holds a time twice: as the string rfc3339 and as a numeric timestamp.
 */
package com.cydetec.sdk.im.bean;

/**
 * 获取服务器Time接口的data数据
 */

public class TimeConfigInfo {
    public String rfc3339;
    public long timestamp;
}
