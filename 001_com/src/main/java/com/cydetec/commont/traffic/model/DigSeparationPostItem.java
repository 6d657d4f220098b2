/*
 * Gson data holder for event "10182". It carries a date-time string, a URL, a total and a maximum
 * flow, and a count, each written out under its @SerializedName key after the setters fill it.
 */
package com.cydetec.commont.traffic.model;

import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

public class DigSeparationPostItem {

    private static final String EVENT_ID = "10182";

    /**
     * Held as a String, unlike the long timestamps of the sibling records, so callers must format
     * the date themselves.
     */
    @SerializedName("datetime")
    private String mDatetime;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("total_flow")
    private long mTotalflow;

    @SerializedName("max_flow")
    private long mMaxflow;

    /**
     * An int, unlike the long flow fields, so it can hold at most Integer.MAX_VALUE.
     */
    @SerializedName("count")
    private int mCount;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getEvt() {
        return EVENT_ID;
    }

    public void setDatetime(String datetime) {
        this.mDatetime = datetime;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setTotalflow(long totalflow) {
        this.mTotalflow = totalflow;
    }

    public void setMaxflow(long maxflow) {
        this.mMaxflow = maxflow;
    }

    public void setCount(int count) {
        this.mCount = count;
    }
}
