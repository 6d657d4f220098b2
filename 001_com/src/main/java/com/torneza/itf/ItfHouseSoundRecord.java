/*
 * Declares no methods; its only member is the constant begin$, which is always true and is set
 * when the interface initializes.
 */
package com.torneza.itf;

import com.cydetec.nuwa.Hack;

/**
 * 房源维护的声音接口
 */
public interface ItfHouseSoundRecord {
    boolean begin$ = begin$();

    // Never true; only references Hack.class
    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }
}
