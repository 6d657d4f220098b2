/*
 * Chat UI update event: type selects the update, for example TYPE_UPDATE_TOPBAR (0) or
 * TYPE_UPDATE_REMARK (1), and data holds an optional payload.
 */
package com.torneza.model.event;

import com.cydetec.nuwa.Hack;

/**
 * 描述该page的聊天 UI 更新
 */

public class ChatUiEvent {
    public static final int TYPE_UPDATE_TOPBAR = 0;//更新topbar
    public static final int TYPE_UPDATE_REMARK = 1;
    public int type;
    public Object data;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * data stays null with this constructor.
     */
    public ChatUiEvent(int type) {
        this.type = type;
    }

    public ChatUiEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
