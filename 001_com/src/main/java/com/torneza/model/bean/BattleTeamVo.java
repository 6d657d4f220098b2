/*
 * Holds one battle-team member. team_leader takes TEAM_LEADER (0) or TEAM_MEMBER (1), and self
 * flags the current user.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class BattleTeamVo {
    public static final int TEAM_LEADER = 0;
    public static final int TEAM_MEMBER = 1;

    public String name;
    public String id;
    public String mobile;
    public String avatar;
    public boolean self;
    public int team_leader;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
