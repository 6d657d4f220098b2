package com.torneza.im.ui.message.model;

import com.torneza.newlink.libcore.view.flowlayout.FlowTagItem;
import com.cydetec.nuwa.Hack;

/**
 * Adds count on top of FlowTagItem, whose name it shows (a second name field here would break
 * the JSON parse: Gson refuses two fields named name).
 */
public class UserMarkTagItem extends FlowTagItem {
    public int count;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
