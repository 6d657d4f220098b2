/*
 * Keeps one process-wide session id and replaces it with a new random UUID when the app returns
 * after more than 30 seconds with no started activity. Start and stop callbacks maintain a count
 * of started activities. The stop that brings the count to zero records a monotonic timestamp, and
 * the start that raises it from zero compares against it. getSSID and updateSSID are synchronized
 * on the single enum instance.
 */
package com.cydetec.flutter.im.net.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * 描述：监听Activity的onStop状态超过30秒更新SSID
 */
public enum SessionLifeCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * The single constant makes this a process-wide singleton; the constructor runs once and gives
     * the first session its id.
     */
    INSTANCE;

    private static final String TAG = SessionLifeCallback.class.getSimpleName();
    private static final int INVALID = -1;
    /**
     * Measured in seconds; the gap must exceed this, so a gap of exactly 30 keeps the current id.
     */
    private static final int THRESHOLD = 30;
    public static ChangeQuickRedirect changeQuickRedirect;
    private String sessionId;
    /**
     * Stays -1 until the app first leaves the foreground, so no start before that can renew the id.
     */
    private long stopNt = INVALID;
    private int startedCount = 0;

    SessionLifeCallback() {
        sessionId = String.valueOf(UUID.randomUUID());
    }

    public synchronized void updateSSID() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6622, new Class[0], void.class).isSupported) return;
        sessionId = String.valueOf(UUID.randomUUID());
    }

    public synchronized String getSSID() {
        return sessionId;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 6623,
                new Class[]{Activity.class}, void.class).isSupported)
            return;
        // System.nanoTime does not follow wall-clock changes and is meaningful only as a
        // difference, which is how it is used below.
        long startNt = System.nanoTime();
        // The post-increment tests the count before this start. Only the first activity started
        // after all were stopped can renew the id, and only once a stop has been recorded.
        if (startedCount++ == 0 && stopNt != INVALID) {
            // Each timestamp is truncated to whole seconds separately. Stop at 100.9 s and start
            // at 131.2 s give 131 - 100 = 31 > 30, so a new id; a start at 130.9 s gives 30 and
            // keeps it.
            long startS = TimeUnit.NANOSECONDS.toSeconds(startNt);
            long stopS = TimeUnit.NANOSECONDS.toSeconds(stopNt);
            if ((startS - stopS) > THRESHOLD) {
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
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 6624,
                new Class[]{Activity.class}, void.class).isSupported)
            return;
        // Only the stop of the last started activity sets this value. The next start from the
        // background compares against it.
        if (startedCount > 0) {
            // The guard keeps the count from going negative when a stop arrives without a matching
            // start.
            startedCount--;
        }
        if (startedCount == 0) {
            stopNt = System.nanoTime();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
