/*
 * Pairs a title with a url and is serializable, so it can be passed along whole.
 */
package com.torneza.im.ui.self.model;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class IntroduceInfo implements Serializable{

    public String title;
    public String url;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores both values as given; neither is checked for null.
     */
    public IntroduceInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

}
