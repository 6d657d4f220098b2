package com.cydetec.alliance.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * 统计ssid ssid = UUID
 *
 */

public enum SessionLifeCallback implements Application.ActivityLifecycleCallbacks {
    INSTANCE;
    private static final String TAG = "SessionLifeCallback";
    private static final int INVALID = -1;
    private static final int THRESHOLD = 30;

    /**
     * INVALID means the app has not left the foreground yet, so the first start keeps the id created at load.
     */
    private long stopNt = INVALID;
    private int startedCount = 0;
    private String sessionId = String.valueOf(UUID.randomUUID());

    /**
     * Synchronized so that callers on other threads see a whole, current session id.
     */
    public synchronized void updateSSID() {
        sessionId = String.valueOf(UUID.randomUUID());
    }

    public synchronized String getSSID() {
        return sessionId;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        long sNt = System.nanoTime();
        if (startedCount++ == 0 && stopNt != INVALID) {
            // The gap is measured in whole seconds after truncation. For example, a stop at 100.9
            // s and a start at 131.2 s gives 131 - 100 = 31 > 30, so a 30.3 s gap renews the id.
            final long startSeconds = TimeUnit.NANOSECONDS.toSeconds(sNt);
            final long stopSeconds = TimeUnit.NANOSECONDS.toSeconds(stopNt);
            // 停止超过阈值秒数后重新回到前台，生成新的ssid
            if (startSeconds - stopSeconds > THRESHOLD) {
                updateSSID();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the stop of the last started activity sets this value. The next start from the
        // background compares against it.
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0) {
            stopNt = System.nanoTime();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
