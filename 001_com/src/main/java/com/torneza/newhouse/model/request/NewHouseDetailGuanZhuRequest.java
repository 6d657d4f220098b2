/*
 * Sends a collect, uncollect or visit action for one project, chosen by type.
 */
package com.torneza.newhouse.model.request;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 楼盘详情点点击关注的请求
 */

public class NewHouseDetailGuanZhuRequest implements Serializable {
    // 楼盘id
    public String projectId;
    // 操作类型 0:收藏，1: 取消收藏， 2:访问
    public int type;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseDetailGuanZhuRequest() {


    }

    /**
     * Sets both fields at once; for example (projectId, 1) asks to remove the project from the
     * collection.
     */
    public NewHouseDetailGuanZhuRequest(String projectId, int type) {
        this.projectId = projectId;
        this.type = type;
    }
}
