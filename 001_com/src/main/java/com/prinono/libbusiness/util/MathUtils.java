/*
 * Formats prices and ratios as display strings. getNumber rounds half up to zero, one or two
 * decimals and drops trailing zeros. The buy, average and rent price methods call it with two
 * decimals and append a Chinese unit. getPrice picks rent or buy formatting from a BuyOrRent type.
 */
package com.prinono.libbusiness.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 主要写格式化数字相关东西
 *
 */
public class MathUtils {

    public static final int UNIT_YUAN = 1;
    public static final int UNIT_WAN = 2;

    public static final int TEN_THOUSAND = 10000;

    /**
     * 按指定位数四舍五入,并去掉末尾的0
     *
     * @param num          数字
     * @param decimalDigit 保留几位小数 只能选择0-2
     * @return 格式化之后的数字
     */
    static public String getNumber(double num, int decimalDigit) {
        String strNum = "";
        switch (decimalDigit) {
            case 0:
                // Math.round rounds halves toward positive infinity: 2.5 gives 3 and -2.5 gives
                // -2.
                strNum = String.valueOf(Math.round(num));
                break;
            case 1:
                DecimalFormat oneDecimalFormat = new DecimalFormat(
                        "#0.0");
                oneDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                strNum = oneDecimalFormat.format(num);
                // A trailing zero means the decimal is zero, so the dot and the digit are removed:
                // 3.04 formats as 3.0 and becomes 3, while 3.25 rounds to 3.3 and stays.
                if (strNum.charAt(strNum.length() - 1) == '0') {
                    strNum = strNum.substring(0, strNum.length() - 2);
                }
                break;
            case 2:
                DecimalFormat twoDecimalFormat = new DecimalFormat(
                        "#0.00");
                twoDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                strNum = twoDecimalFormat.format(num);
                // 12.30 drops one zero to give 12.3, while 12.004 formats as 12.00 and drops the
                // dot and both zeros to give 12.
                if (strNum.charAt(strNum.length() - 1) == '0') {
                    if (strNum.charAt(strNum.length() - 2) == '0') {
                        strNum = strNum.substring(0, strNum.length() - 3);
                    } else {
                        strNum = strNum.substring(0, strNum.length() - 1);
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("decimal must be >= 0 && <= 2, now decimal is " + decimalDigit);
        }
        return strNum;
    }

    /**
     * 获取买房价格 保留两位小数,单位万; 大于50000时按元换算为万
     *
     * @param num 价格数字
     * @return 格式化价格
     */
    public static String getBuyPrice(double num) {
        // Values above 50000 are taken as yuan and converted: 3500000 becomes 350 and prints as
        // 350万, while 320 is already in 万 and prints as 320万.
        return getBuyPrice(num > 50000.0 ? num / TEN_THOUSAND : num,UNIT_WAN,true);
    }

    /**
     * 获取买房价格
     *
     * @param num  价格数字
     * @param unit 单位
     * @return 格式化价格
     * @see	#UNIT_WAN
     * @see #UNIT_YUAN
     */
    public static String getBuyPrice(double num, int unit) {
        return getBuyPrice(num,unit,true);
    }

    /**
     * 获取买房价格
     *
     * @param num        价格数字
     * @param unit       单位
     * @param stringUnit 是否需要万为单位
     * @return 格式化价格
     * @see	#UNIT_WAN
     * @see #UNIT_YUAN
     */
    public static String getBuyPrice(double num, int unit, boolean stringUnit) {
        String strNum;
        if (unit == UNIT_YUAN) {
            // Yuan are divided into 万 first: 1234567 gives 123.4567, which prints as 123.46.
            strNum = getNumber(num / TEN_THOUSAND, 2);
        }else {
            strNum = getNumber(num, 2);
        }
        if (stringUnit) {
            strNum += "万";
        }
        return strNum;
    }

    /**
     * 获取买房平均价格
     *
     * @param num 数字
     * @return 格式化值
     */
    public static String getBuyAveragePrice(double num) {
        String strNum = getNumber(num, 2);
        return strNum + "元/㎡";
    }


    public static String getRentPrice(int num) {
        // The int overload prints the number as given, with no rounding or decimals.
        return num + "元/月";
    }


    /**
     * 获取租房单位
     *
     * @param num 租房单价
     * @return 格式化好的数字
     */
    public static String getRentPrice(double num) {
        return getRentPrice(num,true);
    }

    /**
     * 获取租赁价格
     *
     * @param num     价格数字
     * @param hasUnit 是否有单位
     * @return 格式化好的价格
     */
    public static String getRentPrice(double num, boolean hasUnit) {
        String strNum = getNumber(num, 2);
        if (hasUnit) {
            strNum += "元/月";
        }
        return strNum;
    }

    public static String getPrice(int delType, double price) {
        String priceString;
        // Any type other than RENT, including unknown values, is formatted as a buy price.
        if (delType == BuyOrRent.RENT) {
            priceString = MathUtils.getRentPrice(price);
        } else {
            priceString = MathUtils.getBuyPrice(price);
        }
        return priceString;
    }

    /**
     * 整数百分比,舍去小数部分
     *
     * @param numerator   分子
     * @param denominator 分母
     * @return 百分比值
     */
    public static String getPercent(int numerator, int denominator) {
        int temp = numerator;
        // Integer division truncates, so 1 of 3 gives 33%. A zero denominator throws
        // ArithmeticException, and numerators above 21474836 overflow when multiplied by 100.
        return (temp * 100 / denominator) + "%";
    }
}
