/*
 * Holds a list of subscription records plus one summary of cooperation and subscribe counts, rank
 * and achievements, all held as doubles.
 */
package com.torneza.newlink.manager.model.response;

import com.torneza.newlink.manager.model.bean.SubscribeInfo;

import java.io.Serializable;
import java.util.List;

public class SelfAchievementResponse {

    public List<SubscribeInfo> list;

    public AchievementBean achievement;

    public static class AchievementBean implements Serializable {

        public double cooperation_count;
        public double subscribe_count;
        public double rank;
        public double achievements;
        public String performance_link_type;

    }
}
