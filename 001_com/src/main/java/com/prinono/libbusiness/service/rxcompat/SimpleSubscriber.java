package com.prinono.libbusiness.service.rxcompat;

import com.prinono.libbusiness.util.LogUtil;

import rx.Subscriber;

/**
 * A subscriber for callers that act on some events only: it does nothing by default and logs
 * errors.
 */
public class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("SimpleSubscriber", String.valueOf(e));
    }

    @Override
    public void onNext(T t) {
    }
}
