/*
 * Builds one shared ThreadPoolExecutor sized from the number of cpuN entries under
 * /sys/devices/system/cpu/. The executor has a 128-slot queue and discard-oldest rejection, and
 * its threads are named ParallelThread#n and run at background priority. For example, with 4 CPUs
 * the core size is 5 and the maximum is 9. Beyond 5 busy threads, tasks queue first; new threads
 * up to 9 are added only once the 128 slots are full, and past that point the oldest queued task
 * is dropped. If the CPU count comes back as 0, both core and maximum are 1.
 */
package com.prinono.libbusiness.service;

import android.os.Build;
import android.os.Process;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 并行线程池类.
 */
public class ParallelExecutorFactory {
    private static final int DEVICE_INFO_UNKNOWN = 0;
    private static final int KEEP_ALIVE = 1;

    // Declared before CPU_COUNT so that it is initialized when getCountOfCPU() runs
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override public boolean accept (File pathname) {
            boolean result = false;

            // Check if filename is "cpu", followed only by digits
            String name = pathname.getName();
            // Example: "cpu0" and "cpu12" pass, "cpufreq" and "cpuidle" fail, and "cpu" alone
            // passes because the digit loop never runs.
            if (name.startsWith("cpu")) {
                int index = 3;
                for (/*empty*/ ; index < name.length(); index++) {
                    // Each character after "cpu" must be a digit
                    if (name.charAt(index) < '0' || name.charAt(index) > '9') {
                        break;
                    }
                }

                if (index == name.length()) {
                    result = true;
                }
            }

            return result;
        }
    };

    private static final int CPU_COUNT = getCountOfCPU();
    private static final int CORE_POOL_SIZE = 1 + CPU_COUNT;
    private static final int MAXIMUM_POOL_SIZE = 1 + (CPU_COUNT * 2);
    private static final int BLOCKING_QUEUE_MAX_SIZE = 128;
    private static final BlockingQueue<Runnable> threadPoolWaitQueue = new LinkedBlockingQueue<>(BLOCKING_QUEUE_MAX_SIZE);
    private static final ThreadFactory threadFactory = new ThreadFactoryWrapper();
    /**
     * When both the queue and the maximum thread count are full, the oldest queued task is
     * discarded without notice and the new task is queued.
     */
    private static final RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();

    public static ExecutorService parallelExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
            KEEP_ALIVE, TimeUnit.SECONDS,
            threadPoolWaitQueue, threadFactory, rejectedHandler);

    private ParallelExecutorFactory() {
        throw new AssertionError("No instance");
    }

    private static int getCountOfCPU() {
        int count;

        // API level 10 and below are treated as single-core without reading sysfs.
        if (Build.VERSION.SDK_INT <= 10) {
            count = 1;
        } else {
            try {
                // listFiles returns null when the directory can't be listed; the resulting
                // NullPointerException is caught and the count becomes 0.
                count = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
            } catch (SecurityException | NullPointerException e) {
                count = DEVICE_INFO_UNKNOWN;
            }
        }

        return count;
    }

    /**
     * The AtomicLong itself is the thread counter, so the first thread is ParallelThread#1 and the
     * numbers keep rising across the process.
     */
    private static class ThreadFactoryWrapper extends AtomicLong implements ThreadFactory {
        private static final long serialVersionUID = 7193466399121504013L;

        @Override public Thread newThread (Runnable r) {
            Thread thread = new ThreadWrapper(r, "ParallelThread#" + incrementAndGet());
            thread.setDaemon(false);

            return thread;
        }
    }

    private static class ThreadWrapper extends Thread {
        public ThreadWrapper (Runnable runnable, String threadName) {
            super(runnable, threadName);
        }

        @Override public void run () {
            // The priority is set inside run, so it applies to the pool thread itself before the
            // task executes.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
        }
    }
}
