/*
 * Setters fill a plain holder whose getters answer the DigConfig questions the dig client asks.
 * Each field stays null until its setter is called, and no value is checked.
 */
package com.cydetec.common.dig;

/**
 * The device, user and session a dig log is posted for.
 */
public class DigParams implements DigConfig {
    private String udid;
    private String uuid;
    private String ssid;
    private String token;
    private String userAgent;
    private String pkgName;

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getUdid() {
        return udid;
    }

    /**
     * The ucid reported here is the value given to setToken.
     */
    @Override
    public String getUcid() {
        return token;
    }

    @Override
    public String getSsid() {
        return ssid;
    }

    /** The app's package. */
    @Override
    public String getChannel() {
        // Comes from setPkgName; DigApiClient puts it in each post's body as channel.
        return pkgName;
    }

    @Override
    public String getServiceName() {
        // Always the interface's default service name, since no setter changes it.
        return SERVICENAME_DEFAULT;
    }
}
