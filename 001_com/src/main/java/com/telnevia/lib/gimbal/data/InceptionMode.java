/*
 * Three mutable bytes (type, speed and rotation mode) with getters and setters that store and
 * return them unchecked. All three start at 0.
 */
package com.telnevia.lib.gimbal.data;

public class InceptionMode {
    private byte type;
    private byte speed;
    private byte rotationMode;

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte getSpeed() {
        return speed;
    }

    public void setSpeed(byte speed) {
        this.speed = speed;
    }

    public byte getRotationMode() {
        return rotationMode;
    }

    public void setRotationMode(byte rotationMode) {
        this.rotationMode = rotationMode;
    }
}
