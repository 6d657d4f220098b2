/*
 * Carries one arrange type, set in the constructor and read only through getArrangeType, with no
 * setter.
 */
package com.torneza.model.event;

import com.cydetec.nuwa.Hack;

public class HouseArrangeFilterChangedEvent {
    private int mArrangeType;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HouseArrangeFilterChangedEvent(int arrangeType) {
        mArrangeType = arrangeType;
    }

    public int getArrangeType() {
        return mArrangeType;
    }
}
