/*
 * Joins the message-building and launching steps, so the conversation setters can chain into
 * either kind of call.
 */
package com.cydetec.sdk.chatui.conv.chat.chatintent;

import com.cydetec.nuwa.Hack;

public interface IMsgBuilderActions extends IMsgBuilder, ILauncher {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }
}
