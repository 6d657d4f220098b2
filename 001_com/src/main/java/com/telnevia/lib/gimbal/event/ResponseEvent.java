package com.telnevia.lib.gimbal.event;

import com.actions.Task;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

/**
 * A device's answer or push: the request id it belongs to, the command type, and the parsed value.
 * task is the request it answers, null for a push.
 */
public class ResponseEvent {
    public final GimbalDevice device;
    public final Task task;
    public final int id;
    public final int type;
    public final boolean success;
    public final Object value;
    private byte[] raw;
    private int subId = -1;

    public ResponseEvent(GimbalDevice device, Task task, int id, int type, boolean success, Object value) {
        this.device = device;
        this.task = task;
        this.id = id;
        this.type = type;
        this.success = success;
        this.value = value;
    }

    public ResponseEvent setRaw(byte[] raw) {
        this.raw = raw;
        return this;
    }

    public ResponseEvent setSubId(int subId) {
        this.subId = subId;
        return this;
    }

    public byte[] getRaw() {
        return raw;
    }

    public int getSubId() {
        return subId;
    }
}
