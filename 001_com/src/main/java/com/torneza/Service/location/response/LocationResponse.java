/*
 * Gson model with three nullable Integer settings, read from the JSON keys interval, intervalTime
 * and distanceInterval. Any missing key leaves its field null, not 0.
 */
package com.torneza.Service.location.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

public class LocationResponse {
    @SerializedName("interval")
    @Expose
    public Integer loopInterval;

    @SerializedName("intervalTime")
    @Expose
    public Integer upLoadInterval;

    @SerializedName("distanceInterval")
    @Expose
    public Integer distanceInterval;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
