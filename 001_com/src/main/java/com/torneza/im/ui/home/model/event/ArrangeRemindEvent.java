/*
 * Holds one long start time, which is set only in the constructor and read back through its
 * getter.
 */
package com.torneza.im.ui.home.model.event;

/***
 *安排提醒
 */
public class ArrangeRemindEvent {
    public ArrangeRemindEvent(long scheduleStartTime) {
        this.scheduleStartTime = scheduleStartTime;
    }

    public long getScheduleStartTime() {
        return scheduleStartTime;
    }

    private long scheduleStartTime;
}
