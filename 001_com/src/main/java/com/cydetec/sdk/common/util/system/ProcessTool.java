/*
 * Finds the name of the running process. It first matches this process's pid against the activity
 * manager's list of running app processes. When that gives no name, it reads /proc/self/cmdline
 * instead. Only currentProcessName is public, and it calls the two private lookups in that order.
 */
package com.cydetec.sdk.common.util.system;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.common.util.io.file.Files;

import java.util.List;

public class ProcessTool {

    static {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only gives the class a
        // reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String currentProcessName(@NonNull Context context) {
        // An empty string counts as missing too, because TextUtils.isEmpty is true for both null
        // and "".
        String processName = currentProcessNameFromActivityManager(context);
        // fall back to procfs when the activity manager gives no name
        if (TextUtils.isEmpty(processName)) {
            processName = currentProcessNameFromProcFs();
        }
        return processName;
    }

    /**
     * Obtain the name of process. Plz use {@link #currentProcessName(Context)}.
     */
    @Nullable
    private static String currentProcessNameFromActivityManager(@NonNull Context context) {
        String processName = null;
        // getSystemService can hand back null, and then the name stays null so that
        // currentProcessName falls back to procfs.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            int pid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            // getRunningAppProcesses can return null; the loop is then skipped and null comes
            // back.
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (pid == process.pid) {
                        processName = process.processName;
                        break;
                    }
                }
            }
        }
        return processName;
    }

    private static String currentProcessNameFromProcFs() {
        String processName = Files.readFully("/proc/self/cmdline");
        // String.trim drops leading and trailing characters up to U+0020, which include the NUL
        // byte that ends each cmdline argument.
        return processName.trim();
    }
}
