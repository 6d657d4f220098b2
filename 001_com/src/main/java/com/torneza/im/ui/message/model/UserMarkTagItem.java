package com.torneza.im.ui.message.model;

import com.torneza.newlink.libcore.view.flowlayout.FlowTagItem;
import com.cydetec.nuwa.Hack;

/**
 * Adds name and count on top of FlowTagItem.
 */
public class UserMarkTagItem extends FlowTagItem {
    public String name;
    public int count;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
