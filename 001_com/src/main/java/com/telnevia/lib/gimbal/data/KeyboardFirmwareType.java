package com.telnevia.lib.gimbal.data;

/**
 * The firmware type byte a keyboard with several firmwares reports for itself.
 */
public class KeyboardFirmwareType {
    public final byte value;

    public KeyboardFirmwareType(byte value) {
        this.value = value;
    }
}
