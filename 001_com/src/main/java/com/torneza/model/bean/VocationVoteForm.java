/*
 * Form for marking cooperation information: a mark type, a description, a user id and an action
 * type, all public.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 合作信息标记form
 */

public class VocationVoteForm implements Serializable {
    public int type;
    public String desc;
    public String ucId;
    public int actionType;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
