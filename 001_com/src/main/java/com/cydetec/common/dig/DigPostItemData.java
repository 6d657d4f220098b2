package com.cydetec.common.dig;

import com.google.gson.annotations.SerializedName;

/**
 * One event of the dig statistics log, as it is posted.
 */
public class DigPostItemData {
    @SerializedName("event")
    public String event;
    @SerializedName("evt")
    private String eventId;
    @SerializedName("action")
    private String action;
    @SerializedName("pid")
    private String productId;
    @SerializedName("ucid")
    private String ucid;
    @SerializedName("ssid")
    private String ssid;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /** The event's details, as JSON text. */
    public void setAction(String action) {
        this.action = action;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
