/*
 * Part of the stand-in backend (see StandInBackend): the plug-in's work and business endpoints
 * (part I). Tables of the store: "exhibitions" (an exhibition project: resblock_name, project_id,
 * type, status_text, clickable, toast) and "performanceRanks" (an agent's ranking row: agent_id,
 * agent_name, display_org_name, subscribe_count, cooperation_count, achievements), the servers'
 * own data put in by whoever runs the stand-in; "schedules" (an agent's schedule as the schedule
 * screen sends it, with its schedule_id); "dispatch" (the agent's dispatch authority: status,
 * status_text, start_time, end_time, reason, and switch, its dispatch switch, whose status the
 * app turns on and off) and "dispatchHistory" (past ones); the official accounts' feeds
 * "agentDynamics" (agents' status news) and "customerRecommendFeed" (recommended customers), each
 * item title, content, schema and time (seconds), as the servers send them; "businessOpportunities"
 * (the agent's online opportunities: allocation_id, title, status 1 pending or 2 processed, phone,
 * the virtual number the telephone platform gives it). The plug-in's deal news, likes and
 * registrations are the new-house module's endpoints (NewHouseEndpoints): one server answers both.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WorkEndpoints {

    public static void register(StandInBackend backend) {
        backend.on("/newhouse/agent/exhibition/search.json", WorkEndpoints::exhibitions);
        backend.on("/newhouse/rankings/search.json",
                (request, store) -> voList(store.table("performanceRanks")));
        backend.on("/vip/agent/saveSchedule", WorkEndpoints::saveSchedule);
        backend.on("/newhouse/agent/dispatch/info.json", (request, store) -> dispatch(store));
        backend.on("/newhouse/agent/dispatch/history.json",
                (request, store) -> voPage(store.table("dispatchHistory"), request));
        backend.on("/newhouse/message/agent/dynamic.json",
                (request, store) -> voPage(store.table("agentDynamics"), request));
        backend.on("/newhouse/message/customer/recommend.json",
                (request, store) -> voPage(store.table("customerRecommendFeed"), request));
        backend.on("/newhouse/agent/dispatch/switch.json", (request, store) -> {
            Map<String, Object> dispatch = dispatch(store);
            @SuppressWarnings("unchecked")
            Map<String, Object> dispatchSwitch = (Map<String, Object>) dispatch.get("switch");
            if (dispatchSwitch == null) {
                throw new BackendException(1, "no dispatch switch");
            }
            dispatchSwitch.put("status", Integer.parseInt(request.required("status")));
            return null;
        });
        backend.on("/newhouse/onlinecustomer/getBusinessOpportunityList", WorkEndpoints::opportunities);
        backend.on("/newhouse/onlinecustomer/getBusinessOpportunityTpAlloc",
                (request, store) -> Collections.singletonMap("phone", opportunity(request, store).get("phone")));
        backend.on("/newhouse/onlinecustomer/dealBusinessOpportunityIMType", (request, store) -> {
            opportunity(request, store).put("status", 2);
            return Collections.singletonMap("is_success", "1");
        });
        backend.on("/vip/agent/scheduleDetail", (request, store) -> {
            Map<String, Object> schedule = store.find("schedules", "schedule_id", request.required("schedule_id"));
            if (schedule == null) {
                throw new BackendException(1, "no such schedule");
            }
            return schedule;
        });
    }

    /** The exhibitions of the type asked (all without one), with a tab per type and its count. */
    private static Object exhibitions(Request request, Store store) {
        String type = request.param("type");
        List<Map<String, Object>> found = new ArrayList<>();
        Map<String, Map<String, Object>> summary = new LinkedHashMap<>();
        for (Map<String, Object> e : store.table("exhibitions")) {
            String t = String.valueOf(e.get("type"));
            Map<String, Object> tab = summary.get(t);
            if (tab == null) {
                tab = new LinkedHashMap<>();
                tab.put("type", t);
                tab.put("name", t);
                tab.put("num", 0);
                summary.put(t, tab);
            }
            tab.put("num", (Integer) tab.get("num") + 1);
            if (type == null || type.isEmpty() || type.equals(t)) {
                found.add(e);
            }
        }
        Map<String, Object> data = page(found, request);
        data.put("summary", new ArrayList<>(summary.values()));
        return data;
    }

    /** The agent's online opportunities of a status (1 pending, 2 processed), with the counts of each. */
    private static Object opportunities(Request request, Store store) {
        List<Map<String, Object>> all = store.table("businessOpportunities");
        List<Map<String, Object>> found = new ArrayList<>();
        int pending = 0;
        for (Map<String, Object> o : all) {
            if (String.valueOf(o.get("status")).equals(request.param("status"))) {
                found.add(o);
            }
            if (Integer.valueOf(1).equals(o.get("status"))) {
                pending++;
            }
        }
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("total_all", String.valueOf(all.size()));
        counts.put("total_pending", String.valueOf(pending));
        counts.put("total_processed", String.valueOf(all.size() - pending));
        Map<String, Object> data = voPage(found, request);
        data.put("count_info", counts);
        return data;
    }

    private static Map<String, Object> opportunity(Request request, Store store) throws BackendException {
        Map<String, Object> opportunity = store.find("businessOpportunities", "allocation_id", request.required("allocation_id"));
        if (opportunity == null) {
            throw new BackendException(1, "no such opportunity");
        }
        return opportunity;
    }

    /** The agent's dispatch authority, as the servers hold it. */
    private static Map<String, Object> dispatch(Store store) throws BackendException {
        List<Map<String, Object>> table = store.table("dispatch");
        if (table.isEmpty()) {
            throw new BackendException(1, "no dispatch authority");
        }
        return table.get(0);
    }

    /** A new schedule, or the one of its schedule_id changed; answers its schedule_id. */
    private static Object saveSchedule(Request request, Store store) throws BackendException {
        request.required("start_time");
        Map<String, Object> schedule = request.param("schedule_id") == null ? null
                : store.find("schedules", "schedule_id", request.param("schedule_id"));
        if (schedule == null) {
            schedule = store.add("schedules", new LinkedHashMap<String, Object>());
            schedule.put("schedule_id", schedule.get("id"));
        }
        schedule.putAll(request.params);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("schedule_id", schedule.get("schedule_id"));
        return answer;
    }

    private static Map<String, Object> voList(List<Map<String, Object>> records) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", records.size());
        data.put("voList", new ArrayList<>(records));
        return data;
    }

    /** A page as the plug-in's ListVo reads it: voList, total and whether more follow. */
    private static Map<String, Object> voPage(List<Map<String, Object>> records, Request request) {
        Map<String, Object> data = page(records, request);
        data.put("voList", data.remove("list"));
        data.put("more", (Integer) data.get("more") == 1);
        return data;
    }

    private static Map<String, Object> page(List<Map<String, Object>> records, Request request) {
        int offset = request.param("offset") == null ? 0 : Integer.parseInt(request.param("offset"));
        int limit = request.param("limit") == null ? 20 : Integer.parseInt(request.param("limit"));
        int end = Math.min(records.size(), offset + limit);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", records.size());
        data.put("more", end < records.size() ? 1 : 0);
        data.put("list", offset < end ? new ArrayList<>(records.subList(offset, end)) : new ArrayList<>());
        return data;
    }
}
