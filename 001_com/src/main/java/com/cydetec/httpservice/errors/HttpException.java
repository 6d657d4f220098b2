package com.cydetec.httpservice.errors;

import retrofit2.Response;

/**
 * A non-2xx answer, as an Observable service method reports it.
 */
public class HttpException extends Exception {
    private final int code;
    private final String message;

    public HttpException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.code = response.code();
        this.message = response.message();
    }

    /** The HTTP status code. */
    public int code() {
        return code;
    }

    /** The HTTP status message. */
    public String message() {
        return message;
    }
}
