/*
 * One per-URL flow record held in memory; the constructor stamps the date and creation time and
 * starts mCount at one.
 */
package com.cydetec.commont.traffic;

class APISeparationData {
    String mDatetime;
    String mUrl;
    long mTotalflow;
    long mMaxflow;
    int mCount;
    long mCreatedTime;

    APISeparationData() {
        this.mDatetime = TrafficUtils.currentDate();
        this.mCount = 1;
        this.mCreatedTime = System.currentTimeMillis();
    }
}
