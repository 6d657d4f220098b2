/*
 * One weekly report entry: a title, a url, and a flag for whether it was read.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class WeeklyReportItem {

    public String title;
    public String url;
    public boolean isRead;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
