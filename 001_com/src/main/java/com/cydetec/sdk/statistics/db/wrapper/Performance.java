/*
 * Holds one stored timing row, with fields in the same order as PerformanceDao's columns. Only the
 * id can change after construction; PerformanceDao uses its setter to store the row id assigned on
 * insert.
 */
package com.cydetec.sdk.statistics.db.wrapper;

/**
 * One stored timing row (table PERFORMANCE).
 */
public class Performance {
    /**
     * Null until the row is inserted; a null id lets SQLite choose the next INTEGER PRIMARY KEY.
     */
    private Long id;
    private String type;
    private long start_time;
    private long end_time;
    private long duration;
    private String network;
    private long timestamp;

    /**
     * Leaves id, type and network null and all numbers 0.
     */
    public Performance() {
    }

    public Performance(Long id, String type, long start_time, long end_time, long duration, String network, long timestamp) {
        this.id = id;
        this.type = type;
        this.start_time = start_time;
        this.end_time = end_time;
        this.duration = duration;
        this.network = network;
        this.timestamp = timestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public long getDuration() {
        return duration;
    }

    public String getNetwork() {
        return network;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
