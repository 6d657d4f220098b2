/*
 * Holds one scheduled record's title, start and end times, house count, address and share URL.
 */
package com.cydetec.sdk.chatui.conv.bean;

/**
 * 带看邀请/改约/取消实体类
 */
public class ScheduleCardBean {
    public String recordId;
    public String title;
    public long startTime;
    public long endTime;
    public int houseCount;
    public String address;
    public String shareUrl;
}
