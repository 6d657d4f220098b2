/*
 * Empty marker interface that view contracts such as ResblockSugView extend; its only member is
 * the always-true constant begin$.
 */
package com.torneza.itf;

import com.cydetec.nuwa.Hack;

public interface IView {
    boolean begin$ = begin$();

    // Never true; only references Hack.class
    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }
}
