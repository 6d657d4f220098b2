/*
 * Part of the stand-in backend (see StandInBackend): the plug-in's project endpoints that the
 * new-house module's (NewHouseEndpoints, NewHouse2Endpoints) do not answer already (part H).
 * Tables of the store: "newhouseProjects" (as in NewHouseEndpoints; yearMonth, the month it opened; soldState, its sell state;
 * isFollow, 1 while the agent follows it); "projectFiles" (a project's files: id, projectId, type 1 a
 * document or 2 a picture, time of upload, viewCount, forwardCount); "newhouseSaleRows" (a
 * building floor's rows of rooms: resblock_id, house, its rooms each with sell_status_id); "goodNews" (the good news entered: id, agent_id, the agent's who entered it, audit_status "1"
 * passed or "2" rejected once audited, with its reject_reason; btn_status, the audit's buttons);
 * "newhouseBuildings" (a project's buildings: resblock_id, building_id, building_name, units each with
 * unit_id, unit_name) and "newhouseRooms" (a unit's rooms: unit_id, house_id, house_name), which the
 * discount entry adds to "newhouseDiscounts" (as in NewHouse2Endpoints).
 */
package standin.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginHouseEndpoints {

    public static void register(StandInBackend backend) {
        // The projects whose name holds the query, of the asked sell state, and, for a month, those opened in it but the given one
        backend.on("/newhouse/resblock/search.json", (request, store) -> {
            String query = request.param("query");
            String month = request.param("yearMonth");
            String soldState = request.param("soldState");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> project : store.table("newhouseProjects")) {
                if ((query == null || String.valueOf(project.get("resblockName")).contains(query))
                        && (soldState == null || soldState.equals(project.get("soldState")))
                        && (month == null || month.equals(project.get("yearMonth"))
                            && !project.get("projectId").equals(request.param("projectId")))) {
                    found.add(project);
                }
            }
            return NewHouseEndpoints.page(found, request);
        });
        // The project prompt of the report and entry screens: the projects whose name holds the words typed
        backend.on("/newhouse/resblock/prompt.json", (request, store) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> project : store.table("newhouseProjects")) {
                if (String.valueOf(project.get("resblockName")).contains(request.param("query") == null ? "" : request.param("query"))) {
                    Map<String, Object> item = new java.util.LinkedHashMap<>(project);
                    item.put("text", project.get("resblockName"));
                    found.add(item);
                }
            }
            return NewHouseEndpoints.page(found, request);
        });
        backend.on("/newhouse/agent/follow/resblock.json", (request, store) -> {
            List<Map<String, Object>> followed = new ArrayList<>();
            for (Map<String, Object> project : store.table("newhouseProjects")) {
                if (Integer.valueOf(1).equals(project.get("isFollow"))) {
                    followed.add(project);
                }
            }
            return NewHouseEndpoints.page(followed, request);
        });
        // The agent's own good news, of one audit state where one is asked for
        backend.on("/vip/business/list", (request, store) -> {
            Object me = StartEndpoints.account(request, store).get("id");
            String state = request.param("audit_status");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> news : store.table("goodNews")) {
                if (me.equals(news.get("agent_id")) && (state == null || state.equals(news.get("audit_status")))) {
                    found.add(news);
                }
            }
            return NewHouseEndpoints.page(found, request);
        });
        backend.on("/newhouse/resblock/datum/search.json", (request, store) -> files(store, request));
        backend.on("/newhouse/resblock/datum/validate.json", (request, store) -> count(store, request, "viewCount"));
        backend.on("/newhouse/resblock/datum/forward.json", (request, store) -> count(store, request, "forwardCount"));
        // A project's floors with their rooms in the asked sell state
        backend.on("/newhouse/resblock/oneprice/query.json", (request, store) -> {
            List<Map<String, Object>> floors = new ArrayList<>();
            for (Map<String, Object> floor : store.table("newhouseSaleRows")) {
                if (floor.get("resblock_id").equals(request.param("resblock_id"))) {
                    Map<String, Object> row = new java.util.LinkedHashMap<>(floor);
                    List<Map<String, Object>> rooms = new ArrayList<>();
                    for (Object room : (List<?>) floor.get("house")) {
                        if (request.param("sell_status_id") == null || request.param("sell_status_id").equals(((Map<?, ?>) room).get("sell_status_id"))) {
                            rooms.add((Map<String, Object>) room);
                        }
                    }
                    row.put("house", rooms);
                    floors.add(row);
                }
            }
            return NewHouseEndpoints.page(floors, request);
        });
        // The discount entry: a project's buildings with their units, a unit's rooms, and the room entered onto the discount list
        backend.on("/vip/project/getUnits", (request, store) -> within(store, "newhouseBuildings", "resblock_id", request.param("resblock_id")));
        backend.on("/vip/project/getHouses", (request, store) -> within(store, "newhouseRooms", "unit_id", request.param("unit_id")));
        backend.on("/vip/project/saveSpecialRoom", (request, store) -> {
            Map<String, Object> room = store.find("newhouseRooms", "house_id", request.required("house_id"));
            if (room == null) {
                throw new BackendException(1, "no such room");
            }
            Map<String, Object> discount = new java.util.LinkedHashMap<>();
            discount.put("projectId", request.required("project_id"));
            discount.put("id", room.get("house_id"));
            discount.put("houseNum", room.get("house_name"));
            discount.put("presentPrice", Double.parseDouble(request.required("now_price")));
            discount.put("oriPrice", Double.parseDouble(request.required("original_price")));
            discount.put("sellStatus", Integer.parseInt(request.required("sale_status")));
            return store.add("newhouseDiscounts", discount);
        });
        // The good news still to audit, and those audited
        backend.on("/vip/agent/toDoList", (request, store) -> goodNews(store, request, false));
        backend.on("/vip/agent/doneList", (request, store) -> goodNews(store, request, true));
        backend.on("/vip/business/audit", (request, store) -> {
            Map<String, Object> news = store.find("goodNews", "id", request.required("business_id"));
            if (news == null || news.containsKey("audit_status")) {
                throw new BackendException(1, "no such good news to audit");
            }
            news.put("audit_status", request.required("audit_type"));
            news.put("reject_reason", request.param("reject_reason"));
            news.remove("btn_status");
            return news;
        });
    }

    /** A project's files of one type: those of the newest upload in the latest list, the older ones a page at a time. */
    private static Object files(Store store, Request request) {
        List<Map<String, Object>> files = new ArrayList<>();
        String newest = "";
        for (Map<String, Object> file : store.table("projectFiles")) {
            if (file.get("projectId").equals(request.param("projectId")) && String.valueOf(file.get("type")).equals(request.param("type"))) {
                files.add(file);
                newest = String.valueOf(file.get("time")).compareTo(newest) > 0 ? String.valueOf(file.get("time")) : newest;
            }
        }
        List<Map<String, Object>> latest = new ArrayList<>();
        for (Map<String, Object> file : files) {
            if (newest.equals(file.get("time"))) {
                latest.add(file);
            }
        }
        files.removeAll(latest);
        @SuppressWarnings("unchecked")
        Map<String, Object> info = (Map<String, Object>) NewHouseEndpoints.page(files, request);
        info.put("historyList", info.remove("list"));
        info.put("latestList", request.param("offset") == null || "0".equals(request.param("offset")) ? latest : new ArrayList<>());
        return info;
    }

    /** Counts a view or a forward of a file; a file taken off answers 31002. */
    private static Object count(Store store, Request request, String counter) throws BackendException {
        Map<String, Object> file = store.find("projectFiles", "id", request.required("id"));
        if (file == null) {
            throw new BackendException(31002, "the file is no longer there");
        }
        file.put(counter, ((Number) file.getOrDefault(counter, 0)).intValue() + 1);
        return file;
    }

    /** The records of a table whose field holds the value asked for. */
    private static List<Map<String, Object>> within(Store store, String table, String field, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : store.table(table)) {
            if (String.valueOf(record.get(field)).equals(value)) {
                found.add(record);
            }
        }
        return found;
    }

    private static Object goodNews(Store store, Request request, boolean audited) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> news : store.table("goodNews")) {
            if (news.containsKey("audit_status") == audited) {
                found.add(news);
            }
        }
        return NewHouseEndpoints.page(found, request);
    }
}
