/*
 * Types the card slot payload as NewHouseCardBean for Gson.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHouseCardBean;
import com.cydetec.nuwa.Hack;

/**
 * 楼盘卡槽返回信息
 */

public class NewHouseCardResponse extends BaseResultDataInfo<NewHouseCardBean> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
