/*
 * Morning and evening clock-in record of one calendar day: the time, status code and address for
 * each. Status codes are single-bit constants, and isCheckInError reduces the two codes to one
 * flag.
 */
package com.cydetec.link.shanghai.hr.model;

import com.meituan.robust.ChangeQuickRedirect;

public class CheckInVo {
    /**
     * 正常
     */
    public static final int CHECK_IN_NORMAL = 1;
    /**
     * Normal clock-out is bit 5 (32), distinct from CHECK_IN_NORMAL (1). Late, missing, missing
     * clock-out and early leave take bits 1 to 4 (2, 4, 8, 16), so each nonzero status has its own
     * bit, and NO_MORE_CHECK_DOWN equals the int default 0.
     */
    public static final int CHECK_DOWN_NORMAL = 1 << 5;

    /**
     * 迟到
     */
    public static final int CHECK_IN_LATE = (1 << 1);
    /**
     * 缺卡
     */
    public static final int CHECK_IN_MISSING = (1 << 2);
    /**
     * 缺下班卡
     */
    public static final int CHECK_DOWN_MISSING = (1 << 3);
    /**
     * 早退
     */
    public static final int CHECK_DOWN_LEAVE_EARLY = (1 << 4);
    /**
     * 无打卡记录
     */
    public static final int NO_MORE_CHECK_DOWN = 0;
    public static ChangeQuickRedirect changeQuickRedirect;



    private String checkUpDate;
    private String checkDownDate;
    private int checkUpStatus;
    private int checkDownStatus;
    private String upAddress;
    private String downAddress;

    public String getCheckDownDate() {
        return checkDownDate;
    }

    public int getCheckDownStatus() {
        return checkDownStatus;
    }

    public String getCheckUpDate() {
        return checkUpDate;
    }

    public int getCheckUpStatus() {
        return checkUpStatus;
    }

    public String getDownAddress() {
        return downAddress;
    }

    public String getUpAddress() {
        return upAddress;
    }

    /**
     * Returns false only when checkUpStatus is exactly 1 and checkDownStatus is exactly 32. For
     * example, up=1 and down=32 gives false, while up=1 and down=16 gives true. A fresh object,
     * with both statuses 0, also counts as an error. Equality is used, not bit tests, so a
     * combined code such as 1|2 also counts as an error.
     */
    public boolean isCheckInError() {
        return !(checkUpStatus == CHECK_IN_NORMAL && checkDownStatus == CHECK_DOWN_NORMAL);
    }


    public void setCheckDownDate(String checkDownDate) {
        this.checkDownDate = checkDownDate;
    }

    public void setCheckDownStatus(int checkDownStatus) {
        this.checkDownStatus = checkDownStatus;
    }

    public void setCheckUpDate(String checkUpDate) {
        this.checkUpDate = checkUpDate;
    }

    public void setCheckUpStatus(int checkUpStatus) {
        this.checkUpStatus = checkUpStatus;
    }

    public void setDownAddress(String downAddress) {
        this.downAddress = downAddress;
    }

    public void setUpAddress(String upAddress) {
        this.upAddress = upAddress;
    }
}
