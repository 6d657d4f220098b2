/*
 * Plain data for one team member (id, name, avatar, mobile, teamLeader and a self flag), with
 * constants 0 for leader and 1 for member.
 */
package com.torneza.im.ui.message.model;

import com.cydetec.nuwa.Hack;

public class BattleTeamVo {
    public static final int TEAM_LEADER = 0;
    public static final int TEAM_MEMBER = 1;

    public String id;
    public String name;
    public String avatar;
    public int teamLeader;
    public String mobile;
    public boolean self;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
