/*
 * Stand-in for the old WeChat SDK (libammsdk, not served by any registry; a share and sign-in
 * service), in the shape of com.tencent.mm.opensdk: a shared web page.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
