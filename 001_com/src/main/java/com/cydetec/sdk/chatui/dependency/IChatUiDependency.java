/*
 * Lets the host tell the chat UI whether it runs in debug mode.
 */
package com.cydetec.sdk.chatui.dependency;

import com.cydetec.nuwa.Hack;

/**
 * <pre>
 *     desc   : chatui组件依赖
 * </pre>
 */
public interface IChatUiDependency {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    boolean isDebug();
}
