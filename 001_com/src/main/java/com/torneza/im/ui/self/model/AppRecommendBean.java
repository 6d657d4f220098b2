/*
 * Describes one recommended app: int values for name, version, system, introduce, icon and QR
 * code, an invite flag with its URL, and an optional QR bitmap.
 */
package com.torneza.im.ui.self.model;

import android.graphics.Bitmap;

import com.cydetec.nuwa.Hack;

public class AppRecommendBean  {

    public int name;
    public int version;
    public int system;
    public int introduce;
    public int qrCode;
    public int icon;
    public boolean isInvite;
    public String inviteUrl;

    /**
     * Neither constructor sets this, so it stays null until assigned.
     */
    public Bitmap qrCodeBm;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Invite variant: isInvite is true and inviteUrl takes url as given, including null.
     */
    public AppRecommendBean(int name, int version, int system, int introduce,
                            int icon, int qrCode,String url) {
        super();
        this.name = name;
        this.version = version;
        this.system = system;
        this.introduce = introduce;
        this.qrCode = qrCode;
        this.icon = icon;
        this.isInvite = true;
        this.inviteUrl = url;
    }

    /**
     * Non-invite variant: isInvite is false and inviteUrl is the empty string rather than null.
     */
    public AppRecommendBean(int name, int version, int system, int introduce,
                            int icon, int qrCode) {
        super();
        this.name = name;
        this.version = version;
        this.system = system;
        this.introduce = introduce;
        this.qrCode = qrCode;
        this.icon = icon;
        this.isInvite = false;
        this.inviteUrl = "";
    }

}
