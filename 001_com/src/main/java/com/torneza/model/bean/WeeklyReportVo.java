/*
 * Weekly report response: a help url and the report items; list is null until filled.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class WeeklyReportVo {
    public String helpUrl;
    public List<WeeklyReportItem> list;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
