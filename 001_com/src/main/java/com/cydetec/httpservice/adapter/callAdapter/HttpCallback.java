package com.cydetec.httpservice.adapter.callAdapter;

import java.io.IOException;

import retrofit2.Response;

/**
 * The answer of an {@link HttpCall}, sorted by its kind: exactly one method is called.
 *
 * @param <T> Successful response body type.
 */
public interface HttpCallback<T> {

    /** 2xx with a body. */
    void success(T data, HttpCall<T> call);

    /** 2xx without a body (e.g. 204). */
    void noContent(Response<?> response, HttpCall<T> call);

    /** 401. */
    void unauthenticated(Response<?> response, HttpCall<T> call);

    /** Other 4xx. */
    void clientError(Response<?> response, HttpCall<T> call);

    /** 5xx. */
    void serverError(Response<?> response, HttpCall<T> call);

    /** The request did not reach the server or its answer was cut. */
    void networkError(IOException e, HttpCall<T> call);

    /** Anything else, e.g. an answer that could not be parsed. */
    void unexpectedError(Throwable t, HttpCall<T> call);
}
