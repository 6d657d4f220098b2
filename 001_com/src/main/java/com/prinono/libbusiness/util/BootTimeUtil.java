/*
 * Writes tab-separated start and end timestamps to Logcat, and only when BaseConfig.isLogEnv() is
 * true. One counter, shared by all class names, tracks starts not yet matched by an end. An end is
 * logged and decrements the counter only while that count is above zero.
 */
package com.prinono.libbusiness.util;

import android.util.Log;

import com.prinono.libbusiness.config.BaseConfig;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 统计启动时间 utils
 * 在需要统计启动速率的代码前后，加上
 * BootTimeUtil.logStartTime(String className)
 * BootTimeUtil.logEndTime(String className)
 * 前后可加不限次数个调用, 即事件发生的PairCount前后分别加+1 -1,在LogCat中输出前缀 : LOADINGACY
 *
 */
public class BootTimeUtil {

    private static AtomicInteger pairCount = new AtomicInteger();
    private static final String tag = "LOADINGACY";

    public static void logStartTime(String className) {
        if (BaseConfig.isLogEnv()) {
            Log.d("homelink_im", tag + "\t" + className + "\t" + "start" + "\t" + System.currentTimeMillis());
            pairCount.getAndIncrement();
        }
    }

    public static void logEndTime(String className) {
        // An end with no pending start is dropped without logging.
        if (BaseConfig.isLogEnv() && pairCount.get() > 0) {
            Log.d("homelink_im", tag + "\t" + className + "\t" + "end" + "\t" + System.currentTimeMillis());
            pairCount.getAndDecrement();
        }
    }
}
