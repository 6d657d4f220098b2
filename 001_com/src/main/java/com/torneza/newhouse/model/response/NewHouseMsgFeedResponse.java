/*
 * Types the message feed payload as NewHouseMsgFeedListBean.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewHouseMsgFeedListBean;
import com.cydetec.nuwa.Hack;

public class NewHouseMsgFeedResponse extends BaseResultDataInfo<NewHouseMsgFeedListBean> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
