/*
 * Implements every LogInterface level for a client process by passing each call, with its level,
 * to a private ClientLogProcessor. That processor filters the call, stamps it with the time and
 * later sends it over AIDL to the log service. Each instance owns its own processor and therefore
 * its own background thread.
 */
package com.cydetec.crashhandle.log.internal.client;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cydetec.crashhandle.log.LogInterface;

/**
 * <p/>
 * 通过aidl进行日志的打印
 */
public class ClientLogImpl implements LogInterface {
    /**
     * Built together with the object, so constructing a ClientLogImpl starts the handler thread
     * and reads the level thresholds once from the SDK dependency.
     */
    private final ClientLogProcessor mProcessor = new ClientLogProcessor();

    public ClientLogImpl() {

    }

    /**
     * After this call every further log call is rejected; with safe true on API 18 and up, items
     * already queued are still sent first.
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
    public void w(@NonNull String tag, @Nullable String msg, @Nullable Throwable throwable) {
        mProcessor.post(LOG_LEVEL_WARN, tag, msg, throwable);
    }

    @Override
    public void i(@NonNull String tag, @Nullable String msg) {
        mProcessor.post(LOG_LEVEL_INFO, tag, msg);
    }

    @Override
    public void i(@NonNull String tag, @Nullable String msg, @Nullable Throwable throwable) {
        mProcessor.post(LOG_LEVEL_INFO, tag, msg, throwable);
    }

    @Override
    public void d(@NonNull String tag, @Nullable String msg) {
        mProcessor.post(LOG_LEVEL_DEBUG, tag, msg);
    }

    @Override
    public void d(@NonNull String tag, @Nullable String msg, @Nullable Throwable throwable) {
        mProcessor.post(LOG_LEVEL_DEBUG, tag, msg, throwable);
    }

    @Override
    public void v(@NonNull String tag, @Nullable String msg) {
        mProcessor.post(LOG_LEVEL_VERBOSE, tag, msg);
    }

    @Override
    public void v(@NonNull String tag, @Nullable String msg, @Nullable Throwable throwable) {
        mProcessor.post(LOG_LEVEL_VERBOSE, tag, msg, throwable);
    }
}
