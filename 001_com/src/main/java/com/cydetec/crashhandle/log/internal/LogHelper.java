/*
 * Static helpers for the logging code: the current time, the name of a process, and logcat output
 * in debug builds. A process name is read from /proc/<pid>/cmdline first, falling back to the
 * ActivityManager's running-process list. getProcessNameSuffix reduces that name to the part after
 * its last colon. internalLog checks the debug flag from CrashHandlerSdk's dependency before it
 * writes to android.util.Log.
 */
package com.cydetec.crashhandle.log.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cydetec.crashhandle.CrashHandlerSdk;
import com.cydetec.crashhandle.app.ContextHolder;
import com.cydetec.crashhandle.log.LogInterface;
import com.cydetec.nuwa.Hack;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LogHelper {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Wall-clock milliseconds, so the value can jump if the device clock is changed.
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 得到当前进程名的后缀名
     */
    public static String getProcessNameSuffix(int pid) {
        String processName = getProcessNameForPid(pid);
        if (processName != null) {
            processName = processName.trim();
            int pos = processName.lastIndexOf(':');
            if (pos > -1) {
                processName = processName.substring(pos);
            } else {
                processName = ":"; // 主进程改为":"，以区分其他进程
            }
        }
        return processName;
    }

    /**
     * 得到进程名
     */
    public static String getProcessNameForPid(int pid) {
        String processName = null;

        try {
            // An empty or IOException result from /proc falls through to the ActivityManager
            // lookup instead of failing.
            processName = getProcessNameByProcFs(pid);
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        processName = getProcessNameByActivityManager(pid);
        return processName != null ? processName.trim() : null;
    }

    private static String getProcessNameByProcFs(int pid) throws IOException {
        // Locale.ROOT keeps the pid in ASCII digits whatever the device locale is.
        String cmdlineFile = String.format(Locale.ROOT, "/proc/%d/cmdline", pid);
        FileInputStream cmdlineFis = new FileInputStream(cmdlineFile);

        try {
            // This reads once, with a buffer sized by available(); a size of 0 skips the read and
            // returns null.
            int size = cmdlineFis.available();
            if (size > 0) {
                byte[] cmdlineBuffer = new byte[size];
                size = cmdlineFis.read(cmdlineBuffer);
                // cmdline ends in NUL bytes, and trim() strips them along with whitespace because
                // they are at or below ' '.
                return new String(cmdlineBuffer, 0, size).trim();
            }
        } finally {
            cmdlineFis.close();
        }

        return null;
    }

    private static String getProcessNameByActivityManager(int pid) {
        String processName = null;

        // This needs ContextHolder.init to have run first; otherwise appContext() is null and this
        // line throws.
        ActivityManager am = (ActivityManager) ContextHolder.appContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList != null) {
            // Only processes visible to this app are listed, so a pid outside that list gives
            // null.
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.pid == pid) {
                    processName = processInfo.processName;
                    break;
                }
            }
        }

        return processName;
    }

    public static void internalLog(int logLevel, String tag, String msg) {
        internalLog(logLevel, tag, msg, null);
    }

    /**
     * Output happens only when the dependency reports debug mode and msg is non-null. Levels other
     * than the five handled below, including SILENT, print nothing.
     */
    public static void internalLog(int logLevel, String tag, String msg, Throwable e) {
        if (CrashHandlerSdk.getDependency().isDebug() && null != msg) {
            // 只在debug模式下，写日志到控制台
            switch (logLevel) {
                case LogInterface.LOG_LEVEL_VERBOSE:
                    if (e == null) {
                        Log.v(tag, msg);
                    } else {
                        Log.v(tag, msg, e);
                    }
                    break;
                case LogInterface.LOG_LEVEL_DEBUG:
                    if (e == null) {
                        Log.d(tag, msg);
                    } else {
                        Log.d(tag, msg, e);
                    }
                    break;
                case LogInterface.LOG_LEVEL_INFO:
                    if (e == null) {
                        Log.i(tag, msg);
                    } else {
                        Log.i(tag, msg, e);
                    }
                    break;
                case LogInterface.LOG_LEVEL_WARN:
                    if (e == null) {
                        Log.w(tag, msg);
                    } else {
                        Log.w(tag, msg, e);
                    }
                    break;
                case LogInterface.LOG_LEVEL_ERROR:
                    if (e == null) {
                        Log.e(tag, msg);
                    } else {
                        Log.e(tag, msg, e);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This blocks instantiation; the class has only static members.
     */
    private LogHelper() {
        throw new AssertionError("No instance");
    }
}
