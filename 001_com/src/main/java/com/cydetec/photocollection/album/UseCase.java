package com.cydetec.photocollection.album;

import android.support.annotation.CheckResult;

import com.cydetec.nuwa.Hack;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

/**
 * Rx base class: subclasses return the work from interactor(), and this class wires it to an
 * observer.
 */
public abstract class UseCase<E> {
    // Subscription that represents this use case in execution so it can be
    // unsubscribed
    private Subscription mSubscription = Subscriptions.empty();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @CheckResult
    protected abstract Observable<E> interactor();

    /**
     * Subscribe to the use case
     *
     * @param useCaseSubscriber the object to subscribe
     */
    public void subscribe(Observer<E> useCaseSubscriber) {

        // Calling subscribe again replaces the stored subscription, so unsubscribe() then stops
        // only the latest one.
        mSubscription = Subscriptions.empty();
        mSubscription = Observable
                .defer(new Func0<Observable<E>>() {
                    @Override
                    public Observable<E> call() {
                        // defer calls interactor() once per subscription, not when the chain is
                        // built.
                        return interactor();
                    }
                })
                .onBackpressureBuffer()
                .filter(new Func1<E, Boolean>() {
                    @Override
                    public Boolean call(E object) {
                        // Items emitted synchronously inside subscribe are checked against a fresh
                        // empty subscription, because the field is assigned only after
                        // subscribe returns.
                        return !mSubscription.isUnsubscribed();
                    }
                })
                .subscribe(useCaseSubscriber);
    }

    /**
     * Unsubscribes the use case from the current execution
     */
    public void unsubscribe() {
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
