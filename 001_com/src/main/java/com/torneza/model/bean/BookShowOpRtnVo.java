/*
 * Operation response with a success flag, a numeric code (BOOKSHOW_EXCEED names one of its
 * values), a message and a BookShowVo payload.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class BookShowOpRtnVo {

    public static final int BOOKSHOW_EXCEED = 5; // 预约重复

    public boolean result;
    public int code;
    public String message;
    public BookShowVo data;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
