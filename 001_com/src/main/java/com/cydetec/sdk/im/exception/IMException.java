package com.cydetec.sdk.im.exception;

/**
 * An IM call that failed; wraps the cause.
 */
public class IMException extends RuntimeException {
    public IMException(Throwable cause) {
        super(cause);
    }

    public IMException(String message) {
        super(message);
    }
}
