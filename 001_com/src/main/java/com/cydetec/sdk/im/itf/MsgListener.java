/*
 * Receives updated messages and reports which conversation id it is interested in.
 */
package com.cydetec.sdk.im.itf;

import com.cydetec.sdk.im.db.wrapper.Msg;

public interface MsgListener {

    void onMsgUpdated(Msg msg);

    long getConvId();
}
