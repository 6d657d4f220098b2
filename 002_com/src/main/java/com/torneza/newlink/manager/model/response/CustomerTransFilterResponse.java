/*
 * Holds the choices for a customer transaction filter as three lists of areas, channels and
 * agents. Each entry carries its code or key, a display name and a value_text. The types have no
 * logic, and each has its own fixed serialVersionUID.
 */
package com.torneza.newlink.manager.model.response;

import java.io.Serializable;
import java.util.List;

public class CustomerTransFilterResponse implements Serializable {
    private static final long serialVersionUID = 1183962517443506687L;

    public List<Areas> areas;
    public List<Channels> channels;
    public List<AgentInfoForFilter> agents;

    public static class Areas implements Serializable {
        private static final long serialVersionUID = -8284309427901056211L;
        public String area_code;
        public String area_type;
        public String area_name;
        public String value_text;
    }

    public static class Channels implements Serializable {
        private static final long serialVersionUID = -6511783387597557888L;
        public String channel_key;
        public String channel_name;
        public String value_text;
    }

    public static class AgentInfoForFilter implements Serializable {
        private static final long serialVersionUID = -8869123421773546816L;

        public String agent_id;
        public String agent_name;
        /**
         * The status number and its label arrive as separate fields; nothing here keeps them
         * consistent.
         */
        public int agent_status;
        public String agent_status_text;
        public String value_text;
    }
}
