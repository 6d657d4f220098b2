/*
 * Writes paired debug log lines, tagged with the caller's simple class name, that mark start and
 * end times in milliseconds when Config.IS_LOG_ENABLE is set. A shared counter allows an end line
 * only while more starts than ends have been logged.
 */
package com.torneza.newlink.libcore.util;

import android.util.Log;

import com.torneza.newlink.libcore.config.Config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 记录页面启动的开始和结束时间（成对输出日志）
 */
@Deprecated
public class BootTimeUtil {

    private static final String tag="LOADINGACY";

    /**
     * Starts minus ends logged so far; atomic, so concurrent calls still count correctly.
     */
    private static AtomicInteger pairCount=new AtomicInteger();


    public static void logStartTime(Object o){
        if (Config.IS_LOG_ENABLE){
            Log.d("homelink_im",tag+"\t"+ o.getClass().getSimpleName()+"\tstart\t"+System.currentTimeMillis());
            pairCount.getAndIncrement();
        }
    }


    public static void logEndTime(Object o){
        // Ends without a pending start are dropped, so the counter never goes below zero.
        if (Config.IS_LOG_ENABLE&&pairCount.get()>0) {
            Log.d("homelink_im",tag+"\t"+ o.getClass().getSimpleName()+"\tend\t"+System.currentTimeMillis());
            pairCount.getAndDecrement();
        }
    }
}
