/*
 * Response model for an honor ranking: the date range, the caller's own entry and the ranked list.
 */
package com.torneza.newlink.operation.model.response;

import com.torneza.newlink.operation.model.bean.HonorListBean;

import java.util.List;

public class HonorListResult {
    public String endDate;
    public String startDate;
    public HonorListBean self;
    public List<HonorListBean> list;
}
