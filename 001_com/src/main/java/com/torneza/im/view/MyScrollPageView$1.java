/*
 * Empty class whose static block names Hack but never prints anything.
 */
package com.torneza.im.view;

import com.cydetec.nuwa.Hack;

class MyScrollPageView$1 {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
