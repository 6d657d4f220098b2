/*
 * Single process-wide uncaught-exception handler: init() installs it as the default, it logs each
 * throwable, and it ends the process with exit status 1 when the failing thread is named "main".
 */
package com.torneza.config;

import com.prinono.libbusiness.util.LogUtil;
import com.cydetec.nuwa.Hack;

/**
 * 全局捕获未捕获的异常信息
 */
public class CatchHandler implements Thread.UncaughtExceptionHandler {
    
    private static CatchHandler mCatchHandler = new CatchHandler();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    private CatchHandler() {}
    
    public static CatchHandler getInstance() {
        return mCatchHandler;
    }
    
    public void init() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
            LogUtil.e(CatchHandler.class.getSimpleName(), ex.getMessage(), ex);
        }

        // Threads with other names are only logged, so the process keeps running after a
        // background thread dies.
        if (thread != null && thread.getName().equals("main")) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
