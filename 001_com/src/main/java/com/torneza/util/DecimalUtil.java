/*
 * Static helpers for rounding and converting doubles; rounding and parsing go through BigDecimal,
 * percent text through NumberFormat.
 */
package com.torneza.util;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * 精确计算
 *
 */
public class DecimalUtil {

    public static double round(double dsrc, int dscale) {

        BigDecimal newBigDecimal = BigDecimal.valueOf(dsrc);
        // valueOf uses the double's shortest decimal text, so 2.675 at scale 2 rounds half up to
        // 2.68.
        return newBigDecimal.setScale(dscale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String getValid(double dsrc) {
        String str = "";
        // Whole values drop the fraction: 3.0 gives "3", 3.5 gives "3.5".
        if (dsrc - (int) dsrc == 0) {
            return str + (int) dsrc;
        } else {
            return str + dsrc;
        }
    }

    public static double stringToDouble(String dStr) {
        BigDecimal b = null;
        try {
            b = new BigDecimal(dStr);
        } catch (Exception e) {
            e.printStackTrace();
            // Null or unparseable text yields 0.0, which callers cannot tell from a real zero.
            return 0.0;
        }
        try {
            return b.doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0;
        } finally {
            b = null;
        }
    }

    /**
     * 概率转百分比
     */
    public static String decimalToPercent(double num, int fractionDigits) {
        NumberFormat nf = NumberFormat.getPercentInstance();
        // The percent format multiplies by 100, so 0.1234 with one fraction digit gives about
        // "12.3%".
        nf.setMaximumIntegerDigits(3);// 小数点前保留几位
        nf.setMaximumFractionDigits(fractionDigits);// 小数点后保留几位
        return nf.format(num);
    }

}
