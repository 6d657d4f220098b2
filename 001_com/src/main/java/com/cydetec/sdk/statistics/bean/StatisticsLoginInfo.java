/*
 * Plain holder for the header record of an upload. The constructor copies each argument into the
 * field of the same meaning, storing appName and appVersion in app_name and app_version.
 */
package com.cydetec.sdk.statistics.bean;

/**
 * The first line of each uploaded statistics file: who, on which app and device.
 */
public class StatisticsLoginInfo {
    public String ucid;
    public String app_name;
    public String app_version;
    public String brand;
    public String model;
    public String os;
    public int count;
    public String type;
    public long timestamp;

    public StatisticsLoginInfo(String ucid, String appName, String appVersion, String brand, String model, String os,
                               int count, String type, long timestamp) {
        this.ucid = ucid;
        this.app_name = appName;
        this.app_version = appVersion;
        this.brand = brand;
        this.model = model;
        this.os = os;
        this.count = count;
        this.type = type;
        this.timestamp = timestamp;
    }
}
