/*
 * System-parameter ids whose values overlap UserParamId's; both use 0x07.
 */
package com.telnevia.lib.gimbal.protocol;

public interface SysParamId {
    int GIMBAL_VOLTAGE = 0x07;
    int GIMBAL_INSTALLATION_MODE = 0x66;
    int KEYBOARD_FIRMWARE_VERSION = 0x1F;
    int GIMBAL_FIRMWARE_VERSION = 0x7F;
}
