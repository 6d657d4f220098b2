/*
 * Generic operation response: a success flag, a message and a payload of type T, which may be
 * null.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class BookShowOpRetVo<T> {
    public boolean result;
    public String message;
    public T data;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
