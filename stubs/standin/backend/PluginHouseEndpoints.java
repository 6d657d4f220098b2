/*
 * Part of the stand-in backend (see StandInBackend): the plug-in's project endpoints that the
 * new-house module's (NewHouseEndpoints, NewHouse2Endpoints) do not answer already (part H).
 * Tables of the store: "newhouseProjects" (as in NewHouseEndpoints; yearMonth, the month it opened; soldState, its sell state;
 * isFollow, 1 while the agent follows it; districtId; showPrice, its price per square metre); "newhouseCities" and
 * "newhouseDistricts" (as in NewHouseEndpoints; a district's city_id, its city's code, puts it in the list's district filter); "projectFiles" (a project's files: id, projectId, type 1 a
 * document or 2 a picture, time of upload, viewCount, forwardCount); "newhouseSaleRows" (a
 * building floor's rows of rooms: resblock_id, house, its rooms each with sell_status_id); "goodNews" (the good news entered: id, agent_id, the agent's who entered it, audit_status "1"
 * passed or "2" rejected once audited, with its reject_reason; btn_status, the audit's buttons);
 * a good news entered keeps its project_id, resblock_id, crp_name (the project's name), customer_id,
 * customer_name, pre_order_price, pre_order_time, order_price, order_time, house_id, house_no (the room's name) and
 * attachments (the ids of its purchase pictures, files of Uploads);
 * "newhouseBuildings" (a project's buildings: resblock_id, building_id, building_name, units each with
 * unit_id, unit_name) and "newhouseRooms" (a unit's rooms: unit_id, house_id, house_name, floor_id, floor_name), which the
 * discount entry adds to "newhouseDiscounts" (as in NewHouse2Endpoints).
 */
