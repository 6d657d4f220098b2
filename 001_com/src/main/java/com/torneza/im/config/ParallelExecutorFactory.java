/*
 * Builds one shared thread pool for parallel background work, sized once at class load from the
 * number of CPU directories under /sys/devices/system/cpu. With 4 such directories, the core size
 * is 5 and the maximum is 9. Threads are named ParallelThread#1, #2 and so on, and run at
 * background priority. Up to 128 tasks wait in the queue; when the pool is at its maximum and the
 * queue is full, the oldest waiting task is dropped.
 */
package com.torneza.im.config;

import android.os.Build;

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

public class ParallelExecutorFactory {
	// Sets the amount of time a thread can be idle before it is terminated.
	private static final int KEEP_ALIVE = 1;
	private static final int DEVICE_INFO_UNKNOWN = 0;
	// 线程池等待队列大小
	private static final int BLOCKING_QUEUE_MAX_SIZE = 128;

	// Matches "cpu" followed only by digits; declared before CPU_COUNT so it is set when counting
	private static final FileFilter CPU_FILTER = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			// Accepts "cpu0" or "cpu12", rejects "cpufreq", and accepts a bare "cpu", since the
			// digit loop then has nothing to check.
			String path = pathname.getName();
			if (path.startsWith("cpu")) {
				for (int i = 3; i < path.length(); i++) {
					if ((path.charAt(i) < '0') || (path.charAt(i) > '9')) {
						return false;
					}
				}
				return true;
			}
			return false;
		}
	};

	/**
	 * A count of 0 from a failed read gives a core size of 1 and a maximum of 1.
	 */
	private static final int CPU_COUNT = getCountOfCPU();
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
	private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

	/**
	 * ThreadPoolExecutor only adds threads beyond the core size once this queue is full, so
	 * threads past CPU_COUNT + 1 start only after 128 tasks are waiting.
	 */
	private static final BlockingQueue<Runnable> threadPoolWaitQueue = new LinkedBlockingQueue<Runnable>(
			BLOCKING_QUEUE_MAX_SIZE);
	private static final ThreadFactory threadFactory = new ThreadFactoryWrapper();
	private static final RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();

	public static ExecutorService parallelExecutor = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
			threadPoolWaitQueue, threadFactory, rejectedHandler);

	/**
	 * 获取CPU核数.
	 * SDK_INT <= 10 时返回 1，否则统计 /sys/devices/system/cpu/ 下的 cpu 目录数，出错时返回 0.
	 * 
	 * @return number of processors
	 */
	private static int getCountOfCPU() {
		if (Build.VERSION.SDK_INT <= 10)
			return 1;
		
		int count = 0;
		try {
			// listFiles returns null when the path can't be listed, and the resulting
			// NullPointerException is caught below, leaving count at 0.
			count = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
		} catch (SecurityException e) {
			// eat it
		} catch (NullPointerException localNullPointerException) {
			// eat it
		}

		return count;
	}

	private static class ThreadWrapper extends Thread {

		public ThreadWrapper(Runnable runnable, String threadName) {
			super(runnable, threadName);
		}

		@Override
		public void run() {
			// Set inside run because setThreadPriority applies to the calling thread, which is
			// this pool thread only once it has started.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			super.run();
		}

	}

	/**
	 * The class itself is the AtomicLong counter; incrementAndGet starts numbering at 1 and gives
	 * each new thread a distinct number even when threads are created concurrently.
	 */
	private static class ThreadFactoryWrapper extends AtomicLong implements
			ThreadFactory {
		private static final long serialVersionUID = 7193466399121504013L;

		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new ThreadWrapper(r, "ParallelThread" + "#" + incrementAndGet());
			thread.setDaemon(false);
			return thread;
		}

	}
}
