/*
 * Carries only the text typed so far, used for autocompletion.
 */
package com.torneza.newhouse.model.request;

import com.cydetec.nuwa.Hack;

/**
 * 自动补全
 */

public class NewHouseSuggRequest {

    /**
     * 自动补全，楼盘名称和简称
     */
    public String query;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
