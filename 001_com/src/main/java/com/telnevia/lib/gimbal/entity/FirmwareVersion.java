/*
 * An immutable pair of a firmware type and an int version. The type can be null when it came from
 * a parseType miss.
 */
package com.telnevia.lib.gimbal.entity;

public class FirmwareVersion {
    private final Firmware.Type type;
    private final int version;

    public FirmwareVersion(Firmware.Type type, int version) {
        this.type = type;
        this.version = version;
    }

    public Firmware.Type getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }
}
