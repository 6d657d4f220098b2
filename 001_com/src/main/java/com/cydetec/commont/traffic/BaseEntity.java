/*
 * Shared type, datetime and url fields that each table's entity class extends and exposes through
 * getters.
 */
package com.cydetec.commont.traffic;

abstract class BaseEntity {
    String mType;
    String mDatetime;
    String mUrl;

    public String getType() {
        return mType;
    }

    public String getDatetime() {
        return mDatetime;
    }

    public String getUrl() {
        return mUrl;
    }
}
