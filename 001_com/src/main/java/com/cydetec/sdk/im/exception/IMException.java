package com.cydetec.sdk.im.exception;

/**
 * An IM call that failed; wraps the cause.
 */
public class IMException extends Exception {
    public IMException(Throwable cause) {
        super(cause);
    }
}
