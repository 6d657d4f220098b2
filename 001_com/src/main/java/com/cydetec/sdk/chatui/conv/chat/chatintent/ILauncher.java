/*
 * Final step of the chat-launch builder: once a message is set, the caller can only take the built
 * Intent or start the chat screen.
 */
package com.cydetec.sdk.chatui.conv.chat.chatintent;

import android.content.Intent;

import com.cydetec.nuwa.Hack;

/**
 * 启动ChatActivity, 供外部调用
 */
public interface ILauncher {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /** 仅构建并拿到ChatActivity Intent, 但不立即启动 */
    Intent get();

    /** 始终跳转至ChatActivity */
    void start();
}
