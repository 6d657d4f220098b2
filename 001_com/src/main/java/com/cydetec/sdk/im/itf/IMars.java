/*
 * Contract for the Mars task channel: send or cancel wrapped tasks, report foreground state, set
 * one error listener and query the connection.
 */
package com.cydetec.sdk.im.itf;

import com.cydetec.sdk.mars.MarsErrorListener;
import com.cydetec.sdk.mars.MarsTaskWrapper;

public interface IMars {
    void sendMarsTask(MarsTaskWrapper marsTaskWrapper);

    void cancelMarsTask(MarsTaskWrapper task);

    void setForeground(boolean foreground);

    void setMarsErrorListener(MarsErrorListener listener);

    boolean isMarsConnected();
}
