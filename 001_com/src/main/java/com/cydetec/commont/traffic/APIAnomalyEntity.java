/*
 * Read-only view of one api_anomaly row, adding timestamp, duration, network as a string, and
 * method to the shared type, datetime and url fields.
 */
package com.cydetec.commont.traffic;

public class APIAnomalyEntity extends BaseEntity {

    long mTimestamp;
    long mDuration;
    String mNetwork;
    String mMethod;

    public long getTimestamp() {
        return mTimestamp;
    }

    public long getDuration() {
        return mDuration;
    }

    public String getNetwork() {
        return mNetwork;
    }

    public String getMethod() {
        return mMethod;
    }

}
