/*
 * Declares a fieldless event type whose only code is a static block that never prints.
 */
package com.cydetec.sdk.chatui.conv.event;

import com.cydetec.nuwa.Hack;

/**
 * 关于 公众号和官方账号 配置发生了更新
 */
public class OfficialAccountConfigUpdateEvent {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
