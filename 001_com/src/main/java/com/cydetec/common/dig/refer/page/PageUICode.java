package com.cydetec.common.dig.refer.page;

/**
 * The dig ui code of the page the user is on, which a statistics event without its own ui code
 * is posted under; none while no page has named one.
 */
public class PageUICode {
    private static volatile String sDigUICode;

    public static String getDigUICode() {
        return sDigUICode;
    }
}
