/*
 * One day of the attendance calendar returned by workAttendanceData: its date, day type, work
 * type, rule status, check-in record and attached DocVo documents. It implements IDayExtraInfo by
 * serving itself as its own extra info with a fixed type, so the bean accessors and the interface
 * methods read the same fields.
 */
package com.cydetec.link.shanghai.hr.model;

import com.cydetec.link.shanghai.support.calendar.interfaces.IDayExtraInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CalendarVo implements IDayExtraInfo {
    /**
     * DEFAULT_CALENDAR and ALL_PUNCH share the value 1, so a comparison against either one matches
     * the other. type() always returns DEFAULT_CALENDAR, whatever workType holds.
     */
    public static final int DEFAULT_CALENDAR = 1;
    public static final int ALL_PUNCH = 1;
    public static final int ONLY_PUNCH_GO_TO_WORK = 2;
    public static final int NO_NEED_PUNCH = 3;
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<DocVo> docs;
    private int dayType;
    private String date;
    private CheckInVo checkIn;
    private int workType;
    private int ruleStatus;

    public CheckInVo getCheckIn() {
        return checkIn;
    }

    public String getDate() {
        return date;
    }

    public int getDayType() {
        return dayType;
    }

    public List<DocVo> getDocs() {
        return docs;
    }

    public int getRuleStatus() {
        return ruleStatus;
    }

    public int getWorkType() {
        return workType;
    }

    public void setCheckIn(CheckInVo checkIn) {
        this.checkIn = checkIn;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }

    public void setDocs(List<DocVo> docs) {
        this.docs = docs;
    }

    public void setRuleStatus(int ruleStatus) {
        this.ruleStatus = ruleStatus;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    @Override
    public int type() {
        return DEFAULT_CALENDAR;
    }

    /**
     * Reads the same date field as getDate(), so setDate also changes what the calendar interface
     * sees.
     */
    @Override
    public String date() {
        return date;
    }

    /**
     * Returns this, so the extra info and the day are one object sharing state.
     */
    @Override
    public IDayExtraInfo getDayExtraInfo() {
        return this;
    }

}
