package com.torneza.newlink.libcore.util;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts of money as the plug-in shows them.
 */
public class PriceUtil {

    /**
     * An amount in yuan, shortened: from 100,000,000 in 亿 and from 10,000 in 万, with at most two
     * decimals (123456 gives "12.35万"); below that in whole yuan ("9999元").
     */
    public static String formatBigPrice(Context context, double price) {
        if (Math.abs(price) >= 100000000) {
            return shorten(price / 100000000) + "亿";
        }
        if (Math.abs(price) >= 10000) {
            return shorten(price / 10000) + "万";
        }
        return Math.round(price) + "元";
    }

    private static String shorten(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
