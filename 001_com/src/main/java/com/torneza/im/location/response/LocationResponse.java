/*
 * Server reply to a location upload, filled by Gson. The JSON keys interval, intervalTime and
 * distanceInterval map to three nullable Integer fields, which stay null when a key is absent.
 */
package com.torneza.im.location.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

public class LocationResponse {

    @Expose
    @SerializedName("interval")
    public Integer loopInterval;

    @Expose
    @SerializedName("intervalTime")
    public Integer upLoadInterval;

    @Expose
    @SerializedName("distanceInterval")
    public Integer distanceInterval;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
