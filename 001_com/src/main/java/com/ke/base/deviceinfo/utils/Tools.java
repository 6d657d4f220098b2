package com.ke.base.deviceinfo.utils;

public class Tools {

    /**
     * The text without its leading and trailing blanks; null stays null.
     */
    public static String trim(String str) {
        return str == null ? null : str.trim();
    }
}
