/*
 * Adapts Retrofit calls for service methods that declare HttpCall as their return type. get works
 * out the body type and the callback executor once per service method. adapt wraps each Retrofit
 * call in HttpCallImpl, which sends it through Retrofit and then moves to that executor. There,
 * dispatch sorts the answer by status code into one HttpCallback method. The synchronous and
 * control methods pass straight to the wrapped call.
 */
package com.cydetec.httpservice.adapter.callAdapter;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets Retrofit service methods return {@link HttpCall}; callbacks run on the main thread.
 */
public class HttpCallAdapterFactory extends CallAdapter.Factory {

    /** A hook for the factory's users; the factory itself needs none. */
    public interface Callback {
    }

    public static HttpCallAdapterFactory create() {
        return new HttpCallAdapterFactory();
    }

    public static HttpCallAdapterFactory create(Callback callback) {
        return new HttpCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit ask its next adapter factory about return types other than
        // HttpCall.
        if (getRawType(returnType) != HttpCall.class) {
            return null;
        }
        // A raw HttpCall has no body type to convert to, so the service method is rejected when
        // Retrofit builds it.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("HttpCall must have a generic type (e.g., HttpCall<ResponseBody>)");
        }
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Executor executor = retrofit.callbackExecutor();
        // When no callback executor is set on Retrofit, callbacks are posted to the main thread
        // instead.
        if (executor == null) {
            executor = new MainThreadExecutor();
        }
        final Executor callbackExecutor = executor;
        return new CallAdapter<Object, HttpCall<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public HttpCall<Object> adapt(Call<Object> call) {
                // Each service-method invocation gets its own wrapper around its own Retrofit
                // call, while all wrappers share the executor.
                return new HttpCallImpl<>(call, callbackExecutor);
            }
        };
    }

    /**
     * Queues each task on the main looper and never runs it inline, even when called from the main
     * thread.
     */
    static final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable r) {
            handler.post(r);
        }
    }

    static final class HttpCallImpl<T> implements HttpCall<T> {
        private final Call<T> call;
        private final Executor callbackExecutor;

        HttpCallImpl(Call<T> call, Executor callbackExecutor) {
            this.call = call;
            this.callbackExecutor = callbackExecutor;
        }

        @Override
        public void enqueue(final HttpCallback<T> callback) {
            call.enqueue(new retrofit2.Callback<T>() {
                @Override
                public void onResponse(Call<T> c, final Response<T> response) {
                    // Both outcomes are handed to callbackExecutor before any HttpCallback method
                    // runs, so callback code runs on that executor's thread.
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            dispatch(response, callback);
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> c, final Throwable t) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // An IOException means the exchange itself failed. Anything else, such
                            // as a converter exception while reading the body, goes to
                            // unexpectedError.
                            if (t instanceof IOException) {
                                callback.networkError((IOException) t, HttpCallImpl.this);
                            } else {
                                callback.unexpectedError(t, HttpCallImpl.this);
                            }
                        }
                    });
                }
            });
        }

        /**
         * Checks run in order, so 401 is caught before the general 4xx branch. For example, 200
         * with a body goes to success, 204 with a null body to noContent, 403 to clientError and
         * 503 to serverError. A 304, or any code outside 200 to 599, goes to unexpectedError with
         * a RuntimeException.
         */
        private void dispatch(Response<T> response, HttpCallback<T> callback) {
            int code = response.code();
            if (code >= 200 && code < 300) {
                T body = response.body();
                if (body != null) {
                    callback.success(body, this);
                } else {
                    callback.noContent(response, this);
                }
            } else if (code == 401) {
                callback.unauthenticated(response, this);
            } else if (code >= 400 && code < 500) {
                callback.clientError(response, this);
            } else if (code >= 500 && code < 600) {
                callback.serverError(response, this);
            } else {
                callback.unexpectedError(new RuntimeException("Unexpected response " + response), this);
            }
        }

        @Override
        public Response<T> execute() throws IOException {
            return call.execute();
        }

        @Override
        public HttpCall<T> clone() {
            // A Retrofit call runs only once, so cloning gives a new call for the same request
            // that keeps the same callback executor.
            return new HttpCallImpl<>(call.clone(), callbackExecutor);
        }

        @Override
        public boolean isExecuted() {
            return call.isExecuted();
        }

        @Override
        public void cancel() {
            call.cancel();
        }

        @Override
        public boolean isCanceled() {
            return call.isCanceled();
        }

        @Override
        public Request request() {
            return call.request();
        }
    }
}
