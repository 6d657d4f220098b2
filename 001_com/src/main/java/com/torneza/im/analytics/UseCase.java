package com.torneza.im.analytics;

import android.support.annotation.NonNull;

import com.smartdengg.ultra.annotation.Argument;
import com.smartdengg.ultra.annotation.HttpGet;
import com.smartdengg.ultra.annotation.HttpPost;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * One request of a kind (Q) and its answer (R): the request class names its URL
 * ({@code @HttpPost} or {@code @HttpGet}) and its parameters ({@code @Argument} fields); the
 * subclass's interactor sends them. The work runs on an I/O thread and answers on the main
 * thread.
 */
public abstract class UseCase<Q, R> {

    private Subscription mSubscription = Subscriptions.empty();

    protected abstract Observable<R> interactor(@NonNull String url, @NonNull Map<String, String> params);

    /**
     * Sends the request; a second call replaces the first one's subscription.
     */
    public void subscribe(Q request, Observer<R> observer) {
        final String url = urlOf(request);
        final Map<String, String> params = paramsOf(request);
        mSubscription = Observable
                .defer(new Func0<Observable<R>>() {
                    @Override
                    public Observable<R> call() {
                        return interactor(url, params);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void unsubscribe() {
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    private static String urlOf(Object request) {
        HttpPost post = request.getClass().getAnnotation(HttpPost.class);
        if (post != null) {
            return post.stringUrl();
        }
        HttpGet get = request.getClass().getAnnotation(HttpGet.class);
        if (get != null) {
            return get.stringUrl();
        }
        throw new IllegalArgumentException(request.getClass() + " names no URL");
    }

    /**
     * The request's {@code @Argument} fields by parameter name (the field's own name where none
     * is given); null values are left out.
     */
    private static Map<String, String> paramsOf(Object request) {
        Map<String, String> params = new LinkedHashMap<>();
        for (Class<?> type = request.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Argument argument = field.getAnnotation(Argument.class);
                if (argument == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(request);
                    if (value != null) {
                        params.put(argument.parameter().isEmpty() ? field.getName() : argument.parameter(),
                                String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }
}
