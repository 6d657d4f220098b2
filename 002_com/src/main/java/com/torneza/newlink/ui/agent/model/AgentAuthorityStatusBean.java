/*
 * Gson data holder for an agent's dispatch authority status. It holds a switch object, a detail
 * block of offline events and "black_"-prefixed listing fields, start and end times, a reason, and
 * a status with display text.
 */
package com.torneza.newlink.ui.agent.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AgentAuthorityStatusBean {
    /**
     * The JSON key is "switch", which is a reserved word in Java, so the annotation maps it onto a
     * field with a different name.
     */
    @SerializedName("switch")
    public DispatchSwitch dispatchSwitch;
    public DetailBean detail;
    public long start_time;
    public long end_time;
    public String reason;
    public int status;
    public String status_text;
    public String end_time_text;

    public static class DispatchSwitch {
        public int status;
        public String rule_text;

    }

    public static class DetailBean {
        public List<OfflineEventsBean> offline_events;
        public String black_sex;
        public String black_name;
        public String black_area;
        public String black_room;
        public String black_price;
        public String black_origin;
        public String black_resblock_name;
        public long black_push_time;

        public static class OfflineEventsBean {
            public String msg;
            public long time;
        }
    }
}
