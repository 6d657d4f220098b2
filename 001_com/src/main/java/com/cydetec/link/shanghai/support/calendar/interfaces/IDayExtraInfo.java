package com.cydetec.link.shanghai.support.calendar.interfaces;

/**
 * What a calendar shows on one day beside its number: the kind of day and the date it belongs to.
 */
public interface IDayExtraInfo {
    int type();

    String date();

    IDayExtraInfo getDayExtraInfo();
}
