/*
 * The scene byte is fixed by the constructor. Speed and deadArea are public and mutable.
 * Custom-mode support is false until set.
 */
package com.telnevia.lib.gimbal.data;

public class ShootingScene {
    public final byte scene;
    public int speed;
    public int deadArea;
    private boolean supportCustomMode;

    public ShootingScene(byte scene) {
        this.scene = scene;
    }

    public boolean isSupportCustomMode() {
        return supportCustomMode;
    }

    public void setSupportCustomMode(boolean supportCustomMode) {
        this.supportCustomMode = supportCustomMode;
    }
}
