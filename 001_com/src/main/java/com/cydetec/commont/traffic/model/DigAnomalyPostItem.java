/*
 * Gson data holder for one traffic record tagged with event id "10181". Callers fill the
 * timestamp, duration, URL, network type and action method through setters, and @SerializedName
 * fixes each JSON key. No getters exist, so the values leave only through Gson's reflective
 * serialisation.
 */
package com.cydetec.commont.traffic.model;

import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

public class DigAnomalyPostItem {

    /**
     * The field is static, so Gson leaves it out of the JSON; the id is reached only through
     * getEvt.
     */
    private static final String EVENT_ID = "10181";

    @SerializedName("timestamp")
    private long mTimestamp;

    @SerializedName("duration")
    private long mDuration;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("network_type")
    private String mNetwork;

    @SerializedName("action_method")
    private String mMethod;

    static {
        // Boolean.FALSE unboxes to false, so this print never runs and the block does nothing at
        // class load.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getEvt() {
        return EVENT_ID;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setNetwork(String network) {
        this.mNetwork = network;
    }

    public void setMethod(String method) {
        this.mMethod = method;
    }
}
