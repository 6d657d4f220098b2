/*
 * Serializable follow or unfollow request for one project, built through the two-argument
 * constructor or left empty and filled field by field.
 */
package com.torneza.newlink.ui.house.model.request;

import java.io.Serializable;

/**
 * 功能：新房详情关注接口
 */
public class NewHouseDetailGuanZhuRequest implements Serializable {

    private static final long serialVersionUID = -4689627343584324286L;
    public String projectId;
    public int type;  //1 关注状态  ; 2 取消关注

    public NewHouseDetailGuanZhuRequest(String projectId, int type) {
        this.projectId = projectId;
        this.type = type;
    }

    public NewHouseDetailGuanZhuRequest() {
    }
}
