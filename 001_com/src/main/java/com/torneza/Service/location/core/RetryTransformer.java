package com.torneza.Service.location.core;

import com.torneza.Service.location.entity.LocationEvent;
import com.torneza.Service.location.errors.LocationOnReceiveException;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Resubscribes the source after a LocationOnReceiveException, up to retryCount times. Any other
 * error is passed on immediately.
 */
public class RetryTransformer implements Observable.Transformer<LocationEvent, LocationEvent> {

    private final int retryCount;

    public RetryTransformer(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public Observable<LocationEvent> call(Observable<LocationEvent> locationEventObservable) {
        return locationEventObservable.retryWhen(new Func1<Observable<? extends Throwable>, Observable<Long>>() {
            @Override
            public Observable<Long> call(Observable<? extends Throwable> observable) {
                return observable
                        .zipWith(Observable.range(0, retryCount + 1), new Func2<Throwable, Integer, InnerThrowable>() {
                            @Override
                            public InnerThrowable call(Throwable throwable, Integer integer) {
                                return new InnerThrowable(throwable, integer);
                            }
                        })
                        .concatMap(new Func1<InnerThrowable, Observable<? extends Long>>() {
                            @Override
                            public Observable<? extends Long> call(InnerThrowable innerThrowable) {
                                // With retryCount 3 the waits are 1, 2 and 4 ms. The timers use
                                // Schedulers.immediate, so each wait blocks the current thread.
                                if (innerThrowable.getThrowable() instanceof LocationOnReceiveException
                                        && innerThrowable.getRetryCount() < retryCount) {
                                    // exponential backoff: 2^n milliseconds
                                    return Observable.timer(
                                            (long)Math.pow(2, innerThrowable.getRetryCount()),
                                            TimeUnit.MILLISECONDS, Schedulers.immediate());
                                } else {
                                    return Observable.error(innerThrowable.getThrowable());
                                }

                            }
                        });

            }

        });
    }

    /**
     * Pairs an error with its zero-based attempt index.
     */
    private static class InnerThrowable {

        private Throwable throwable;
        private Integer retryCount;

        public InnerThrowable(Throwable throwable, Integer retryCount) {
            this.throwable = throwable;
            this.retryCount = retryCount;
        }

        public Throwable getThrowable() {
            return throwable;
        }

        public Integer getRetryCount() {
            return retryCount;
        }
    }
}
