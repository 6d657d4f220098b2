package com.cydetec.sdk.chatui.conv.bean;

/**
 * One GIF emoticon of a sticker bag: its id, name, bag (pId) and where its file is.
 */
public class GifEmoticonManageBean {
    public int id;
    public String name;
    public int pId;
    public String url;
    /** The downloaded file, when there is one. */
    public String gifPath;
}
