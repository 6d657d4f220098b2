/*
 * Mutable schedule request whose public snake_case fields are read and written directly. Seven of
 * the fields carry @Ignore with ignoreParse false, and isVisit derives the visit case from type.
 */
package com.torneza.newlink.ui.work.model.request;

import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.cydetec.common.browser.gson.Ignore;

import java.util.ArrayList;
import java.util.List;

public class ScheduleRequest {
    public String schedule_id;
    public String customer_id;
    @Ignore(ignoreParse = false)
    public String customer_name;
    public long start_time;
    public long end_time;
    public String agent_id;
    public String type; // 1是带看
    @Ignore(ignoreParse = false)
    public String type_text;
    public String is_remind; // 是否提醒
    @Ignore(ignoreParse = false)
    public List<String> phone_list;
    public String remark;
    @Ignore(ignoreParse = false)
    public String project_name;
    public String project_id;
    @Ignore(ignoreParse = false)
    public ArrayList<NewHouseAgentItem> cooperation_agents;
    public String phone;
    @Ignore(ignoreParse = false)
    public String property_type_text;
    public List<String> cooperation_ids;
    public int is_register;
    @Ignore(ignoreParse = false)
    public String coop_type;

    /**
     * Calls equals on the literal, so a null type gives false instead of throwing; only the exact
     * string "1" counts as a visit.
     */
    public boolean isVisit() {
        return "1".equals(type);
    }
}
