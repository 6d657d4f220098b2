package com.torneza.newlink.libbase.net.callback;

import android.support.annotation.Nullable;

import java.io.IOException;

import rx.Subscriber;

/**
 * A request's answer as one call: onResponse gets the result, or null and the error; a network
 * failure goes to onNetError, which by default answers the same way.
 */
public abstract class RequestSubscriber<T> extends Subscriber<T> {

    public abstract void onResponse(@Nullable T result, @Nullable Throwable throwable);

    protected void onNetError(Throwable e) {
        onResponse(null, e);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof IOException) {
            onNetError(e);
        } else {
            onResponse(null, e);
        }
    }

    @Override
    public void onNext(T t) {
        onResponse(t, null);
    }
}
