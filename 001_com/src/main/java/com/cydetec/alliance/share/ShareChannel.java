/*
 * Distinct int codes from 0 to 9 that name a share target; the Weibo handler passes SHARE_WEIBO to
 * ShareManager listeners.
 */
package com.cydetec.alliance.share;

public class ShareChannel {
    public final static int SHARE_WEIXIN = 0; //微信
    public final static int SHARE_FRIEND = 1; //朋友圈
    public final static int SHARE_QQ = 2; //QQ
    public final static int SHARE_QZONE = 3; //QQ空间
    public final static int SHARE_WEIBO = 4; //微博
    public final static int SHARE_LINK = 5; //复制口令
    public final static int SHARE_SMS = 6; //短信息
    public final static int SHARE_COPY_LINK = 7; //复制链接
    public final static int SHARE_BROWSER = 8; //其他浏览器
    public final static int SHARE_SAVE_IMAGE = 9; //保存图片
}
