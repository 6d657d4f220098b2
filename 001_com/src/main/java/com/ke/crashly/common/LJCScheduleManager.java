/*
 * Runs background tasks on one shared pool of three scheduled threads, created when a holder class
 * is first loaded. Both execute overloads lock the instance, refuse a null task or a shut-down
 * pool, and report acceptance as a boolean instead of throwing, only logging failures. isClosed is
 * the check both overloads consult before submitting.
 */
package com.ke.crashly.common;

import com.ke.crashly.LJCLog;
import com.ke.httpserver.upload.LJQThreadFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LJCScheduleManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Field initializers run before the constructor body, so the constructor's shutdown check
     * always sees this already-built pool.
     */
    private ScheduledExecutorService mScheduleService = Executors.newScheduledThreadPool(3, new LJQThreadFactory("HaiShen-Crash-ThreadPool-"));

    /**
     * The holder class is initialized on the first call, so the pool and its threads are not
     * created until then, and class initialization runs only once even under concurrent first
     * calls.
     */
    public static LJCScheduleManager getInstance() {
        return LJCScheduleManagerHolder.INSTANCE;
    }

    private LJCScheduleManager() {
        if (this.mScheduleService.isShutdown()) {
            LJCLog.w("[AsyncTaskHandler] ScheduledExecutorService is not valiable!");
        }
    }

    public final synchronized boolean execute(Runnable runnable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, (Object) this, changeQuickRedirect, false, 789, new Class[]{Runnable.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // This block locks the same object the synchronized method already holds; the lock is
        // reentrant, so it adds no second wait.
        synchronized (this) {
            if (isClosed()) {
                LJCLog.i("[AsyncTaskHandler] Async handler was closed, should not post task.");
                return false;
            } else if (runnable == null) {
                LJCLog.i("[AsyncTaskHandler] Task input is null.");
                return false;
            } else {
                try {
                    this.mScheduleService.execute(runnable);
                    return true;
                } catch (Throwable th) {
                    // An exception thrown by the executor, for instance a rejection if the pool
                    // was shut down after the isClosed check, ends here and yields false rather
                    // than reaching the caller.
                    LJCLog.i("[AsyncTaskHandler] ScheduledExecutorService execute exception.%s", th.toString());
                    return false;
                }
            }
        }
    }

    public final synchronized boolean execute(Runnable runnable, long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable, new Long(j)}, (Object) this, changeQuickRedirect, false, 790, new Class[]{Runnable.class, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        synchronized (this) {
            if (isClosed()) {
                LJCLog.i("[AsyncTaskHandler] Async handler was closed, should not post task.");
                return false;
            } else if (runnable == null) {
                LJCLog.i("[AsyncTaskHandler] Task input is null.");
                return false;
            } else {
                try {
                    // A negative delay such as -50 ms is clamped to 0, so the task runs as soon as
                    // a pool thread is free.
                    if (j <= 0) {
                        j = 0;
                    }
                    this.mScheduleService.schedule(runnable, j, TimeUnit.MILLISECONDS);
                    return true;
                } catch (Throwable th) {
                    LJCLog.i("[AsyncTaskHandler] ScheduledExecutorService execute exception.%s ", th.toString());
                    return false;
                }
            }
        }
    }

    private static class LJCScheduleManagerHolder {
        public static LJCScheduleManager INSTANCE = new LJCScheduleManager();
    }

    public final synchronized boolean isClosed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) this, changeQuickRedirect, false, 791, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null or shut-down pool both count as closed, which makes both execute overloads log
        // and return false.
        if (this.mScheduleService == null || this.mScheduleService.isShutdown()) {
            return true;
        }
        return false;
    }
}
