/*
 * Callback the chat screen implements to handle taps on SDK-provided chat functions;
 * ChatFunctionAdapter calls it only for positions below the SDK function count.
 */
package com.cydetec.sdk.chatui.conv.chat.chatfunc;

import android.support.annotation.NonNull;

import com.cydetec.nuwa.Hack;

public interface ChatFunctionInteractions {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * chat functions
     */
    void onFunctionClicked(@NonNull ChatFunctionItem function);
}
