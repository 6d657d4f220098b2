/*
 * Unchecked exception for a wrong implementation or a wrong call of the analytics sdk. It extends
 * AnalyticsSdkException, so a handler for that type also catches it, and each constructor passes
 * its arguments on unchanged.
 */
package com.cydetec.sdk.analytics.exception;

import com.cydetec.nuwa.Hack;

/**
 * Exception for wrong impl or call
 */
@SuppressWarnings("WeakerAccess")
public class AnalyticsMisuseException extends AnalyticsSdkException {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves both message and cause null.
     */
    public AnalyticsMisuseException() {
    }

    public AnalyticsMisuseException(String detailMessage) {
        super(detailMessage);
    }

    public AnalyticsMisuseException(String message, Throwable cause) {
        super(message, cause);
    }
}
