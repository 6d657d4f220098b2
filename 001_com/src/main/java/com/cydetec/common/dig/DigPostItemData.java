package com.cydetec.common.dig;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
    private JsonElement action;
    @SerializedName("pid")
    private String productId;
    @SerializedName("ucid")
    private String ucid;
    @SerializedName("ssid")
    private String ssid;
    @SerializedName("cid")
    private String cityId;
    @SerializedName("time")
    private String time;
    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("f")
    private String refer;
    @SerializedName("key")
    private String uiCode;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /** The event's details, as JSON text. */
    public void setAction(String action) {
        this.action = action == null ? null : new JsonParser().parse(action);
    }

    /** The event's details, as a JSON object. */
    public void setAction(JsonObject action) {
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

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /** The event's time, ms as text. */
    public void setTime(String time) {
        this.time = time;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /** The page the user came from. */
    public void setRefer(String refer) {
        this.refer = refer;
    }

    /** The page the event happened on. */
    public void setUiCode(String uiCode) {
        this.uiCode = uiCode;
    }
}
