/*
 * Gson data holder for event "10183", holding a timestamp, a URL and a flow amount under the JSON
 * keys set by @SerializedName. Values are set through setters and read only by serialisation.
 */
package com.cydetec.commont.traffic.model;

import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

public class DigPICPostItem {

    /**
     * Static, so it is not serialised; getEvt exposes it to callers building the event.
     */
    private static final String EVENT_ID = "10183";

    @SerializedName("timestamp")
    private long mTimestamp;

    @SerializedName("flow")
    private long mFlow;

    @SerializedName("url")
    private String mUrl;

    static {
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

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setFlow(long flow) {
        this.mFlow = flow;
    }

}