package standin.backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PluginHouseEndpoints {

    public static void register(StandInBackend backend) {
        // The projects whose name holds the query, of the asked sell state, district (area) and price per square metre shown
        // (minPrice, maxPrice; 0 an open end), and, for a month, those opened in it but the given one
        backend.on("/newhouse/resblock/search.json", (request, store) -> {
            String query = request.param("query");
            String month = request.param("yearMonth");
            String soldState = request.param("soldState");
            String area = request.param("area");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> project : store.table("newhouseProjects")) {
                if ((query == null || String.valueOf(project.get("resblockName")).contains(query))
                        && (soldState == null || soldState.equals(project.get("soldState")))
                        && (area == null || area.isEmpty() || area.equals(project.get("districtId")))
                        && priced(project, request.param("minPrice"), request.param("maxPrice"))
                        && (month == null || month.equals(project.get("yearMonth"))
                            && !project.get("projectId").equals(request.param("projectId")))) {
                    found.add(project);
                }
            }
            return NewHouseEndpoints.page(found, request);
        });
        // The list's district filter: 不限, then the agent's city and the other cities, each with its districts
        // (those whose city_id is its code); the store knows no project's subway line or place, so no line or distance rows
        backend.on("/newhouse/resblock/filter/location.json", (request, store) -> {
            Object mine = StartEndpoints.account(request, store).get("cityCode");
            List<Map<String, Object>> cities = new ArrayList<>();
            cities.add(map("cityName", "不限", "districts", new ArrayList<>(), "subways", new ArrayList<>(), "distance", new ArrayList<>()));
            for (Map<String, Object> city : store.table("newhouseCities")) {
                cities.add(city.get("code").equals(mine) ? 1 : cities.size(), map("cityId", city.get("code"), "cityName", city.get("name"),
                        "districts", store.findAll("newhouseDistricts", "city_id", String.valueOf(city.get("code"))),
                        "subways", new ArrayList<>(), "distance", new ArrayList<>()));
            }
            return map("total", cities.size(), "list", cities);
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
        backend.on("/vip/project/getUnits", (request, store) -> store.findAll("newhouseBuildings", "resblock_id", request.param("resblock_id")));
        backend.on("/vip/project/getHouses", (request, store) -> store.findAll("newhouseRooms", "unit_id", request.param("unit_id")));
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
        // A good news entered, awaiting its audit, or one edited (its business_id): its project's, customer's and room's names from the store
        backend.on("/vip/business/save", (request, store) -> {
            String id = request.param("business_id");
            Map<String, Object> news = id == null ? null : store.find("goodNews", "id", id);
            if (id != null && news == null) {
                throw new BackendException(1, "no such good news");
            } else if (news == null) {
                Map<String, Object> project = store.find("newhouseProjects", "projectId", request.required("project_id"));
                Map<String, Object> customer = store.find("newhouseCustomers", "customerId", request.required("customer_id"));
                if (project == null || customer == null) {
                    throw new BackendException(1, "no such project or customer");
                }
                news = store.add("goodNews", map("agent_id", StartEndpoints.account(request, store).get("id"), "project_id", project.get("projectId"),
                        "resblock_id", project.get("resblockId"), "crp_name", project.get("resblockName"), "customer_id", customer.get("customerId"),
                        "customer_name", customer.get("name"), "btn_status", map("pass", "1", "reject", "1", "cancel", "2", "edit", "2", "delete", "2", "generate_report", "2")));
            }
            Map<?, ?> pre = request.param("pre_order_info") == null ? map() : new Gson().fromJson(request.param("pre_order_info"), Map.class);
            Map<?, ?> order = request.param("order_info") == null ? map() : new Gson().fromJson(request.param("order_info"), Map.class);
            Map<String, Object> room = store.find("newhouseRooms", "house_id", order.get("house_id"));
            news.putAll(map("pre_order_price", pre.get("pre_order_price"), "pre_order_time", pre.get("pre_order_time"), "order_price", order.get("order_price"),
                    "order_time", order.get("order_time"), "house_id", order.get("house_id"), "house_no", room == null ? null : room.get("house_name"),
                    "attachments", order.get("attachments")));
            return map("business_id", news.get("id"));
        });
        // A good news as its entry shows it: its pre-order and order, the room's building, unit and floor from the store
        backend.on("/vip/business/detail", (request, store) -> {
            Map<String, Object> news = store.find("goodNews", "id", request.required("business_id"));
            if (news == null) {
                throw new BackendException(1, "no such good news");
            }
            Map<String, Object> order = news.get("order_time") == null ? null : map("order_price", news.get("order_price"), "order_time", news.get("order_time"));
            Map<String, Object> room = store.find("newhouseRooms", "house_id", news.get("house_id"));
            if (order != null) {
                order.put("attachments", Uploads.attachments(store, (List<?>) news.get("attachments")));
            }
            if (order != null && room != null) {
                order.put("house", map("id", room.get("house_id"), "name", room.get("house_name")));
                order.put("floor", map("id", room.get("floor_id"), "name", room.get("floor_name")));
                for (Map<String, Object> building : store.table("newhouseBuildings")) {
                    for (Object unit : (List<?>) building.get("units")) {
                        if (room.get("unit_id").equals(((Map<?, ?>) unit).get("unit_id"))) {
                            order.put("building", map("id", building.get("building_id"), "name", building.get("building_name")));
                            order.put("unit", map("id", room.get("unit_id"), "name", ((Map<?, ?>) unit).get("unit_name")));
                        }
                    }
                }
            }
            return map("project_id", news.get("project_id"), "project_name", news.get("crp_name"), "resblock_id", news.get("resblock_id"),
                    "customer_name", news.get("customer_name"), "order_info", order, "pre_order_info", news.get("pre_order_time") == null ? null
                            : map("pre_order_price", news.get("pre_order_price"), "pre_order_time", news.get("pre_order_time")));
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

    /** Whether the project's price per square metre shown lies in the range; an end not sent, or 0, is open. */
    private static boolean priced(Map<String, Object> project, String min, String max) {
        long price = NewHouseEndpoints.number(project.get("showPrice"));
        return price >= NewHouseEndpoints.number(min) && (NewHouseEndpoints.number(max) == 0 || price <= NewHouseEndpoints.number(max));
    }

    /** A record of the fields given as name, value pairs. */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put((String) pairs[i], pairs[i + 1]);
        }
        return record;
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
