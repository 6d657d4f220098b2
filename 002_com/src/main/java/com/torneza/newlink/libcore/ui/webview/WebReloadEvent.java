/*
 * Event posted to reload web pages; CommonWebFragment appends its time as routerDate, and match
 * compares eventFlag null-safely through TextUtils.equals.
 */
package com.torneza.newlink.libcore.ui.webview;

import android.text.TextUtils;

/**
 * <p>
 *  基于监听页面刷新事件
 * </p>
 *
 */
public class WebReloadEvent {

    /**
     * 刷新时间
     */
    public long time;

    /**
     * 传递的标识
     */
    public String eventFlag;

    public WebReloadEvent(long refreshTime) {
        this.time = refreshTime;
    }

    /**
     * 是否是该标识
     */
    public boolean match(String eventFlag) {
        return TextUtils.equals(this.eventFlag, eventFlag);
    }
}
