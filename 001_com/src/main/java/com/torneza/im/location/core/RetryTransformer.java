/*
 * Resubscribes a LocationEvent stream through retryWhen when it fails with a
 * LocationOnReceiveException, at most retryCount times. Each error is paired with its zero-based
 * attempt index, and a retry waits 2^index milliseconds. Any other error, or an error once the
 * attempts are used up, is passed on downstream. Each resubscription runs the upstream OnSubscribe
 * again, which for LocationEventOnSubscribe registers a listener and starts the client again.
 */
package com.torneza.im.location.core;

import com.torneza.im.location.entity.LocationEvent;
import com.torneza.im.location.errors.LocationOnReceiveException;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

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
				// Zipping with range(0, retryCount + 1) caps retries at retryCount; the error after
				// the last retry is passed on below.
				return observable.zipWith(Observable.range(0, retryCount + 1), new Func2<Throwable, Integer, InnerThrowable>() {
					@Override
					public InnerThrowable call(Throwable throwable, Integer integer) {
						return new InnerThrowable(throwable, integer);
					}
				}).concatMap(new Func1<InnerThrowable, Observable<? extends Long>>() {
					@Override
					public Observable<? extends Long> call(InnerThrowable innerThrowable) {
						if (innerThrowable.getThrowable() instanceof LocationOnReceiveException
								&& innerThrowable.getRetryCount() < retryCount) {
							// With retryCount 3, the waits are 1, 2 and 4 ms for indices 0, 1 and
							// 2. The fourth error has index 3, which is not below 3, so it is
							// passed on. The timer runs on the immediate scheduler instead of a
							// background one.
							return Observable.timer((long) Math.pow(2, innerThrowable.getRetryCount()),
									TimeUnit.MILLISECONDS, Schedulers.immediate());
						}
						// Errors of other types fail at once, even when attempts are left.
						return Observable.error(innerThrowable.getThrowable());
					}
				});
			}
		});
	}

	/**
	 * Holds one upstream error together with the zero-based index of the attempt it ended.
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
