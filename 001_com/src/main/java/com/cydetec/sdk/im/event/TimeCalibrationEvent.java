/*
 * Event carrying one public, mutable long, timeDifference, which is set by the only constructor.
 */
package com.cydetec.sdk.im.event;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 服务器时间校对
 */
public class TimeCalibrationEvent implements Serializable {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TimeCalibrationEvent(long timeDifference) {
        this.timeDifference = timeDifference;
    }
    public long timeDifference;
}
