package com.torneza.Service.adapter;

import com.torneza.Service.callback.LinkCallback;
import com.cydetec.nuwa.Hack;

import java.io.IOException;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 仿照retrofit 的 Call.java 封装ICall
 *
 * @param <T> Successful response body type
 */
public interface LinkCall<T> extends Cloneable {

    /**
     * Interface fields are implicitly static final, so begin$() runs once when this interface is
     * initialized.
     */
    boolean begin$ = begin$();

    /**
     * Always returns true.
     */
    static boolean begin$() {
        // The branch never runs; it only makes the interface refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * Asynchronously send the request and notify {@code callback} of its response or if an error occurred
     * talking to the server, creating the request, or processing the response.
     */
    void enqueue(LinkCallback<T> callback);

    /**
     * 同步发送请求并返回响应
     */
    Response<T> execute() throws IOException;

    /**
     * Returns a copy of this Call that can be executed again.
     */
    Call<T> clone();

    /**
     * Returns true if this call has been either {@linkplain #execute() executed} or {@linkplain #enqueue(LinkCallback)
     * enqueued}. It is an error to execute a call more than once.
     */
    boolean isExecuted();

    /**
     * 取消
     * Cancels the request, if possible. Requests that are already complete cannot be canceled.
     */
    void cancel();

    /**
     * True if {@link #cancel()} was called.
     */
    boolean isCanceled();

    /**
     * Returns the original request that initiated this call.
     */
    Request request();

}
