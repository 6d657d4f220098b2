package com.cydetec.sdk.chatui.conv.event;

/**
 * A GIF emoticon's file finished downloading, or failed to.
 */
public class GifEmoticonFileDownloadCompleteEvent {
    public final boolean succeed;
    public final int bagId;
    public final int emoticonId;

    public GifEmoticonFileDownloadCompleteEvent(boolean succeed, int bagId, int emoticonId) {
        this.succeed = succeed;
        this.bagId = bagId;
        this.emoticonId = emoticonId;
    }
}
