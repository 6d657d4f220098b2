package com.cydetec.crashhandle.log;

import android.os.RemoteException;

import com.cydetec.crashhandle.CrashHandlerSdk;
import com.cydetec.crashhandle.log.internal.ILogService;
import com.cydetec.crashhandle.log.internal.LogServiceUtil;
import com.cydetec.crashhandle.log.internal.LogWriter;
import com.cydetec.crashhandle.log.internal.client.ClientLogImpl;
import com.cydetec.crashhandle.log.internal.server.ServerLogImpl;

import java.util.List;
import java.util.Locale;

/**
 * The app's log: to logcat and to the log files, which the log process writes (other processes
 * hand it their logs). A message with arguments is a format string.
 */
public class Logg {
    private static volatile LogInterface sLog;

    private Logg() {
    }

    private static LogInterface log() {
        if (sLog == null) {
            synchronized (Logg.class) {
                if (sLog == null) {
                    sLog = CrashHandlerSdk.isLogProcess() ? ServerLogImpl.getInstance() : new ClientLogImpl();
                }
            }
        }
        return sLog;
    }

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 || msg == null ? msg : String.format(Locale.US, msg, args);
    }


    public static void d(String tag, String msg, Object... args) {
        log().d(tag, format(msg, args));
    }

    public static void d(String tag, String msg, Throwable e) {
        log().d(tag, msg, e);
    }

    public static void i(String tag, String msg, Object... args) {
        log().i(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        log().w(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Throwable e) {
        log().w(tag, msg, e);
    }

    public static void e(String tag, String msg, Object... args) {
        log().e(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Throwable e) {
        log().e(tag, msg, e);
    }

    /**
     * Closes the current log file and starts a new one; the paths of the closed files, to
     * upload. Null when the log process can't be reached.
     */
    public static List<String> getAndSwitchLogFiles() {
        if (CrashHandlerSdk.isLogProcess()) {
            return LogWriter.getLogFileListAndSwitchLogFile();
        }
        ILogService service = LogServiceUtil.getLogService();
        if (service == null) {
            return null;
        }
        try {
            return service.getLogFileListAndSwitchLogFile();
        } catch (RemoteException e) {
            return null;
        }
    }
}
