package com.cydetec.sdk.push.bean;

/**
 * One push: its type ("im" for a new message, see PushType), its JSON data, and the title and
 * description of the notification it came with.
 */
public class PushBean {
    public String type;
    public String data;
    public String title;
    public String desc;
}
