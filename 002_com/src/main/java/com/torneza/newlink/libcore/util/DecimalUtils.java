/*
 * Formats numbers as text: a fraction as a percentage, or a value rounded to two decimals.
 */
package com.torneza.newlink.libcore.util;

import com.cydetec.common.utils.math.DecimalUtil;

import java.text.DecimalFormat;

/**
 * 小数点等数字格式化
 *
 */

public class DecimalUtils {
    /**
     * 将0.1转成10%
     */
    public static String percentFormat(float number) {
        // 0.1234 times 100 is 12.34, which ".#" formats as "12.3". That is parsed back and passed
        // through getValid, then "%" is appended.
        return DecimalUtil.getValid(Float.parseFloat(new DecimalFormat(".#").format(number * 100))) + "%";
    }

    /**
     * 将保留两位小数点
     */
    public static String doubleKeep2Format(double number) {
        // "#.00" keeps two decimals, so 3.14159 becomes "3.14" before it is passed to getValid.
        return DecimalUtil.getValid(Double.valueOf(new DecimalFormat("#.00").format(number)).doubleValue());
    }
}
