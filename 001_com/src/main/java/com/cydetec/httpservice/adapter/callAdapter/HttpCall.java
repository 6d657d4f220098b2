package com.cydetec.httpservice.adapter.callAdapter;

import java.io.IOException;

import okhttp3.Request;

import retrofit2.Response;

/**
 * Retrofit's Call, with a callback that sorts each answer by its kind (see {@link HttpCallback}).
 *
 * @param <T> Successful response body type
 */
public interface HttpCall<T> extends Cloneable {

    /**
     * Asynchronously sends the request; {@code callback} hears of the answer or the failure on
     * the main thread.
     */
    void enqueue(HttpCallback<T> callback);

    /**
     * Synchronously sends the request and returns its response.
     */
    Response<T> execute() throws IOException;

    /**
     * A copy of this call that can be sent again.
     */
    HttpCall<T> clone();

    /**
     * True once this call has been executed or enqueued.
     */
    boolean isExecuted();

    /**
     * Cancels the request, if possible.
     */
    void cancel();

    /**
     * True if {@link #cancel()} was called.
     */
    boolean isCanceled();

    /**
     * The original request that initiated this call.
     */
    Request request();
}
