/*
 * Result of calculateDuration: the duration in two string forms, plus a validity flag and message.
 */
package com.cydetec.link.shanghai.hr.model;

import java.io.Serializable;

public class AttendanceApplyDurationVo implements Serializable {
    public String duration;
    public String durationStr;
    public boolean validStatus;
    public String validMsg;
}
