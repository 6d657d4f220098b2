package com.cydetec.sdk.analytics.dependency;

import com.cydetec.nuwa.Hack;

/**
 * Provides the page id used by the analytics sdk.
 */
@SuppressWarnings("WeakerAccess")
public interface AnalyticsPageInfo {
    /**
     * Interface fields are static final, so this call runs once when the interface is initialized.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * The page id in analytics sdk platform.
     * @return the page id
     */
    String getAnalyticsPageId();
}
