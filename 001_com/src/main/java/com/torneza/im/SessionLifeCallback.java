/*
 * Keeps a session id that survives short trips to the background. Any activity start cancels the
 * expiry timer and makes a new UUID only when the session has expired or none exists. When an
 * activity stops and the app is no longer in the foreground, a one-second RxJava interval starts;
 * about 30 s later it completes and marks the session expired. The single enum constant is the
 * only instance.
 */
package com.torneza.im;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.torneza.Service.rxcompat.SimpleSubscriber;
import com.torneza.util.AppUtil;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.observers.Subscribers;

/**
 * Descriptions:
 * app生命周期管理
 */

public enum SessionLifeCallback implements Application.ActivityLifecycleCallbacks {

    INSTANCE;
    private static final String TAG = SessionLifeCallback.class.getSimpleName();

    /**
     * true means the session has expired; starting as true makes the first activity start create
     * an id.
     */
    private AtomicBoolean mBoolean = new AtomicBoolean(true);//生命周期管理
    private String sessionId = "";//会话id
    private Subscription mSubscription = Subscribers.empty();

    private static final int THRESHOLD = 30;//阈值，单位:s
    private static final int INITIAL_DELAY = 0;//单位:s
    private static final int PERIOD = 1;//间隔，单位:s

    public void updateSSID() {
        // If the timer was cancelled before it completed, the flag is still false and the old id
        // is kept, so returning within 30 s continues the same session.
        if (mBoolean.get() || sessionId.isEmpty()) {//会话已过期或尚未生成
            mBoolean.set(false);
            sessionId = String.valueOf(UUID.randomUUID());
        }
    }

    public String getSSID() {
        return sessionId;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        stopAlarm();
        updateSSID();
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!AppUtil.isForeground(activity))
            startAlarm();
    }


    private void startAlarm() {
        // interval emits 0 at once, then 1, 2 and so on each second. takeUntil passes the value 30
        // and then completes, so onCompleted and clearSession run about 30 s after the stop. These
        // callbacks run on RxJava's computation scheduler while updateSSID runs on the main
        // thread, and the flag is an AtomicBoolean for that cross-thread access.
        mSubscription = Observable.interval(INITIAL_DELAY, PERIOD, TimeUnit.SECONDS)
                .takeUntil(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        return aLong == THRESHOLD;
                    }
                })
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        clearSession();
                    }
                });
    }

    private void stopAlarm() {
        // Unsubscribing before completion means onCompleted never runs, so the session is not
        // cleared.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }


    private void clearSession() {
        mBoolean.set(true);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
