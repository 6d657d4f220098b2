/*
 * Stand-in for the old WeChat SDK (libammsdk, not served by any registry; a share and sign-in
 * service), in the shape of com.tencent.mm.opensdk: a request to or from WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
