/*
 * Pairs an event's base attributes with its custom event data, already serialized to a JSON
 * string, ready for saving. Both references are final, but the base bean they point to stays
 * mutable, and equality is left as object identity.
 */
package com.cydetec.sdk.analytics.internal.storage.bean;

import android.support.annotation.NonNull;

import com.cydetec.nuwa.Hack;

/**
 * Bean for db save operation.
 */
@SuppressWarnings("unused")
public class AnalyticsEventDbBean {
    @NonNull
    public final AnalyticsEventBaseBean mBaseBean;
    public final String mEventDataJson;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AnalyticsEventDbBean(@NonNull AnalyticsEventBaseBean baseBean, @NonNull String eventDataJson) {
        mBaseBean = baseBean;
        mEventDataJson = eventDataJson;
    }

    @Override
    public String toString() {
        return "AnalyticsEventDbBean{" +
                "mBaseBean=" + mBaseBean +
                ", mEventDataJson='" + mEventDataJson + '\'' +
                '}';
    }
}
