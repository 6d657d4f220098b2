/*
 * Tracks an app-wide session id through activity lifecycle events. Each activity start cancels any
 * pending background timer and renews the id if it was flagged. An activity stop that leaves the
 * app out of the foreground starts a timer that flags the id after a fixed idle period. The
 * singleton must be registered as the application's lifecycle callback, and header code reads the
 * id through getSSID.
 */
package com.prinono.libbusiness.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.service.rxcompat.SimpleSubscriber;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.observers.Subscribers;

public enum SessionLifeCallback implements Application.ActivityLifecycleCallbacks {
    INSTANCE;

    private static final String TAG = SessionLifeCallback.class.getSimpleName();
    private static final int THRESHOLD = 30;
    private static final int INITIAL_DELAY = 0;
    private static final int PERIOD = 1;

    /**
     * Starts true while the id starts empty, so the first activity start always creates an id;
     * getSSID returns an empty string before that. It is atomic because the timer sets it from a
     * background thread.
     */
    private AtomicBoolean mNeedRefresh = new AtomicBoolean(true);
    private String sessionId = "";
    private Subscription mSubscription = Subscribers.empty();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void updateSSID() {
        // Keeps the current id while the flag is false, so coming back within the idle period
        // reuses the same session.
        if (mNeedRefresh.get() || sessionId.isEmpty()) {
            mNeedRefresh.set(false);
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
        if (!AppUtil.isForeground(activity)) {
            startAlarm();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    // Marks the session for renewal once the app has stayed in background for THRESHOLD seconds
    private void startAlarm() {
        // interval emits 0 at once and then 1, 2, ... once a second; takeUntil passes 30 and then
        // completes, so clearSession runs about 30 seconds after the stop. If an activity starts
        // first, stopAlarm unsubscribes and onCompleted never fires.
        mSubscription = Observable
                .interval(INITIAL_DELAY, PERIOD, TimeUnit.SECONDS)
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
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    private void clearSession() {
        mNeedRefresh.set(true);
    }
}
