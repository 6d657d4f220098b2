package com.cydetec.sdk.chatui.util;

import android.content.Context;
import android.text.TextUtils;

import com.cydetec.sdk.chatui.conv.bean.CommunityCardBean;
import com.cydetec.sdk.chatui.conv.bean.SecondHandHouseCardBean;

import java.text.DecimalFormat;

/**
 * House and community texts of the chat's cards. houseType 2 is a rent (price in yuan a month),
 * any other a sale (price in yuan, shown in 10,000 yuan).
 */
public class HouseUtil {

    public static String getHousePriceDisplayString(Context context, int houseType, double price) {
        if (houseType == 2) {
            return new DecimalFormat("#.##").format(price) + "元/月";
        }
        return new DecimalFormat("#.##").format(price / 10000) + "万";
    }

    /** e.g. "3室2厅 | 89㎡ | 南". */
    public static String getSecondHandHouseDescription(Context context, SecondHandHouseCardBean bean) {
        StringBuilder text = new StringBuilder();
        text.append(bean.houseBedroomCount).append("室").append(bean.houseHallCount).append("厅")
                .append(" | ").append(Math.round(bean.area)).append("㎡");
        if (!TextUtils.isEmpty(bean.orientation)) {
            text.append(" | ").append(bean.orientation);
        }
        return text.toString();
    }

    /** e.g. "浦东 陆家嘴". */
    public static String getCommunityDescription(Context context, CommunityCardBean bean) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(bean.districtName)) {
            text.append(bean.districtName);
        }
        if (!TextUtils.isEmpty(bean.bizCircleName)) {
            text.append(text.length() > 0 ? " " : "").append(bean.bizCircleName);
        }
        return text.toString();
    }

    /** e.g. "在售12套". */
    public static String getCommunityPrice(Context context, CommunityCardBean bean) {
        return "在售" + bean.onSaleCount + "套";
    }
}
