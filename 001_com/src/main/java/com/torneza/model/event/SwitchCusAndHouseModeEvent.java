/*
 * Event that carries either house mode or customer mode in a final int field.
 */
package com.torneza.model.event;

import com.cydetec.nuwa.Hack;

//刷新房源客源列表
public class SwitchCusAndHouseModeEvent {
    public static final int TYPE_HOUSE = 1;
    public static final int TYPE_CUSTOMER = 2;
    public final int mType;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Expects TYPE_HOUSE (1) or TYPE_CUSTOMER (2); any other int is stored unchanged.
     */
    public SwitchCusAndHouseModeEvent(int houseOrCustomer) {
        mType = houseOrCustomer;
    }
}
