/*
 * Formats prices as display strings. The amount is scaled into units of 10^4 or 10^8, rounded or
 * truncated, and a unit label from resources is added. A house-type string picks the sale or
 * rental formatter, and the same check maps the type to a numeric code. Each method returns a new
 * string or pair and keeps no state.
 */
package com.torneza.util;

import android.content.Context;
import android.support.v4.util.Pair;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 价格转换工具
 */
public class PriceUtil {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getHousePrice(Context resource, String houseType, double price) {
        // "sell" and "ershoufang" use sale formatting; any other value, including null, uses
        // rental formatting.
        return !"sell".equals(houseType) && !"ershoufang".equals(houseType) ?
                getRentalHousePrice(resource, price):getSecondHandHousePrice(resource, price);
    }

    public static int getHouseType(String houseType) {
        // Returns 1 for the two sale types and 2 for everything else, including null.
        return !"sell".equals(houseType) && !"ershoufang".equals(houseType) ? 2 : 1;
    }

    public static String getSecondHandHousePrice(Context resource, double price) {

        String priceStr;
        if (price >= 10000) {
            // Converts to units of 10^4 with one decimal: 1234567 becomes 1235 after rounding
            // price/1000, then 123.5.
            price = Math.round(price / 1000) / 10.0;
            if (price > 10000) {
                DecimalFormat df = new DecimalFormat(".##");
                // Above 10^8 the amount is rescaled to 10^8 units with two decimals: 250000000
                // gives 25000.0, then 2.5.
                price = Math.round(price / 100) / 100.0;
                priceStr = df.format(price) + resource.getString(R.string.unit_sell_price_big);
            } else {
                DecimalFormat df = new DecimalFormat(".#");
                priceStr = df.format(price) + resource.getString(R.string.unit_sell_price);
            }
        } else {
            priceStr = Math.round(price) + resource.getString(R.string.unit_price);
        }
        return priceStr;
    }


    public static String getSecondHandHousePriceInteger(Context resource, Integer price) {

        String priceStr;
        if (price >= 10000) {
            // Uses integer division throughout: 25000 gives 25000/1000 = 25, then 25/10 = 2, which
            // is shown as "2".
            price = Math.round(price / 1000) / 10;
            if (price > 10000) {
                price = Math.round(price / 100);
                priceStr = new DecimalFormat(".##").format(price / 100.0) + resource.getString(R.string.unit_sell_price_big);
            } else {
                priceStr = price + resource.getString(R.string.unit_sell_price);
            }
        } else {
            priceStr = Math.round(price) + resource.getString(R.string.unit_price);
        }
        return priceStr;
    }


    public static String getRentalHousePrice(Context resource, double price) {
        String priceStr;
        if(price > 10000) {
            // Values above 10000 become 10^4 units rounded to two decimals: 12345 gives 123 after
            // rounding, then 1.23. An exact value such as 20000 is shown as "2" with no decimal
            // part.
            price = Math.round((price/10000D)*100) / 100D;
            int integerPrace = (int) price;
            if(price - integerPrace == 0) {
                priceStr = integerPrace + resource.getString(R.string.unit_rent_price_big);
            }else {
                priceStr = price + resource.getString(R.string.unit_rent_price_big);
            }
        }else {
            priceStr = Math.round(price) + resource.getString(R.string.unit_rent_price);
        }
        return priceStr;
    }

    public static Pair<String, String> getPricePair(Context resource, double price) {

        String priceStr;
        String unitStr;
        if (price >= 10000) {
            price = (price / 10000D);
            // Above 10^8 the amount is divided by 10^4 twice: 350000000 becomes 35000, then 3.5.
            // Below that, 2500000 gives "250"; amounts under 10000 also use the unit_sell_price
            // label.
            if (price > 10000) {
                price = Math.round(price / 10000D * 100) / 100D;
                int integerPrace = (int) price;
                if (price - integerPrace == 0) {
                    priceStr = String.valueOf(integerPrace);
                } else {
                    priceStr = String.valueOf(price);
                }
                unitStr = resource.getString(R.string.unit_sell_price_big);
            } else {
                priceStr = String.valueOf(Math.round(price));
                unitStr = resource.getString(R.string.unit_sell_price);
            }
        } else {
            priceStr = String.valueOf(Math.round(price));
            unitStr = resource.getString(R.string.unit_sell_price);
        }
        Pair<String, String> rtnPair = new Pair<>(priceStr, unitStr);
        return rtnPair;
    }

    public static String getNewHousePrice(Context resource, double price) {
        String priceStr;
        // At 100000 or more the amount is shown in 10^4 units, handed to DecimalUtil.round with
        // scale 1. Smaller amounts are truncated by the int cast, so 99999.9 shows as 99999.
        if (price >= 100000) {
            price = price / 10000D;
            priceStr = DecimalUtil.round(price, 1) + resource.getString(R.string.unit_sell_price);
        } else {
            priceStr = (int) price + resource.getString(R.string.unit_price);
        }
        return priceStr;
    }


    //取出Double数据中，待加粗的数字部分
    public static String getNewHousePriceBoldNumber(Context resource, double price) {
        String priceStr;
        if (price >= 100000) {
            price = price / 10000D;
            // Same split as getNewHousePrice but returns only the number, without a unit.
            priceStr = "" + DecimalUtil.round(price, 1);
        } else {
            priceStr = "" + (int) price;
        }
        return priceStr;
    }

    public static String getNewHousePrice2(Context resource, double price) {
        String priceStr;
        if (price >= 10000) {
            price = price / 10000D;
            // Both branches truncate instead of rounding: 25999 gives 2 in 10^4 units.
            priceStr = (int) price + resource.getString(R.string.unit_sell_price);
        } else {
            priceStr = (int) price + resource.getString(R.string.unit_price);
        }
        return priceStr;
    }

    public static String getNewHousePriceNewhouseCheapHouse(Context resource, double price) {
        String priceStr = null;
        // NaN fails all three comparisons, so priceStr stays null.
        if (price < 100) {
            priceStr = "0.00万";
        } else if (price >= 100 && price <= 100000000) {
            // 123456 gives 12.3456, which half-up rounds to "12.35" in 10^4 units.
            priceStr = Double.toString(round(price / 10000, 2)) + "万";
        } else if (price > 100000000) {
            priceStr = Double.toString(round(price / 100000000, 2)) + "亿";
        }
        return priceStr;
    }

    public static double round(double value, int scale)
    {
        // new BigDecimal(double) keeps the exact binary value, so inputs such as 2.675 can round
        // down to 2.67.
        BigDecimal bd = new BigDecimal(value);
        BigDecimal bd2 = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return bd2.doubleValue();
    }
}
