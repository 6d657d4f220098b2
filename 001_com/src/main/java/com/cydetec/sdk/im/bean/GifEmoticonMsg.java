/*
 * Describes a GIF emoticon by its id, name, remote URL and bag id.
 */
package com.cydetec.sdk.im.bean;

public class GifEmoticonMsg {

    public int emoticonId;
    public String emoticonName;
    public String emoticonRemoteUrl;
    public int emoticonBagId;
}
