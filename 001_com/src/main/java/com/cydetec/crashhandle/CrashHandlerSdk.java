package com.cydetec.crashhandle;

import android.content.Context;
import android.os.Process;

import com.cydetec.crashhandle.app.ContextHolder;
import com.cydetec.crashhandle.dependency.CrashHandlerDependency;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.crashhandle.log.internal.LogHelper;
import com.cydetec.crashhandle.log.internal.LogServiceImpl;
import com.cydetec.crashhandle.upload.UploadManager;
import com.cydetec.svcmanager.ServiceManager;

/**
 * Starts the crash and log library in every process of the app: the log process (e.g.
 * ":coreservice") writes the log files and serves the others' logs; every process logs uncaught
 * exceptions before the app dies.
 */
public class CrashHandlerSdk {
    private static final String TAG = "CrashHandlerSdk";

    private static CrashHandlerDependency sDependency;
    private static String sLogProcessName;
    private static volatile String sUcId;
    /** Where the logs are uploaded, the device's uuid appended: a setting, so that a run can point it at another server. */
    public static String sLogUploadUrl = "https://upload.example/app/audio/upload/filelog/";

    private CrashHandlerSdk() {
    }

    /**
     * @param logProcessName the suffix of the process that writes the log files (":" for the
     *                       main process)
     */
    public static void init(Context context, CrashHandlerDependency dependency, String logProcessName) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ContextHolder.init(appContext);
        sDependency = dependency;
        sLogProcessName = logProcessName;
        if (isLogProcess()) {
            ServiceManager.addService(appContext, LogServiceImpl.SERVICE_ID, new LogServiceImpl());
        }
        UploadManager.getInstance().initWith(appContext);
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Logg.e(TAG, "uncaught exception in " + thread.getName() + ", ucid " + sUcId, e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    public static CrashHandlerDependency getDependency() {
        return sDependency;
    }

    /** The user the logs are about (the last digits of the agent's id). */
    public static void setUcId(String ucId) {
        sUcId = ucId;
    }

    public static String getUcId() {
        return sUcId;
    }

    /** True in the process that writes the log files. */
    public static boolean isLogProcess() {
        String suffix = LogHelper.getProcessNameSuffix(Process.myPid());
        return (suffix == null ? ":" : suffix).equals(sLogProcessName);
    }
}
