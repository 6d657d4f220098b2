package com.telnevia.lib.gimbal.data;

/**
 * The keyboard's wifi state byte, the number that follows it, and any further bytes.
 */
public class KeyboardWifiState {
    public final byte state;
    public final int value;
    public final byte[] extra;

    public KeyboardWifiState(byte state, int value) {
        this(state, value, new byte[0]);
    }

    public KeyboardWifiState(byte state, int value, byte[] extra) {
        this.state = state;
        this.value = value;
        this.extra = extra;
    }
}
