package com.cydetec.httpservice.adapter.rxadapter;

import com.cydetec.httpservice.annotation.RetryCount;
import com.cydetec.httpservice.errors.HttpException;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;

/**
 * Lets Retrofit service methods return an RxJava {@code Observable<T>} of the answer's body. Each
 * subscription sends the request (synchronously, on the subscriber's scheduler); a non-2xx answer
 * is an {@link HttpException}. A method marked {@link RetryCount} sends it again that many times
 * after a failure.
 */
public class RxJavaCallAdapterFactory extends CallAdapter.Factory {

    /** A hook for the factory's users; the factory itself needs none. */
    public interface Callback {
    }

    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory();
    }

    public static RxJavaCallAdapterFactory create(Callback callback) {
        return new RxJavaCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo>");
        }
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        int retry = 0;
        for (Annotation annotation : annotations) {
            if (annotation instanceof RetryCount) {
                retry = ((RetryCount) annotation).count();
            }
        }
        final int retryCount = retry;
        return new CallAdapter<Object, Observable<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Observable<?> adapt(final Call<Object> call) {
                Observable<Object> observable = Observable.fromCallable(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        Response<Object> response = call.clone().execute();
                        if (!response.isSuccessful()) {
                            throw new HttpException(response);
                        }
                        return response.body();
                    }
                });
                return retryCount > 0 ? observable.retry(retryCount) : observable;
            }
        };
    }
}
