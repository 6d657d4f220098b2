/*
 * Pairs an int id with a name string; the constructor takes the id first and sets both.
 */
package com.torneza.im.ui.message.model;

import com.cydetec.nuwa.Hack;

public class MarkEnumTypeItem {
    public String name;
    public int id;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MarkEnumTypeItem(int id, String name) {
        this.id = id;
        this.name = name;

    }
}
