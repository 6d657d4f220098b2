/*
 * Static entry points that return cold location streams. Observable.defer builds a new
 * LocationEventOnSubscribe for each subscriber, so every subscription registers its own listener.
 * The retry variant adds a RetryTransformer to that stream.
 */
package com.torneza.im.location.core;

import android.support.annotation.NonNull;

import com.torneza.im.location.LocationUtils;
import com.torneza.im.location.entity.LocationEvent;

import rx.Observable;
import rx.functions.Func0;

/**
 * 定位包装类
 */
@SuppressWarnings("unused")
public class RxLocation {

	/**
	 * Throwing here stops any instance from being created, even through reflection.
	 */
	private RxLocation() {
		throw new IllegalStateException("No instance");
	}

	public static Observable<LocationEvent> onReceiveLocation(@NonNull final LocationInjector  locationInjector) {
		return Observable.defer(new Func0<Observable<LocationEvent>>() {
			@Override
			public Observable<LocationEvent> call() {
				// The null check on the injector runs at subscription time, not when this method
				// is called.
				return Observable.create(new LocationEventOnSubscribe(LocationUtils.checkNull(locationInjector, "locationInjector == null")));
			}
		});
	}


	public static Observable<LocationEvent> onReceiveLocationWithRetry(@NonNull final LocationInjector locationInjector, final int retryCount) {
		// A retryCount of zero or less gives the plain stream with no retry; 2 allows two retries.
		// The count comes from this argument, and LocationInjector.getRetryCount is not read here.
		if (retryCount <=0) {
			return onReceiveLocation(locationInjector);
		}
		else {
			return Observable.defer(new Func0<Observable<LocationEvent>>() {
				@Override
				public Observable<LocationEvent> call() {
					return Observable.create(new LocationEventOnSubscribe(LocationUtils.checkNull(locationInjector, "locationInjector == null")))
							.compose(new RetryTransformer(retryCount));
				}
			});
		}
	}

}
