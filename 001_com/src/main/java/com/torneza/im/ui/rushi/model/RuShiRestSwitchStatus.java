/*
 * Holder for a rest period: start and end times as longs, plus all-day and status flags.
 */
package com.torneza.im.ui.rushi.model;

import com.cydetec.nuwa.Hack;

public class RuShiRestSwitchStatus {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public long startTime;
    public long endTime;
    public boolean isAllDay;
    public boolean status;
}
