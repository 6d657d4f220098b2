/*
 * Types the project detail payload as NewHouseResBlockDetailBean for Gson.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHouseResBlockDetailBean;
import com.cydetec.nuwa.Hack;

/**
 * 楼盘详情
 */

public class NewHouseHousesDetailResponse extends BaseResultDataInfo<NewHouseResBlockDetailBean> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
