/*
 * Answers questions about the running app: its package, version and User-Agent, this process's
 * name, whether it is in the foreground, and which activity was resumed last. The last answer
 * stays null until registerCurrentActivityCallbacks has been called once and an activity has then
 * resumed.
 */
package com.cydetec.common.utils.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Facts about the running app.
 */
public class AppUtil {
    /**
     * Set by the lifecycle callback on the main thread and read from any thread, which is why it
     * is volatile.
     */
    private static volatile String sCurrentActivityName;

    private AppUtil() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The version name of the manifest; "" when unknown. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The User-Agent the app's requests carry: the channel, the version, then the device. */
    public static String getUserAgent(Context context, String channel) {
        // With channel "app/" and version "2.1" this gives "app/2.1 (Android 9; maker model)"; the
        // channel is joined with no separator, so any separator has to be part of it.
        return channel + getVersionName(context) + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MANUFACTURER + " " + Build.MODEL + ")";
    }

    /** The name of this process (as the manifest's android:process gives it). */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        // Before API 28 the kernel's cmdline file holds the process name followed by a NUL byte,
        // so reading up to the first zero gives, e.g., "com.app:remote".
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            // When read returns -1 for an empty file, the loop never runs and end stays 0, giving
            // ""; names longer than 256 bytes are cut off.
            int n = in.read(buffer);
            int end = 0;
            while (end < n && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end);
        } catch (IOException e) {
            return "";
        }
    }

    /** True while one of the app's processes is in the foreground. */
    public static boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.startsWith(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** Follows the resumed activity, for {@link #getCurrentActivityName()}. */
    public static void registerCurrentActivityCallbacks(Application application) {
        // Only onActivityResumed records anything; nothing clears the name on pause, so after the
        // app goes to the background it still names the last resumed activity.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sCurrentActivityName = activity.getClass().getName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The class name of the last resumed activity; null before one resumed. */
    public static String getCurrentActivityName() {
        return sCurrentActivityName;
    }
}
