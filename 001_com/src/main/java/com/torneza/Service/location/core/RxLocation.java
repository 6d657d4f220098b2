package com.torneza.Service.location.core;

import android.support.annotation.NonNull;

import com.torneza.Service.location.LocationUtils;
import com.torneza.Service.location.entity.LocationEvent;

import rx.Observable;
import rx.functions.Func0;

/**
 * Android location decorator based on Rx pattern
 */
public class RxLocation {

    /**
     * Static entry points only; constructing one always throws.
     */
    private RxLocation() {
        throw new IllegalStateException("No instance");
    }

    /**
     * defer builds a fresh OnSubscribe for each subscriber, so the null check runs at subscription
     * time, not when this is called.
     */
    public static Observable<LocationEvent> onReceiveLocation(@NonNull final LocationInjector locationInjector) {
        return Observable.defer(new Func0<Observable<LocationEvent>>() {
            @Override
            public Observable<LocationEvent> call() {
                return Observable.create(new LocationEventOnSubscribe(LocationUtils.checkNull(locationInjector, "locationInjector == null")));
            }
        });
    }

    public static Observable<LocationEvent> onReceiveLocationWithRetry(@NonNull final LocationInjector locationInjector, final int retryCount) {
        // A retryCount of zero or less skips the retry wrapper entirely.
        if (retryCount <= 0) {
            return onReceiveLocation(locationInjector);
        } else {
            return Observable.defer(new Func0<Observable<LocationEvent>>() {
                @Override
                public Observable<LocationEvent> call() {
                    return Observable.create(
                            new LocationEventOnSubscribe(LocationUtils.checkNull(locationInjector, "locationInjector == null")))
                            .compose(new RetryTransformer(retryCount));
                }
            });
        }
    }

}
