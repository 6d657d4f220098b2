/*
 * Contract for a chat row handler: bind it to a message and adapter position, supply the row view,
 * and unbind it.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.cydetec.sdk.im.db.wrapper.Msg;

public interface MsgItemHandler {
    void bindToMsg(@NonNull Msg msg, int positionInAdapter);

    View getView(int positionInAdapter, View recycledView, ViewGroup parent);

    void unbind();
}
