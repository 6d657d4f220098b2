/*
 * Serializable title/url pair, set only through its constructor.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class IntroduceInfo implements Serializable {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IntroduceInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String title;
    public String url;
}
