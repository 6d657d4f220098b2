/*
 * Runs a subclass-supplied Observable and delivers its items to a caller's Observer. Subclasses
 * build the stream in interactor(), which subscribe() calls lazily and buffers on backpressure.
 * The resulting Subscription is kept so that unsubscribe() can end it and the filter can drop
 * items after that. Only the latest subscription is stored, so a second subscribe() replaces the
 * handle to the first.
 */
package com.cydetec.sdk.chatui.conv.chat.domain;

import android.support.annotation.CheckResult;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

public abstract class UseCase<E> {
    private Subscription mSubscription = Subscriptions.empty();

    @CheckResult
    protected abstract Observable<E> interactor();

    public void subscribe(Observer<E> useCaseSubscriber) {
        // Reset first so that a stale, already unsubscribed handle from an earlier run cannot make
        // the filter drop items emitted before the new Subscription is assigned.
        mSubscription = Subscriptions.empty();
        mSubscription = Observable.defer(new Func0<Observable<E>>() {
            @Override
            public Observable<E> call() {
                return interactor();
            }
        })
                .onBackpressureBuffer()
                .filter(new Func1<E, Boolean>() {
                    @Override
                    public Boolean call(E e) {
                        return !mSubscription.isUnsubscribed();
                    }
                })
                .subscribe(useCaseSubscriber);
    }

    public void unsubscribe() {
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
