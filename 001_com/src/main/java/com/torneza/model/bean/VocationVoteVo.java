/*
 * One mark entry: its description and its creation time as a long.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

/**
 * 合作信息标记Vo
 */

public class VocationVoteVo {
    public String description;
    public long createTime;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
