/*
 * An event object with no fields or behavior; only its type carries meaning to receivers.
 */
package com.cydetec.sdk.chatui.conv.chat.event;

import com.cydetec.nuwa.Hack;

/**
 * <p>
 * 更新聊天页面顶部bar外部控制
 */
public class ExternalTopBarUpdateEvent {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ExternalTopBarUpdateEvent() {
    }

}
