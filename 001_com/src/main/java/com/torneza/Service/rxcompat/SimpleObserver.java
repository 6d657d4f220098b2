/*
 * RxJava 1 Subscriber with an empty onNext and onCompleted, so subclasses override only what they
 * need. onError logs the failure and is marked @CallSuper, so overrides keep that logging.
 */
package com.torneza.Service.rxcompat;

import android.support.annotation.CallSuper;

import com.torneza.Service.errors.RetrofitHttpException;
import com.cydetec.nuwa.Hack;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

import rx.Subscriber;

/**
 * <p>作为RxJava 2 {@code Observer} 的兼容类
 */

public class SimpleObserver<T> extends Subscriber<T> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @CallSuper
    @Override
    public void onError(Throwable e) {
        if (e instanceof RetrofitHttpException){
            Response<?> response = ((RetrofitHttpException) e).response();
            // For a RetrofitHttpException that carries a response, the raw OkHttp response is
            // logged before the exception text.
            if (response != null){
                Logger.t(0).e(((RetrofitHttpException) e).response().raw().toString());
            }
        }
        Logger.t(0).e(e.toString());
    }

    @Override
    public void onNext(T t) {
    }
}
