package com.torneza.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Old version's date helpers, with the members its callers use.
 */
public class DateUtil {

    public static final SimpleDateFormat sdfyyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat sdfyyyy_MM_dd_HH_mm = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public static String getDateString(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    /** The time the text gives in the format, in milliseconds; 0 when it gives none. */
    public static long getDate(String date, SimpleDateFormat format) {
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
