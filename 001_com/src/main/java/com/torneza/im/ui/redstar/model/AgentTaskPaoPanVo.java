/*
 * Plain data holder with a title, image strings, a description, a confirm URL, and a leader's id
 * and name; it has no behavior.
 */
package com.torneza.im.ui.redstar.model;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class AgentTaskPaoPanVo {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String title;
    public List<String> imgs;
    public String desc;
    public String confirmUrl;
    public String leaderUcId;
    public String leaderName;
}
