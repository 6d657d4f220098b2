/*
 * Carries the outcome of one share attempt: the channel, as one of the SHARE_ constants in type,
 * and whether it succeeded. The QQ, Weibo and WeChat share code in this package builds these and
 * posts them on EventBus.
 */
package com.prinono.libbusiness.share;

import com.cydetec.nuwa.Hack;

/**
 *
 * 分享事件
 *
 */
public class ShareEvent {
    /**
     * False when the one-argument constructor is used.
     */
    public boolean result;
    public int type;

    // 0为微信好友，1为微信朋友圈
    public final static int SHARE_WEIXIN = 0;
    public final static int SHARE_FRIEND = 1;
    public final static int SHARE_QQ = 2;
    public final static int SHARE_QZONE = 3;
    public final static int SHARE_WEIBO = 4;
    public final static int SHARE_LINK = 5;
    public final static int SHARE_SMS = 6;
    public final static int SHARE_COPY_LINK = 7;
    public final static int SHARE_BROWSER = 8;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ShareEvent(int type) {
        this.type = type;
    }

    public ShareEvent(int type, boolean result) {
        this.type = type;
        this.result = result;
    }

    @Override
    public String toString() {
        return "result=" + result + ",type=" + type;
    }
}
