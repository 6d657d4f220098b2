/*
 * Binds the same way as DelegateVoListResponse: data is a DelegateVoListBean, with an equal TAG
 * string.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.DelegateVoListBean;
import com.cydetec.nuwa.Hack;

public class NewHouseDelegateVoListResponse extends BaseResultDataInfo<DelegateVoListBean> {
    private static final String TAG = "VoListResponse";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
