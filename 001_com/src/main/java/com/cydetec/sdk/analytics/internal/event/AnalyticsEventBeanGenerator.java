package com.cydetec.sdk.analytics.internal.event;

import android.support.annotation.NonNull;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.internal.storage.bean.AnalyticsEventInputBean;

/**
 * Interface for parsing event data to bean for saving.
 * More general, for generating bean for saving/uploading.
 */
@SuppressWarnings("WeakerAccess")
public interface AnalyticsEventBeanGenerator {
    /**
     * Initializing this constant calls begin$() once, when the interface is initialized.
     */
    boolean begin$ = begin$();

    /**
     * Static interface methods need Java 8 or newer; this one always returns true.
     */
    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * Parse input bean. Custom impl is needed here.<br>
     * @param inputBean event generated from input. Filled with basic info.
     *                  Custom event data should be filled here.
     * @see AnalyticsEventInputBean#mEventData
     */
    void fillAnalyticsEventField(@NonNull AnalyticsEventInputBean inputBean);
}
