/*
 * Binds data to BaseStateBean, so Gson can resolve the payload type from this class alone.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.BaseStateBean;
import com.cydetec.nuwa.Hack;

public class BaseStateResponse extends BaseResultDataInfo<BaseStateBean> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
