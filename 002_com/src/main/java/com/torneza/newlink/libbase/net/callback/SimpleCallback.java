package com.torneza.newlink.libbase.net.callback;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.httpservice.adapter.callAdapter.HttpCallback;
import com.torneza.newlink.libcore.model.response.Result;

import java.io.IOException;

import retrofit2.Response;

/**
 * Every answer in one place: onResponse gets the body, or null when the request failed;
 * isSuccess() then tells whether the body is a Result with errno 0.
 */
public abstract class SimpleCallback<T> implements HttpCallback<T> {
    private boolean mSuccess;

    public abstract void onResponse(HttpCall<T> call, T response);

    public boolean isSuccess() {
        return mSuccess;
    }

    @Override
    public void success(T data, HttpCall<T> call) {
        mSuccess = data instanceof Result && ((Result) data).isSuccess();
        onResponse(call, data);
    }

    private void failure(HttpCall<T> call) {
        mSuccess = false;
        if (call == null || !call.isCanceled()) {
            onResponse(call, null);
        }
    }

    @Override
    public void noContent(Response<?> response, HttpCall<T> call) {
        failure(call);
    }

    @Override
    public void unauthenticated(Response<?> response, HttpCall<T> call) {
        failure(call);
    }

    @Override
    public void clientError(Response<?> response, HttpCall<T> call) {
        failure(call);
    }

    @Override
    public void serverError(Response<?> response, HttpCall<T> call) {
        failure(call);
    }

    @Override
    public void networkError(IOException e, HttpCall<T> call) {
        failure(call);
    }

    @Override
    public void unexpectedError(Throwable t, HttpCall<T> call) {
        failure(call);
    }
}
