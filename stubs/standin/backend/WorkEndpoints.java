/*
 * Part of the stand-in backend (see StandInBackend): the plug-in's work and business endpoints
 * (part I). Tables of the store: "exhibitions" (an exhibition project: resblock_name, project_id,
 * type, status_text, clickable, toast), "performanceRanks" (an agent's ranking row: agent_id, agent_name,
 * display_org_name, subscribe_count, cooperation_count, achievements), "dealNews" (a deal news: id, resblock_name,
 * order_time, ..., like_num) and "dealNewsLikes" (deal_id, like_agent_id), the servers' own data
 * put in by whoever runs the stand-in, and the likes the app adds and takes back; "registers"
 * (a customer's registration with a project, as the report screen sends it: customerId,
 * projectId, phone, arriveTime, ..., with recordTime and status 3, registering) and "schedules"
 * (an agent's schedule as the schedule screen sends it, with its schedule_id); "dispatch" (the
 * agent's dispatch authority: status, status_text, start_time, end_time, reason, and switch, its
 * dispatch switch, whose status the app turns on and off) and "dispatchHistory" (past ones).
 */
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WorkEndpoints {

    public static void register(StandInBackend backend) {
        backend.on("/newhouse/agent/exhibition/search.json", WorkEndpoints::exhibitions);
        backend.on("/newhouse/rankings/search.json",
                (request, store) -> voList(store.table("performanceRanks")));
        backend.on("/newhouse/dealnews/query.json", (request, store) -> page(store.table("dealNews"), request));
        backend.on("/newhouse/dealnews/like/add", (request, store) -> like(request, store, true));
        backend.on("/newhouse/dealnews/like/cancel", (request, store) -> like(request, store, false));
        backend.on("/newhouse/register/save.json", WorkEndpoints::register);
        backend.on("/newhouse/register.json", (request, store) -> {
            Map<String, Object> data = page(store.table("registers"), request);
            data.put("voList", data.remove("list"));
            data.put("more", (Integer) data.get("more") == 1);
            return data;
        });
        backend.on("/vip/agent/saveSchedule", WorkEndpoints::saveSchedule);
        backend.on("/newhouse/agent/dispatch/info.json", (request, store) -> dispatch(store));
        backend.on("/newhouse/agent/dispatch/history.json", (request, store) -> {
            Map<String, Object> data = page(store.table("dispatchHistory"), request);
            data.put("voList", data.remove("list"));
            data.put("more", (Integer) data.get("more") == 1);
            return data;
        });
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

    /** The agent's dispatch authority, as the servers hold it. */
    private static Map<String, Object> dispatch(Store store) throws BackendException {
        List<Map<String, Object>> table = store.table("dispatch");
        if (table.isEmpty()) {
            throw new BackendException(1, "no dispatch authority");
        }
        return table.get(0);
    }

    /** A customer's registration with a project: kept as registering, under its customer's name. */
    private static Object register(Request request, Store store) throws BackendException {
        Map<String, Object> register = new LinkedHashMap<>(request.params);
        request.required("customerId");
        if (request.param("projectId") == null && request.param("resblockId") == null) {
            throw new BackendException(1, "请选择报备项目");
        }
        Map<String, Object> customer = store.find("newhouseCustomers", "customerId", request.param("customerId"));
        if (customer != null) {
            register.put("customer", customer.get("name"));
        }
        register.put("recordTime", System.currentTimeMillis() / 1000);
        register.put("status", 3);
        store.add("registers", register);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("message", "");
        answer.put("rules", new ArrayList<>());
        return answer;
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

    /** Adds or takes back the agent's like of a deal news, counting its likes. */
    private static Object like(Request request, Store store, boolean add) throws BackendException {
        String dealId = request.required("deal_id");
        String agentId = request.required("like_agent_id");
        Map<String, Object> news = null;
        for (Map<String, Object> n : store.table("dealNews")) {
            if (dealId.equals(String.valueOf(n.get("id")))) {
                news = n;
            }
        }
        if (news == null) {
            throw new BackendException(1, "no such deal news");
        }
        List<Map<String, Object>> likes = store.table("dealNewsLikes");
        Map<String, Object> mine = null;
        for (Map<String, Object> like : likes) {
            if (dealId.equals(like.get("deal_id")) && agentId.equals(like.get("like_agent_id"))) {
                mine = like;
            }
        }
        if (add && mine == null) {
            Map<String, Object> like = new LinkedHashMap<>();
            like.put("deal_id", dealId);
            like.put("like_agent_id", agentId);
            store.add("dealNewsLikes", like);
        } else if (!add && mine != null) {
            likes.remove(mine);
        }
        int count = 0;
        for (Map<String, Object> like : likes) {
            if (dealId.equals(like.get("deal_id"))) {
                count++;
            }
        }
        news.put("like_num", count);
        news.put("is_liked", add ? 1 : 0);
        return null;
    }

    private static Map<String, Object> voList(List<Map<String, Object>> records) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", records.size());
        data.put("voList", new ArrayList<>(records));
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
