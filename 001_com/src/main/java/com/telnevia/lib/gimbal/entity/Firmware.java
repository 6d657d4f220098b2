/*
 * Maps each firmware type to the int the protocol carries for it, 0x01 through 0x11, and turns a
 * received value back into its type.
 */
package com.telnevia.lib.gimbal.entity;

/**
 * Firmware types by the type value the protocol carries.
 */
public class Firmware {

    public enum Type {
        GIMBAL(0x01), DUAL_CHIP_GIMBAL(0x02), BLUETOOTH(0x03), KEYBOARD(0x04), REMOTE(0x05),
        PANASONIC(0x06), SONY(0x07), CANON(0x08), ICON_LIBRARY(0x09), USB_HUB(0x0A),
        FOCUS_FOLLOWER(0x0B), MULTIFUNCTION_KNOB(0x0C), REMOTE_FONT_LIB(0x0D),
        IMAGE_TRANSMISSION(0x0E), AI_MODULE(0x0F), BLE_REMOTE(0x10), HANDLE_BLE(0x11);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Null for a value no type has.
     */
    public static Type parseType(int value) {
        // Linear scan over the seventeen types; 0 or anything above 0x11 matches none.
        for (Type type : Type.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * Masks the byte to 0..255 first: (byte) 0x0E gives 14, IMAGE_TRANSMISSION. A negative byte
     * becomes 128 or more and so yields null.
     */
    public static Type parseType(byte value) {
        return parseType(value & 0xFF);
    }
}
