/*
 * Names the Result type wrapping a VoListBean of districts, so the generic type is fixed in one
 * class.
 */
package com.torneza.newlink.ui.customer.model;

import com.torneza.newlink.libcore.model.response.Result;

import java.io.Serializable;

public class DistrictInfoVoListResponse extends Result<VoListBean<DistrictInfoVo>> implements Serializable {
    private static final long serialVersionUID = 1L;
}
