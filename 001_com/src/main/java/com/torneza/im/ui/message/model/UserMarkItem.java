/*
 * Plain holder of four strings for one mark entry: type, content, createTime and title.
 */
package com.torneza.im.ui.message.model;

import com.cydetec.nuwa.Hack;

public class UserMarkItem {

    public String type;
    public String content;
    public String createTime;
    public String title;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
