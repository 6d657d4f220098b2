/*
 * Holds the tag strings used to post and receive events on the event bus; EventBusManager sends
 * the first two.
 */
package com.torneza.im.util;

import com.cydetec.nuwa.Hack;

public interface EventBusTag {
    String TAG_CUSTOMER_REFRESH = "tag_customer_refresh"; // 客源列表刷新
    String TAG_SHAREPOOL_REFRESH = "tag_sharepool_refresh"; // 共享池刷新
    String PRIVATE_CUSTOME_REFRESH = "private_custome_refresh"; // 私客刷新
    String TAG_MSG_PUSH_TUOKE = "tag_msg_push_tuoke"; // 推送到拓客

    String SET_PRIVATE_CUSTOME_REFRESH_DELAY = "set_private_custome_refresh_delay";
    /**
     * Set by calling begin$ when the interface is initialized; that call always returns true.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }
}
