package com.cydetec.common.utils.base;

import android.util.SparseArray;

/**
 * Rules of the estate business shared by the apps.
 */
public class BusinessUtil {
    private static final SparseArray<String> CITY_ABBR = new SparseArray<>();

    static {
        CITY_ABBR.put(110000, "bj");
        CITY_ABBR.put(120000, "tj");
        CITY_ABBR.put(310000, "sh");
        CITY_ABBR.put(500000, "cq");
        CITY_ABBR.put(440100, "gz");
        CITY_ABBR.put(440300, "sz");
        CITY_ABBR.put(330100, "hz");
        CITY_ABBR.put(320100, "nj");
        CITY_ABBR.put(420100, "wh");
        CITY_ABBR.put(510100, "cd");
        CITY_ABBR.put(610100, "xa");
        CITY_ABBR.put(370200, "qd");
        CITY_ABBR.put(210200, "dl");
    }

    private BusinessUtil() {
    }

    /** The city's short name in URLs (e.g. 110000 gives "bj"); "bj" for a city not known. */
    public static String getCityAbbr(int cityCode) {
        return CITY_ABBR.get(cityCode, "bj");
    }

    /** A house code is a run of letters and digits, 6 to 20 long. */
    public static boolean isValidHouseCode(String code) {
        return code != null && code.trim().matches("[A-Za-z0-9]{6,20}");
    }
}
