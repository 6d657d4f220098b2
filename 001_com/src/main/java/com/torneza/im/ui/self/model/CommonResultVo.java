/*
 * Holds an operation's outcome: a success flag and a message.
 */
package com.torneza.im.ui.self.model;

import com.cydetec.nuwa.Hack;

public class CommonResultVo {
    public boolean success;
    public String message;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
