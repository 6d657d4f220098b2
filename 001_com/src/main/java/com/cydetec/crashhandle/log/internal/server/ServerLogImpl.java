/*
 * Process-wide logger that does the actual writing. Its own log calls and items forwarded from
 * other processes both go into one ServerLogProcessor, which queues them on a handler thread and
 * hands them to LogWriter. A single instance is shared through getInstance. Direct calls get their
 * level here, while forwarded items keep the level set in the sending process.
 */
package com.cydetec.crashhandle.log.internal.server;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cydetec.crashhandle.log.LogInterface;
import com.cydetec.crashhandle.log.internal.bean.LogItemBean;

/**
 * <p/>
 * 进行真正的日志打印
 */
public class ServerLogImpl implements LogInterface {
    private final ServerLogProcessor mProcessor = new ServerLogProcessor();

    /**
     * Holder idiom: the instance, and with it the processor thread, is created on the first
     * getInstance call, and the JVM's class initialization makes that creation happen once even
     * across threads.
     */
    private static class InstanceHolder {
        static ServerLogImpl sInstance = new ServerLogImpl();
    }

    public static ServerLogImpl getInstance() {
        return InstanceHolder.sInstance;
    }

    private ServerLogImpl() {
    }

    /**
     * Null items are dropped here because the processor reads the bean's level without checking
     * for null.
     */
    public void addOtherProcessLog(LogItemBean bean) {
        if (bean != null) {
            mProcessor.addOtherProcessLog(bean);
        }
    }

    /**
     * Stops the shared instance for good: later calls and forwarded items are rejected.
     */
    public void quit(boolean safe) {
        mProcessor.quit(safe);
    }

    @Override
    public void e(@NonNull String tag, @Nullable String msg) {
        mProcessor.post(LOG_LEVEL_ERROR, tag, msg);
    }

    @Override
    public void e(@NonNull String tag, @Nullable String msg, @Nullable Throwable throwable) {
        mProcessor.post(LOG_LEVEL_ERROR, tag, msg, throwable);
    }

    @Override
    public void w(@NonNull String tag, @Nullable String msg) {
        mProcessor.post(LOG_LEVEL_WARN, tag, msg);
    }

    @Override
    public void w(@NonNull String tag, @Nullable String msg, @Nullable final Throwable throwable) {
        mProcessor.post(LOG_LEVEL_WARN, tag, msg, throwable);
    }

    @Override
    public void i(@NonNull String tag, @Nullable String msg) {
        mProcessor.post(LOG_LEVEL_INFO, tag, msg);
    }

    @Override
    public void i(@NonNull String tag, @Nullable String msg, @Nullable final Throwable throwable) {
        mProcessor.post(LOG_LEVEL_INFO, tag, msg, throwable);
    }

    @Override
    public void d(@NonNull String tag, @Nullable String msg) {
        mProcessor.post(LOG_LEVEL_DEBUG, tag, msg);
    }

    @Override
    public void d(@NonNull String tag, @Nullable String msg, @Nullable final Throwable throwable) {
        mProcessor.post(LOG_LEVEL_DEBUG, tag, msg, throwable);
    }

    @Override
    public void v(@NonNull String tag, @Nullable String msg) {
        mProcessor.post(LOG_LEVEL_VERBOSE, tag, msg);
    }

    @Override
    public void v(@NonNull String tag, @Nullable String msg, @Nullable final Throwable throwable) {
        mProcessor.post(LOG_LEVEL_VERBOSE, tag, msg, throwable);
    }
}
