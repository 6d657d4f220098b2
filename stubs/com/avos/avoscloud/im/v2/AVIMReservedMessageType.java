/*
 * Stand-in for LeanCloud's realtime IM SDK (com.avos.avoscloud.im.v2): the SDK's own message types.
 */
package com.avos.avoscloud.im.v2;

public enum AVIMReservedMessageType {
    /**
     * The SDK's audio, location and file codes give UnsupportedMessageType here.
     */
    UnsupportedMessageType(0), TextMessageType(-1), ImageMessageType(-2);

    private final int type;

    AVIMReservedMessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static AVIMReservedMessageType getAVIMReservedMessageType(int type) {
        for (AVIMReservedMessageType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return UnsupportedMessageType;
    }
}
