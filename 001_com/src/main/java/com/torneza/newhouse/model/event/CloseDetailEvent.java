/*
 * Holds no fields, so an instance carries no data beyond its type.
 */
package com.torneza.newhouse.model.event;

import com.cydetec.nuwa.Hack;

/**
 * 取消关注后关闭详情界面
 */
public class CloseDetailEvent {
    static {
        // Boolean.FALSE unboxes to false, so this print never runs when the class loads.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
