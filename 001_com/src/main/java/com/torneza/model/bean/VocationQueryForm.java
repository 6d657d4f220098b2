/*
 * Query parameters for cooperation information: a user id, an action type, and paging through
 * limit and offset.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 查询合作信息 form
 */

public class VocationQueryForm implements Serializable {
    public String ucId;
    public int actionType;
    public int limit;//页长度
    public int offset;//偏移量

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VocationQueryForm() {

    }

    /**
     * limit and offset stay 0 here, so callers set paging separately.
     */
    public VocationQueryForm(String ucId, int actionType) {
        this.ucId = ucId;
        this.actionType = actionType;
    }
}
