/*
 * Describes one app card in the invite-colleagues list. Its name, version, system, introduction,
 * icon and QR code are held as int references, and an optional QR bitmap can be attached.
 */
package com.torneza.model.bean;

import android.graphics.Bitmap;

import com.cydetec.nuwa.Hack;

/**
 * Function : 邀请同事列表填充产品基础信息
 * <p>
 */

public class AppRecommendBean {
    /**
     * Builds a plain card: isInvite is false, and inviteUrl is the empty string rather than null,
     * so callers can read it without a null check.
     */
    public AppRecommendBean(int name, int version, int system, int introduce, int icon, int qrCode) {
        this.name = name;
        this.version = version;
        this.system = system;
        this.introduce = introduce;
        this.qrCode = qrCode;
        this.icon = icon;
        this.isInvite = false;
        this.inviteUrl = "";
    }

    /**
     * Builds an invite card: isInvite is always true here, and url is stored exactly as given,
     * even when it is null or empty.
     */
    public AppRecommendBean(int name, int version, int system, int introduce, int icon, int qrCode, String url) {
        this.name = name;
        this.version = version;
        this.system = system;
        this.introduce = introduce;
        this.qrCode = qrCode;
        this.icon = icon;
        this.isInvite = true;
        this.inviteUrl = url;
    }

    public int name;

    public int version;

    public int system;

    public int introduce;

    public int qrCode;

    public int icon;

    /**
     * Neither constructor sets this field, so it stays null until a caller assigns a bitmap.
     */
    public Bitmap qrCodeBm;

    public boolean isInvite;

    public String inviteUrl;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
