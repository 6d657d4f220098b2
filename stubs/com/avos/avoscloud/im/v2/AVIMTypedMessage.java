/*
 * Stand-in for LeanCloud's realtime IM SDK (com.avos.avoscloud.im.v2): a message whose type is
 * given by its class's {@link AVIMMessageType} annotation.
 */
package com.avos.avoscloud.im.v2;

public abstract class AVIMTypedMessage extends AVIMMessage {
    public int getMessageType() {
        AVIMMessageType type = getClass().getAnnotation(AVIMMessageType.class);
        return type == null ? AVIMReservedMessageType.UnsupportedMessageType.getType() : type.type();
    }
}
