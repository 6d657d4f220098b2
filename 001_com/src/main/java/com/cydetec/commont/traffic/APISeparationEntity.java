/*
 * Read-only view of an api_separation row; getCount widens the stored int count to long.
 */
package com.cydetec.commont.traffic;

public class APISeparationEntity extends BaseEntity {

    long mTotalflow;
    long mMaxflow;
    int mCount;

    public long getTotalflow() {
        return mTotalflow;
    }

    public long getMaxflow() {
        return mMaxflow;
    }

    public long getCount() {
        return mCount;
    }
}
