package com.cydetec.link.shanghai.support.calendar.region.data;

/**
 * A date region of the calendar, as the attendance list carries it (applyDateLimit); nothing in
 * the app reads a field of it.
 */
public class RegionData {
}
