package com.torneza.adapter;

import com.cydetec.nuwa.Hack;

class ImageGridAdapter$1 {

    static {
        // Boolean.FALSE unboxes to false, so this block never prints anything.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
