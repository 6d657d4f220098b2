package com.torneza.newlink.manager.ui.timetab;

import java.io.Serializable;

/**
 * The period a manager screen asks about: start and end in seconds and its type ("day", "week",
 * "month" or "custom").
 */
public class TimeRequestInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public long startDate;
    public long endDate;
    public String type;
}
