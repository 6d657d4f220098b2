package com.telnevia.lib.gimbal.request;

import com.actions.Task;
import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.entity.Cache;
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback;
import com.telnevia.lib.gimbal.parse.Cmd;
import com.telnevia.lib.gimbal.protocol.RequestId;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Sets user params: one GIMBAL_USER_PARAMS set carrying each param as its id and a 2-byte value
 * (least significant first); once the device answers, the cache holds the new values.
 */
public class ParamsRequester {
    private final Gimbal gimbal;
    private final GimbalDevice device;

    public ParamsRequester(Gimbal gimbal, GimbalDevice device) {
        this.gimbal = gimbal;
        this.device = device;
    }

    /**
     * @param values values by user-param cache name (Cache.getUserParamCacheName)
     */
    public void set(Map<String, Object> values, OnSetCallback callback) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            int value = ((Number) entry.getValue()).intValue();
            data.write(Cache.getUserParamId(entry.getKey()));
            data.write(value);
            data.write(value >> 8);
        }
        gimbal.enqueue(device, new Task(RequestId.GIMBAL_USER_PARAMS, Cmd.TYPE_SET, 0, data.toByteArray(), event -> {
            Cache cache = gimbal.getRealCache(device);
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                cache.updateUserParam(Cache.getUserParamId(entry.getKey()), ((Number) entry.getValue()).intValue());
            }
            if (callback != null) {
                callback.onSuccess();
            }
        }));
    }
}
