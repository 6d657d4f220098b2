/*
 * Formats house prices for display, picking a unit string from resources by the size of the
 * amount: whole amounts below a threshold, tens of thousands above it, and a larger unit for very
 * large sale totals. Sale and rental types are told apart by the delType strings "sell" and
 * "ershoufang"; any other value, null included, counts as rental.
 */
package com.torneza.im.util;

import android.content.Context;
import android.support.v4.util.Pair;

import com.torneza.im.R;
import com.cydetec.common.utils.math.DecimalUtil;
import com.cydetec.nuwa.Hack;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class PriceUtil {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getHousePrice(Context context, String delType, double price) {
        String housePrice;

        if ("sell".equals(delType) || "ershoufang".equals(delType)) {
            housePrice = getSecondHandHousePrice(context, price);
        } else {
            housePrice = getRentalHousePrice(context, price);
        }
        return housePrice;
    }

    public static int getHouseType(String delType) {
        // Uses the same type test as getHousePrice: 1 for sale, 2 otherwise.
        int houseType;
        if ("sell".equals(delType) || "ershoufang".equals(delType)) {
            houseType = 1;
        } else {
            houseType = 2;
        }
        return houseType;
    }

    public static String getSecondHandHousePrice(Context context, double totalPrice) {
        double tempPrice;
        String priceData;
        if (totalPrice >= 10000) {
            // Rounds to one decimal in units of ten thousand: 1234567 / 1000 rounds to 1235,
            // giving 123.5.
            tempPrice = Math.round(totalPrice / 1000) / (double) 10;
            if (tempPrice > 10000) {
                DecimalFormat df = new DecimalFormat(".##");
                // Above 10000 of those units the value is rescaled to two decimals: 250,000,000
                // gives 25000.0, then round(250) / 100 = 2.5.
                tempPrice = Math.round(tempPrice / 100) / (double) 100;
                priceData = df.format(tempPrice) + context.getString(R.string.unit_sell_price_big);

            } else {
                DecimalFormat df = new DecimalFormat(".#");
                priceData = df.format(tempPrice) + context.getString(R.string.unit_sell_price);
            }

        } else {
            priceData = Math.round(totalPrice) + context.getString(R.string.unit_price);
        }
        return priceData;
    }

    public static String getRentalHousePrice(Context context, double totalPrice) {
        double tempPrice;
        String priceData;
        // The bound is strict, so exactly 10000 stays in whole units; 15000 gives 1.5 and 20000
        // gives 2, the fraction dropped when it is zero.
        if (totalPrice > 10000) {
            tempPrice = Math.round(totalPrice / 10000d * 100) / 100d;
            if (tempPrice - (int) tempPrice == 0) {
                priceData = (int) tempPrice + context.getString(R.string.unit_rent_price_big);
            } else {
                priceData = tempPrice + context.getString(R.string.unit_rent_price_big);
            }
        } else {
            priceData = Math.round(totalPrice) + context.getString(R.string.unit_rent_price);
        }
        return priceData;
    }

    public static Pair<String, String> getPricePair(Context context, double totalPrice) {
        double tempPrice;
        String priceData;
        String priceUnit;

        // Returns the number and its unit separately; 1,234,567 gives "123" with the sale unit,
        // rounded to a whole number, and 250,000,000 gives "2.5" with the big unit. Below 10000
        // the sale unit is used too.
        if (totalPrice >= 10000) {
            tempPrice = totalPrice / 10000;
            if (tempPrice > 10000) {
                tempPrice = Math.round(tempPrice / 10000 * 100) / (double) 100;
                if (tempPrice - (int) tempPrice == 0) {
                    priceData = String.valueOf((int) tempPrice);
                } else {
                    priceData = String.valueOf(tempPrice);
                }
                priceUnit = context.getString(R.string.unit_sell_price_big);
            } else {
                priceData = String.valueOf(Math.round(tempPrice));
                priceUnit = context.getString(R.string.unit_sell_price);
            }
        } else {
            priceData = String.valueOf(Math.round(totalPrice));
            priceUnit = context.getString(R.string.unit_sell_price);
        }

        Pair<String, String> rtnPair = new Pair<String, String>(priceData, priceUnit);
        return rtnPair;
    }

    public static String getNewHousePrice(Context context, double totalPrice) {
        String priceData;

        if (totalPrice >= 100000) {
            priceData = DecimalUtil.round(totalPrice / 10000, 1) + context.getString(R.string.unit_sell_price);
        } else {
            // The int cast truncates, so 99999.9 shows as 99999.
            priceData = (int) totalPrice + context.getString(R.string.unit_price);
        }
        return priceData;
    }

    public static String getNewHousePriceBoldNumber(Context context, double totalPrice) {
        String priceData;

        if (totalPrice >= 100000) {
            // Same number as getNewHousePrice, without the unit string.
            priceData = "" + DecimalUtil.round(totalPrice / 10000, 1);
        } else {
            priceData = "" + (int) totalPrice;
        }
        return priceData;
    }


    public static String getNewHousePrice2(Context context, double totalPrice) {
        String priceData;
        if (totalPrice >= 10000) {
            // Truncates rather than rounds: 15999 gives 1.
            priceData = (int) (totalPrice / 10000) + context.getString(R.string.unit_sell_price);
        } else {
            priceData = (int) totalPrice + context.getString(R.string.unit_price);
        }
        return priceData;
    }

    public static String getNewHousePriceNewhouseCheapHouse(Context context, double totalPrice) {
        String price = null;
        // 123456 gives round(12.3456, 2) = 12.35 and "12.35万"; Double.toString keeps a trailing
        // ".0", so 50000 gives "5.0万". A NaN total matches no branch and returns null.
        if (totalPrice < 100) {
            price = "0.00" + "万";
        } else if (totalPrice >= 100 && totalPrice <= 100000000) {
            price = Double.toString(round(totalPrice / 10000, 2)) + "万";
        } else if (totalPrice > 100000000) {
            price = Double.toString(round(totalPrice / 100000000, 2)) + "亿";
        }
        return price;
    }

    public static double round(double value, int scale) {
        // The BigDecimal holds the double's exact binary value, so half-up rounding can go down on
        // values such as 2.675, which is stored slightly below and gives 2.67.
        BigDecimal bigDecimal = new BigDecimal(value);
        BigDecimal bigDecimal2 = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return bigDecimal2.doubleValue();
    }
}
