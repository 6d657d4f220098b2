package com.torneza.newlink.ui.shangji.model.request;

import java.util.List;

public class EvaluateRequestInfo {


    /**
     * has_visit : 1
     * visit_time : 2017-11-23
     * reason : []
     * relation_id : 824162
     * comment_type : 1
     * remark : 维护中
     */

    public Integer has_visit;//是否带看  0 : 没带看 1: 带看
    public String visit_time;//带看时间
    public String customer_phone;
    public List<Integer> reason;//跟进结果
    public int relation_id;
    public int comment_type;// 跟进情况 1 跟进中 2 已成交 3 已退房
    public String remark;//备注

    public EvaluateRequestInfo() {
    }
}
