package com.torneza.newlink.libbase.net.callback;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.httpservice.adapter.callAdapter.HttpCallback;
import com.torneza.newlink.libcore.model.response.Result;

import java.io.IOException;

import retrofit2.Response;

/**
 * Every answer in one place: onResponse gets the body, or null when the request failed;
 * isSuccess() then tells whether the body is a Result with errno 0, hasData() whether it also
 * has data. A network failure goes to onNetworkError, which hands on to onResponse unless
 * overridden. A canceled call hears nothing.
 */
public abstract class SimpleCallback<T> implements HttpCallback<T> {
    private boolean mSuccess;
    private boolean mHasData;

    public abstract void onResponse(HttpCall<T> call, T response);

    public boolean isSuccess() {
        return mSuccess;
    }

    public boolean hasData() {
        return mHasData;
    }

    protected void onNetworkError(HttpCall<T> call, Throwable e) {
        onResponse(call, null);
    }

    @Override
    public void success(T data, HttpCall<T> call) {
        mSuccess = data instanceof Result && ((Result) data).isSuccess();
        mHasData = data instanceof Result && ((Result) data).hasData();
        if (!isCanceled(call)) {
            onResponse(call, data);
        }
    }

    private static boolean isCanceled(HttpCall<?> call) {
        return call != null && call.isCanceled();
    }

    private void failure(HttpCall<T> call) {
        mSuccess = false;
        mHasData = false;
        if (!isCanceled(call)) {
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
        mSuccess = false;
        mHasData = false;
        if (!isCanceled(call)) {
            onNetworkError(call, e);
        }
    }

    @Override
    public void unexpectedError(Throwable t, HttpCall<T> call) {
        failure(call);
    }
}
