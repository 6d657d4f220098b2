/*
 * Stand-in for LeanCloud's realtime IM SDK (com.avos.avoscloud.im.v2): the result of a
 * conversation call, e null on success.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {
    public abstract void done(AVIMException e);
}
