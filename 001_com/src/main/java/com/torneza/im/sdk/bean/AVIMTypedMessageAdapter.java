/*
 * Adds type queries that always read the wrapped message and have no local override, so a wrapped
 * message must be present. The reserved type is looked up from the raw type number.
 */
package com.torneza.im.sdk.bean;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public abstract class AVIMTypedMessageAdapter extends AVIMMessageAdpter {

    private static final String TAG = AVIMTypedMessageAdapter.class.getSimpleName();

    public AVIMTypedMessageAdapter(AVIMTypedMessage typedMessage) {

        super(typedMessage);
    }

    public int getMessageType() {

        return mAdaptee.getMessageType();
    }

    public AVIMReservedMessageType getAVIMReservedMessageType() {

        return AVIMReservedMessageType.getAVIMReservedMessageType(mAdaptee.getMessageType());
    }
}
