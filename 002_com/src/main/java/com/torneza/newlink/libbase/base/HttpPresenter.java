/*
 * Holds its view only between onAttach and onDetach; every call goes through a CallManager that
 * onDetach clears. Callbacks that run after detach find mView null. With showLoading true, the
 * callback is wrapped so that every outcome first dismisses the loading, then is passed on
 * unchanged.
 */
package com.torneza.newlink.libbase.base;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.httpservice.adapter.callAdapter.HttpCallback;
import com.torneza.newlink.libbase.net.server.CallManager;

import java.io.IOException;

import retrofit2.Response;

/**
 * A presenter that makes requests: onDetach cancels those still running; enqueue(..., true)
 * shows the view's loading until the answer comes.
 */
public class HttpPresenter<V extends BaseView> implements BasePresenter<V> {
    protected V mView;
    private final CallManager mCallManager = new CallManager();

    @Override
    public void onAttach(V view) {
        // Callbacks reach the screen only through mView.
        mView = view;
    }

    @Override
    public void onDetach() {
        // The CallManager is cleared before the view is dropped, so requests still running are
        // tied up first.
        mCallManager.clear();
        mView = null;
    }

    public V getV() {
        return mView;
    }

    protected <T> void enqueue(HttpCall<T> call, HttpCallback<T> callback) {
        // The call is registered with the CallManager before it is enqueued, so onDetach can reach
        // it.
        mCallManager.addCall(call).enqueue(callback);
    }

    protected <T> void enqueue(HttpCall<T> call, final HttpCallback<T> callback, boolean showLoading) {
        // Without a view there is nothing to show loading on, so the callback goes through
        // unwrapped.
        if (!showLoading || mView == null) {
            enqueue(call, callback);
            return;
        }
        mView.showLoading();
        enqueue(call, new HttpCallback<T>() {
            // mView is checked again because the view may have detached while the request ran.
            private void done() {
                if (mView != null) {
                    mView.dismissLoading();
                }
            }

            @Override
            public void success(T data, HttpCall<T> c) {
                done();
                callback.success(data, c);
            }

            @Override
            public void noContent(Response<?> response, HttpCall<T> c) {
                done();
                callback.noContent(response, c);
            }

            @Override
            public void unauthenticated(Response<?> response, HttpCall<T> c) {
                done();
                callback.unauthenticated(response, c);
            }

            @Override
            public void clientError(Response<?> response, HttpCall<T> c) {
                done();
                callback.clientError(response, c);
            }

            @Override
            public void serverError(Response<?> response, HttpCall<T> c) {
                done();
                callback.serverError(response, c);
            }

            @Override
            public void networkError(IOException e, HttpCall<T> c) {
                done();
                callback.networkError(e, c);
            }

            @Override
            public void unexpectedError(Throwable t, HttpCall<T> c) {
                done();
                callback.unexpectedError(t, c);
            }
        });
    }
}
