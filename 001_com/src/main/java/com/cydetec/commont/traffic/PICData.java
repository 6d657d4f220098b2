/*
 * In-memory pic record; the constructor stamps the formatted date and the current time, and the
 * caller sets the rest.
 */
package com.cydetec.commont.traffic;

class PICData {
    String mDateTime;
    long mTimestamp;
    String mUrl;
    long mFlow;
    GSM mNetwork;
    long mDuration;

    PICData() {
        this.mDateTime = TrafficUtils.currentDate();
        this.mTimestamp = System.currentTimeMillis();
    }
}
