/*
 * Holds one follow-up status code and serves as the data payload of NewHouseFollowResult.
 */
package com.torneza.newhouse.model.request;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseFollowInfo implements Serializable {

    /**
     * 类型：0距离上次跟进2天以内
     * 1 第一次跟进
     * 2 超过两天无有效跟进
     */
    public int follow_status;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
