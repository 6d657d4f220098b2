/*
 * Read-only view of a pic row, adding timestamp and flow to the shared fields.
 */
package com.cydetec.commont.traffic;

public class PICEntity extends BaseEntity {

    long mTimestamp;
    long mFlow;

    public long getTimestamp() {
        return mTimestamp;
    }

    public long getFlow() {
        return mFlow;
    }

}
