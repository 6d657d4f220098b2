package com.cydetec.common.utils.math;

import java.math.BigDecimal;

/**
 * Rounding and display of decimal numbers.
 */
public class DecimalUtil {

    private DecimalUtil() {
    }

    /** Rounded half up to {@code scale} decimals. */
    public static float round(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** Rounded half up to {@code scale} decimals. */
    public static double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** A fraction as a percentage with {@code scale} decimals: 0.049 with 2 gives "4.90%". */
    public static String decimalToPercent(double value, int scale) {
        return new BigDecimal(Double.toString(value)).movePointRight(2)
                .setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + "%";
    }

    /** The number without trailing zeros: 2.50 gives "2.5", 3.0 gives "3". */
    public static String getValid(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    }

    /** The text as a number; 0 for empty text or text that is no number. */
    public static double stringToDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0d;
        }
    }
}
