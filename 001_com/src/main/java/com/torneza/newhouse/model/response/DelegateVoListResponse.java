/*
 * Fixes data to DelegateVoListBean, so passing this class to the parser yields a concrete payload
 * type.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.DelegateVoListBean;
import com.cydetec.nuwa.Hack;

public class DelegateVoListResponse extends BaseResultDataInfo<DelegateVoListBean> {
    private static final String TAG = "VoListResponse";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
