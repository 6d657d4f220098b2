/*
 * Holds one measured span of the app's network use: its start and end times and the kilobytes sent
 * and received, as plain mutable fields with getters and setters.
 */
package com.cydetec.commont.traffic.model;

/**
 * The app's traffic over one span of time, in KB.
 */
public class FlowRecord {
    /**
     * This is only a holder: nothing checks that endTime follows startTime or that the counts are
     * non-negative.
     */
    private long startTime;
    private long endTime;
    private long uploadKB;
    private long downloadKB;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getUploadKB() {
        return uploadKB;
    }

    public void setUploadKB(long uploadKB) {
        this.uploadKB = uploadKB;
    }

    public long getDownloadKB() {
        return downloadKB;
    }

    public void setDownloadKB(long downloadKB) {
        this.downloadKB = downloadKB;
    }
}
