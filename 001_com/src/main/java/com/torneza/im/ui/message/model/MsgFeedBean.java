/*
 * Serializable entry of a message feed. The constructor sets key and info, and the other fields
 * (canClick, area, room, time, actionUrl, price, img, bizId) keep their defaults until assigned.
 */
package com.torneza.im.ui.message.model;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class MsgFeedBean implements Serializable {

    private static final long serialVersionUID = -7911766569460253622L;
    public String key;
    public String info;
    public boolean canClick;
    public float area;
    public String room;
    public long time;
    public String actionUrl;
    public float price;
    public String img;
    public String bizId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MsgFeedBean(String key, String info) {
        this.key = key;
        this.info = info;
    }
}
