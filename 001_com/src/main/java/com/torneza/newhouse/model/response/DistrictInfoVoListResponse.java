/*
 * Nests generics: data is a VoListBean of DistrictInfoVo, which Gson resolves from this class's
 * declared superclass.
 */
package com.torneza.newhouse.model.response;

import com.torneza.im.ui.customer.model.bean.DistrictInfoVo;
import com.torneza.newhouse.model.bean.VoListBean;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class DistrictInfoVoListResponse extends BaseResultDataInfo<VoListBean<DistrictInfoVo>> implements Serializable {
    /**
     * Fixed so the serialized form stays stable.
     */
    private static final long serialVersionUID = 1L;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
