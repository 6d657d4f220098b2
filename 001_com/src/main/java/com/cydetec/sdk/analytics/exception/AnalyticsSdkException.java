/*
 * Base unchecked exception of the analytics sdk. Because it extends RuntimeException, callers need
 * not declare or catch it, and all four constructors hand their message and cause straight to
 * RuntimeException.
 */
package com.cydetec.sdk.analytics.exception;

import com.cydetec.nuwa.Hack;

/**
 * Exception always about impl or calling of sdk.
 */
@SuppressWarnings("WeakerAccess")
public class AnalyticsSdkException extends RuntimeException {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AnalyticsSdkException() {
    }

    public AnalyticsSdkException(String message) {
        super(message);
    }

    public AnalyticsSdkException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * With only a cause, the message becomes the cause's toString, or null when the cause is null.
     */
    public AnalyticsSdkException(Throwable e) {
        super(e);
    }
}
