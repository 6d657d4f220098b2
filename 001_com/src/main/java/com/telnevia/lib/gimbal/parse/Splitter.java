/*
 * Base for turning a device's byte stream into commands. A subclass's split gets each chunk as it
 * arrives, collects whole commands and passes each to dispatchCmd, which runs the callback on the
 * given executor. Errors go to the owning Gimbal's logger.
 */
package com.telnevia.lib.gimbal.parse;

import android.util.Log;

import com.telnevia.lib.gimbal.Gimbal;

import java.util.concurrent.Executor;

/**
 * Cuts the byte stream a device sends into commands; each whole command goes to the callback on
 * the executor.
 */
public abstract class Splitter<T> {
    private final Gimbal gimbal;
    private final Executor executor;
    /**
     * Null until setCallback; while it is null, commands are dropped.
     */
    private Callback<T> callback;

    public interface Callback<T> {
        void onCmd(T cmd);
    }

    public Splitter(Gimbal gimbal, Executor executor) {
        this.gimbal = gimbal;
        this.executor = executor;
    }

    public Gimbal getGimbal() {
        return gimbal;
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public abstract void split(byte[] bytes);

    protected void dispatchCmd(T cmd) {
        // Reads the field once, so a setCallback running meanwhile cannot make the null check and
        // the call see different callbacks.
        final Callback<T> target = callback;
        if (target != null) {
            // The callback runs on the executor, not the splitting thread, so delivery order
            // follows the executor's ordering.
            executor.execute(() -> target.onCmd(cmd));
        }
    }

    protected void reportError(String msg) {
        gimbal.getLogger().log(Log.ERROR, msg);
    }
}
