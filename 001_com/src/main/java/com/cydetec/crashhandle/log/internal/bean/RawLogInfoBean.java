/*
 * Holds the parts of one log call: level, time, tag, message and a Throwable. Unlike LogItemBean,
 * it keeps the exception object and has no process name.
 */
package com.cydetec.crashhandle.log.internal.bean;

/**
 * log的构成信息
 *
 */
public class RawLogInfoBean {
    /**
     * log等级
     */
    public final int logLevel;
    /**
     * 打印这条log的时间
     */
    public long logTimeMillis;
    /**
     * log的tag
     */
    public final String tag;
    /**
     * log信息本身
     */
    public final String message;
    /**
     * 异常对象
     */
    public final Throwable ex;

    /**
     * logTimeMillis is the only non-final field, so it alone can be changed after construction.
     */
    public RawLogInfoBean(int logLevel, long logTimeMillis, String tag, String message, Throwable ex) {
        this.logLevel = logLevel;
        this.logTimeMillis = logTimeMillis;
        this.tag = tag;
        this.message = message;
        this.ex = ex;
    }

    /**
     * ex is printed with its own toString, so the stack trace is not included.
     */
    @Override
    public String toString() {
        return "RawLogInfoBean{" +
                "logLevel=" + logLevel +
                ", logTimeMillis=" + logTimeMillis +
                ", tag='" + tag + '\'' +
                ", message='" + message + '\'' +
                ", ex=" + ex +
                '}';
    }
}
