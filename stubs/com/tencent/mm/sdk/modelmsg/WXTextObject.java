/*
 * Stand-in for the old WeChat SDK (libammsdk, not served by any registry; a share and sign-in
 * service), in the shape of com.tencent.mm.opensdk: shared text.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
