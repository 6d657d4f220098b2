/*
 * RxJava 1 SingleSubscriber with an empty onSuccess. onError only logs the error text, and
 * @CallSuper asks overrides to call it so the log is kept.
 */
package com.torneza.Service.rxcompat;

import android.support.annotation.CallSuper;

import com.cydetec.nuwa.Hack;
import com.orhanobut.logger.Logger;

import rx.SingleSubscriber;

/**
 * <p>SingleSubscriber的Rx2兼容类
 */

public class SimpleSingleSubscriber<T> extends SingleSubscriber<T> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(T value) {
    }

    @CallSuper
    @Override
    public void onError(Throwable error) {
        Logger.e(error.toString());
    }
}
