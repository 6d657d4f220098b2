/*
 * Pairs an event's base attributes with a mutable map of custom string data, which a generator
 * fills in after construction. Each constructor gives the bean its own HashMap, so later changes
 * to a caller's map never reach it. equals and hashCode combine the base bean's versions, which
 * ignore the timestamp, with the map contents.
 */
package com.cydetec.sdk.analytics.internal.storage.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cydetec.nuwa.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * Domain event bean for generating event from api input.
 * <br>
 * Basically similar with {@link AnalyticsEventDbBean}.
 */
@SuppressWarnings("WeakerAccess")
public class AnalyticsEventInputBean {
    @NonNull
    public final AnalyticsEventBaseBean mBaseBean;
    @NonNull
    public final Map<String, String> mEventData;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AnalyticsEventInputBean(@NonNull AnalyticsEventBaseBean baseBean) {
        this.mBaseBean = baseBean;
        this.mEventData = new HashMap<>();
    }

    public AnalyticsEventInputBean(@NonNull AnalyticsEventBaseBean baseBean,
                                   @Nullable Map<String, String> eventData) {
        this.mBaseBean = baseBean;
        // A null map becomes an empty one, so mEventData is never null. The copy is shallow, but
        // its keys and values are immutable strings.
        this.mEventData = eventData == null ? new HashMap<String, String>() : new HashMap<>(eventData);
    }

    @Override
    public String toString() {
        return "AnalyticsEventInputBean{" +
                "mBaseBean=" + mBaseBean +
                ", mEventData=" + mEventData +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AnalyticsEventInputBean that = (AnalyticsEventInputBean) o;

        // Calls mBaseBean.equals directly, relying on the base bean being non-null as annotated.
        return mBaseBean.equals(that.mBaseBean) && mEventData.equals(that.mEventData);

    }

    @Override
    public int hashCode() {
        int result = mBaseBean.hashCode();
        result = 31 * result + mEventData.hashCode();
        return result;
    }
}
