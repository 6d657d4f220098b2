package com.telnevia.lib.gimbal.extensions.request.impl;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

/**
 * Reads a value of type T from a device: from the cache when it holds it, else after the reads
 * that the subclass adds have been answered.
 */
public abstract class BaseExtensionRequester<T, V> {
    protected final GimbalDevice device;

    public interface Callback<T> {
        void onResult(T value);
    }

    public BaseExtensionRequester(GimbalDevice device) {
        this.device = device;
    }

    protected abstract T createParams();

    protected abstract boolean hasCache();

    protected abstract void addGetRequests(GeneralParamsRequesterBuilder builder);

    protected abstract void addSetRequests(GeneralParamsRequesterBuilder builder, V value);

    public void get(Callback<T> callback) {
        if (hasCache()) {
            callback.onResult(createParams());
            return;
        }
        GeneralParamsRequesterBuilder builder = Gimbal.getInstance().getRequesterProvider(device).getGeneralRequestBuilder();
        addGetRequests(builder);
        builder.buildAndExecGet(event -> {
            if (hasCache()) {
                callback.onResult(createParams());
            }
        });
    }
}
