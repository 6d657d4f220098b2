/*
 * Supplies one shared thread pool, parallelExecutor, sized from the count of cpuN entries under
 * /sys/devices/system/cpu. The core size is count + 1 and the maximum is 2 × count + 1, so 4 CPUs
 * give 5 and 9 threads. Tasks wait in a queue bounded at 128. Threads beyond the core size start
 * only once that queue is full. When the queue is full and the maximum is reached, the oldest
 * waiting task is dropped to make room. Pool threads are named "ParallelThread#n" and switch to
 * background priority when they start.
 */
package com.torneza.config;

import android.os.Build;
import android.os.Process;

import com.cydetec.nuwa.Hack;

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
	
	private static final int BLOCKING_QUEUE_MAX_SIZE = 128; // 阻塞队列的大小
	
	private static final int KEEP_ALIVE = 1;
	
	private static final int DEVICE_INFO_UNKNOWN = 0;

	// 只接受 cpu 后面跟数字的文件名，必须在 CPU_COUNT 之前初始化
	private static final FileFilter CPU_FILTER = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			String path = pathname.getName();
			// Accepts names made of "cpu" followed by digits, e.g. "cpu0" or "cpu12", and rejects
			// names like "cpufreq".
			if (path.startsWith("cpu")) {
				for (int i = 3; i < path.length(); i++) {
					if (path.charAt(i) < '0' || path.charAt(i) > '9') {
						return false;
					}
				}
			} else {
				return false;
			}
			return true;
		}
	};
	
	/**
	 * Static fields initialize in textual order, so CPU_FILTER must already exist when this runs.
	 */
	private static final int CPU_COUNT = getCountOfCPU();
	
	private static final int CORE_POOL_SIZE = 1 + CPU_COUNT;
	
	private static final int MAXIMUM_POOL_SIZE = 1 + CPU_COUNT * 2;
	
	private static final BlockingQueue<Runnable> threadPoolWaitQueue = new LinkedBlockingQueue<Runnable>(BLOCKING_QUEUE_MAX_SIZE);
	
	private static final ThreadFactory threadFactory = new ThreadFactoryWrapper();
	
	/**
	 * Discards the oldest queued task and retries the new one instead of throwing
	 * RejectedExecutionException.
	 */
	private static final RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
	
	public static ExecutorService parallelExecutor = new ThreadPoolExecutor(ParallelExecutorFactory.CORE_POOL_SIZE,
			ParallelExecutorFactory.MAXIMUM_POOL_SIZE,
			KEEP_ALIVE, TimeUnit.SECONDS,
			threadPoolWaitQueue,
			threadFactory,
			rejectedHandler);

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
    
	/**
	 * Returns 1 on API level 10 and below. Otherwise it returns 0 when listing is denied or
	 * listFiles returns null, which causes the NullPointerException on length. A count of 0 gives
	 * a pool of 1 core and 1 maximum thread.
	 */
	private static int getCountOfCPU() {
		int count = DEVICE_INFO_UNKNOWN;
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			count = 1;
		} else {
			try {
				File cpuInf = new File("/sys/devices/system/cpu/");
				count = cpuInf.listFiles(CPU_FILTER).length;
			} catch (SecurityException e) {
				count = DEVICE_INFO_UNKNOWN;
			} catch (NullPointerException e) {
				count = DEVICE_INFO_UNKNOWN;
			}
		}
		return count;
	}
	
    /**
     * Extends AtomicLong so that the factory itself is the thread counter; the first thread
     * created is "ParallelThread#1".
     */
    private static class ThreadFactoryWrapper extends AtomicLong implements ThreadFactory {
    
        private static final long serialVersionUID = 7193466399121504013L;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new ThreadWrapper(r, "ParallelThread#" + incrementAndGet());
            // Non-daemon, so pool threads alive at the time keep the JVM from ending on their own.
            thread.setDaemon(false);
            return thread;
        }
    }
    
    private static class ThreadWrapper extends Thread {

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        public ThreadWrapper(Runnable r, String name) {
            super(r, name);
        }

        @Override
        public void run() {
            // Set inside run() because setThreadPriority applies to the calling thread, which here
            // is the pool thread itself.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
        }
    }
}
