/*
 * Gson data holder for event "10180", pairing a date-time string with a total flow. Unlike its
 * siblings it also has getters, so callers can read the values back before serialisation.
 */
package com.cydetec.commont.traffic.model;

import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

public class DigTotalPostItem {

    /**
     * Static, so Gson omits it; only getEvt returns it.
     */
    private static final String EVENT_ID = "10180";

    @SerializedName("datetime")
    private String dateTime;

    @SerializedName("total_flow")
    private long totalFlow;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getEvt() {
        return EVENT_ID;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public long getTotalFlow() {
        return totalFlow;
    }

    public void setTotalFlow(long totalFlow) {
        this.totalFlow = totalFlow;
    }
}
