/*
 * Part of the stand-in backend (see StandInBackend): the plug-in's project endpoints that the
 * new-house module's (NewHouseEndpoints, NewHouseHomeEndpoints) do not answer already.
 * Tables of the store: "newhouseProjects" (as in NewHouseEndpoints; yearMonth, the month it opened; soldState, its sell state;
 * isFollow, 1 while the agent follows it; districtId; showPrice, its price per square metre); "newhouseCities" and
 * "newhouseDistricts" (as in NewHouseEndpoints; a district's city_id, its city's code, puts it in the list's district filter and its projects in that city); "projectFiles" (a project's files: id, projectId, type 1 a
 * document or 2 a picture, time of upload, viewCount, forwardCount); "newhouseSaleRows" (a
 * building floor's rows of rooms: resblock_id, house, its rooms each with sell_status_id); "goodNews" (the good news entered: id, agent_id, the agent's who entered it, audit_status "1"
 * passed or "2" rejected once audited, with its reject_reason; btn_status, the audit's buttons);
 * a good news entered keeps its project_id, resblock_id, crp_name (the project's name), customer_id,
 * customer_name, pre_order_price, pre_order_time, order_price, order_time, house_id, house_no (the room's name) and
 * attachments (the ids of its purchase pictures, files of Uploads);
 * "newhouseBuildings" (a project's buildings: resblock_id, building_id, building_name, units each with
 * unit_id, unit_name) and "newhouseRooms" (a unit's rooms: unit_id, house_id, house_name, floor_id, floor_name), which the
 * discount entry adds to "newhouseDiscounts" (as in NewHouseHomeEndpoints).
 * "goodNewsStatuses" (the good-news list's state filters: type deal_status or audit_status, key, text); a good news'
 * deal_status ("7" a card queued, "9" a purchase; "8", "10" once cancelled on its cancel_time); a file's likeCount and likedBy
 * (the agents); a sale row's ban_id and its rooms' sell_status, frame_id, frame_name, style_id, frame_style (the one-price
 * filter's options); a discount room keeps its entry's form as sent, which its edit reads back.
 */
package standin.backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PluginHouseEndpoints {

    public static void register(StandInBackend backend) {
        // The projects whose name holds the query, of the asked sell state, city (resblockCityId: its district's city_id), district
        // (area) and price per square metre shown (minPrice, maxPrice; 0 an open end), and, for a month, those opened in it but the given one
        backend.on("/newhouse/resblock/search.json", (request, store) -> {
            String query = request.param("query");
            String month = request.param("yearMonth");
            String soldState = request.param("soldState");
            String city = request.param("resblockCityId");
            String area = request.param("area");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> project : store.table("newhouseProjects")) {
                Map<String, Object> district = store.find("newhouseDistricts", "id", project.get("districtId"));
                if ((query == null || String.valueOf(project.get("resblockName")).contains(query))
                        && (soldState == null || soldState.equals(project.get("soldState")))
                        && (city == null || city.isEmpty() || district != null && city.equals(String.valueOf(district.get("city_id"))))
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
        // The agent's own good news, of the project, audit and deal states asked for (an empty one: any), with their states'
        // texts and pictures, and whether the agent can enter one (can_add)
        backend.on("/vip/business/list", (request, store) -> {
            Object me = StartEndpoints.account(request, store).get("id");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> news : store.table("goodNews")) {
                if (me.equals(news.get("agent_id")) && asked(request, news, "project_id") && asked(request, news, "audit_status")
                        && asked(request, news, "deal_status")) {
                    Map<String, Object> row = new LinkedHashMap<>(news);
                    row.put("deal_status_text", statusText(store, "deal_status", news.get("deal_status")));
                    row.put("audit_status_text", statusText(store, "audit_status", news.get("audit_status")));
                    row.put("attachments", Uploads.attachments(store, (List<?>) news.get("attachments")));
                    found.add(row);
                }
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> page = (Map<String, Object>) NewHouseEndpoints.page(found, request);
            page.put("can_add", canAdd(store, request));
            return page;
        });
        backend.on("/newhouse/resblock/datum/search.json", (request, store) -> files(store, request));
        backend.on("/newhouse/resblock/datum/validate.json", (request, store) -> count(store, request, "viewCount"));
        backend.on("/newhouse/resblock/datum/forward.json", (request, store) -> count(store, request, "forwardCount"));
        // A project's floors, of the building asked for, with their rooms of the asked sell state, frame and style
        backend.on("/newhouse/resblock/oneprice/query.json", (request, store) -> {
            List<Map<String, Object>> floors = new ArrayList<>();
            for (Map<String, Object> floor : store.findAll("newhouseSaleRows", "resblock_id", request.param("resblock_id"))) {
                Map<String, Object> row = new java.util.LinkedHashMap<>(floor);
                List<Map<String, Object>> rooms = new ArrayList<>();
                for (Map<String, Object> room : (List<Map<String, Object>>) floor.get("house")) {
                    if (asked(request, room, "sell_status_id") && asked(request, room, "frame_id") && asked(request, room, "style_id")) {
                        rooms.add(room);
                    }
                }
                row.put("house", rooms);
                if (asked(request, floor, "ban_id") && !rooms.isEmpty()) {
                    floors.add(row);
                }
            }
            return NewHouseEndpoints.page(floors, request);
        });
        // The discount entry: a project's buildings with their units, a unit's rooms, and the room entered onto the discount list
        backend.on("/vip/project/getUnits", (request, store) -> store.findAll("newhouseBuildings", "resblock_id", request.param("resblock_id")));
        backend.on("/vip/project/getHouses", (request, store) -> request.param("floor_id") != null
                ? store.findAll("newhouseRooms", "floor_id", request.param("floor_id")) : store.findAll("newhouseRooms", "unit_id", request.param("unit_id")));
        backend.on("/vip/project/saveSpecialRoom", (request, store) -> {
            Map<String, Object> room = store.find("newhouseRooms", "house_id", request.required("house_id"));
            if (room == null) {
                throw new BackendException(1, "no such room");
            }
            // an edit (its id) changes the discount room; a new one is the room's
            Map<String, Object> discount = store.find("newhouseDiscounts", "id", request.param("id"));
            if (discount == null) {
                discount = store.add("newhouseDiscounts", map("id", room.get("house_id")));
            }
            for (String field : new String[]{"building_id", "unit_id", "house_id", "area", "orientation", "original_price", "now_price",
                    "original_avg_price", "now_avg_price", "start_time", "end_time", "rule", "pay_period", "sale_status", "online_status"}) {
                discount.put(field, request.param(field));
            }
            discount.put("projectId", request.required("project_id"));
            discount.put("houseNum", room.get("house_name"));
            discount.put("presentPrice", Double.parseDouble(request.required("now_price")));
            discount.put("oriPrice", Double.parseDouble(request.required("original_price")));
            discount.put("sellStatus", Integer.parseInt(request.required("sale_status")));
            return discount;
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
                    "deal_status", order.get("order_time") != null ? "9" : "7",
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
                Map<String, Object> place = place(store, room);
                order.put("house", map("id", room.get("house_id"), "name", room.get("house_name")));
                order.put("floor", map("id", room.get("floor_id"), "name", room.get("floor_name")));
                if (place.containsKey("unit_name")) {
                    order.put("building", map("id", place.get("building_id"), "name", place.get("building_name")));
                    order.put("unit", map("id", room.get("unit_id"), "name", place.get("unit_name")));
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
        // The good-news list's filters, delete and cancel; a file's like; the one-price filter; the purchase part's
        // floors; a discount room's detail; the project list's cities
        // The list's state filters, and a good news of the agent's deleted, or its deal cancelled on the day given:
        // a card queued (7) is withdrawn (8), a purchase (9) backed out of (10), and no cancel is offered again
        backend.on("/vip/business/enum", (request, store) -> map("deal_status", store.findAll("goodNewsStatuses", "type", "deal_status"),
                "audit_status", store.findAll("goodNewsStatuses", "type", "audit_status")));
        backend.on("/vip/business/delete", (request, store) -> store.table("goodNews").remove(own(store, request)));
        backend.on("/vip/business/cancel", (request, store) -> {
            Map<String, Object> news = own(store, request);
            String cancelled = "7".equals(news.get("deal_status")) ? "8" : "9".equals(news.get("deal_status")) ? "10" : null;
            if (cancelled == null) {
                throw new BackendException(1, "no deal to cancel");
            }
            news.put("deal_status", cancelled);
            news.put("cancel_time", request.required("cancel_time"));
            if (news.get("btn_status") instanceof Map) {
                ((Map<String, Object>) news.get("btn_status")).put("cancel", "2");
            }
            return null;
        });
        // A file's like by the agent, and its undoing
        backend.on("/newhouse/resblock/datum/like.json", (request, store) -> like(store, request, true));
        backend.on("/newhouse/resblock/datum/unlike.json", (request, store) -> like(store, request, false));
        // The one-price filter's options: the sell states, buildings, frames and styles of the project's rooms
        backend.on("/newhouse/resblock/oneprice/filter.json", (request, store) -> {
            List<Map<String, Object>> floors = store.findAll("newhouseSaleRows", "resblock_id", request.required("resblock_id"));
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Map<String, Object> floor : floors) {
                rooms.addAll((List<Map<String, Object>>) floor.get("house"));
            }
            return map("sell_status", options(rooms, "sell_status_id", "sell_status", "id", "name"), "ban", options(floors, "ban_id", "ban_name", "id", "name"),
                    "frames", options(rooms, "frame_id", "frame_name", "id", "name"), "style", options(rooms, "style_id", "frame_style", "id", "name"));
        });
        // A unit's floors (the good news' purchase part): those of its rooms
        backend.on("/vip/project/getFloors", (request, store) -> NewHouseEndpoints.page(
                options(store.findAll("newhouseRooms", "unit_id", request.required("unit_id")), "floor_id", "floor_name", "floor_id", "floor_name"), request));
        // A discount room as its entry edits it: the form as sent, with its building's, unit's and room's names
        backend.on("/vip/project/specialRoomDetail", (request, store) -> {
            Map<String, Object> discount = store.find("newhouseDiscounts", "id", request.required("id"));
            if (discount == null) {
                throw new BackendException(1, "no such discount room");
            }
            Map<String, Object> detail = new LinkedHashMap<>(discount);
            Map<String, Object> room = store.find("newhouseRooms", "house_id", discount.get("house_id"));
            detail.put("house_name", room == null ? null : room.get("house_name"));
            Map<String, Object> place = place(store, room);
            detail.put("building_name", place.get("building_name"));
            detail.put("unit_name", place.get("unit_name"));
            return detail;
        });
        // The project list's cities (its city select)
        backend.on("/newhouse/resblock/filter/city.json", (request, store) -> NewHouseEndpoints.page(store.table("newhouseCities"), request));
    }

    /** A project's files of one type: those of the newest upload in the latest list, the older ones a page at a time; each liked by the agent or not. */
    private static Object files(Store store, Request request) throws BackendException {
        Object me = StartEndpoints.account(request, store).get("id");
        List<Map<String, Object>> files = new ArrayList<>();
        String newest = "";
        for (Map<String, Object> file : store.table("projectFiles")) {
            if (file.get("projectId").equals(request.param("projectId")) && String.valueOf(file.get("type")).equals(request.param("type"))) {
                Map<String, Object> row = new LinkedHashMap<>(file);
                row.put("isSelfLiked", file.get("likedBy") instanceof List && ((List<?>) file.get("likedBy")).contains(me));
                files.add(row);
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

    /** The agent's like of a file, or its undoing: counted once in its likeCount; a file taken off answers 31002. */
    @SuppressWarnings("unchecked")
    private static Object like(Store store, Request request, boolean like) throws BackendException {
        Map<String, Object> file = store.find("projectFiles", "id", request.required("id"));
        if (file == null) {
            throw new BackendException(31002, "the file is no longer there");
        }
        Object me = StartEndpoints.account(request, store).get("id");
        List<Object> likedBy = (List<Object>) file.computeIfAbsent("likedBy", key -> new ArrayList<>());
        if (like ? !likedBy.contains(me) && likedBy.add(me) : likedBy.remove(me)) {
            file.put("likeCount", NewHouseEndpoints.number(file.get("likeCount")) + (like ? 1 : -1));
        }
        return null;
    }

    /** Whether the record's field holds the value the request asks for; one not asked for, or empty, is any. */
    private static boolean asked(Request request, Map<String, Object> record, String field) {
        String value = request.param(field);
        return value == null || value.isEmpty() || value.equals(String.valueOf(record.get(field)));
    }

    /** The distinct values of the records' field with their names, as {asId, asName}. */
    private static List<Map<String, Object>> options(List<Map<String, Object>> records, String id, String name, String asId, String asName) {
        Map<Object, Map<String, Object>> options = new LinkedHashMap<>();
        for (Map<String, Object> record : records) {
            if (record.get(id) != null) {
                options.putIfAbsent(record.get(id), map(asId, record.get(id), asName, record.get(name)));
            }
        }
        return new ArrayList<>(options.values());
    }

    /** The room's building and unit (building_id, building_name, unit_name), where a building of the store has its unit. */
    private static Map<String, Object> place(Store store, Map<String, Object> room) {
        for (Map<String, Object> building : store.table("newhouseBuildings")) {
            for (Object unit : (List<?>) building.get("units")) {
                if (room != null && room.get("unit_id").equals(((Map<?, ?>) unit).get("unit_id"))) {
                    return map("building_id", building.get("building_id"), "building_name", building.get("building_name"), "unit_name", ((Map<?, ?>) unit).get("unit_name"));
                }
            }
        }
        return map();
    }

    /** The text of a good news' state, from the list's filters ("goodNewsStatuses"). */
    private static Object statusText(Store store, String type, Object key) {
        for (Map<String, Object> status : store.findAll("goodNewsStatuses", "type", type)) {
            if (status.get("key").equals(key)) {
                return status.get("text");
            }
        }
        return null;
    }

    /**
     * Whether the agent can enter a good news (the list's can_add): save takes one only on a project of the store (the one
     * asked for, in a project's list) and for a customer of the store; the entry's chooser offers the agent's own valid
     * customers, and a new one only where the agent may enter customers (customerAddWorkable, as customeradd/check answers it).
     */
    private static boolean canAdd(Store store, Request request) throws BackendException {
        String project = request.param("project_id");
        Map<String, Object> me = StartEndpoints.account(request, store);
        boolean customer = !"0".equals(String.valueOf(me.get("customerAddWorkable")));
        for (Map<String, Object> own : store.findAll("newhouseCustomers", "ownerId", String.valueOf(me.get("id")))) {
            customer |= !own.containsKey("invalid");
        }
        return customer && (project == null || project.isEmpty() ? !store.table("newhouseProjects").isEmpty()
                : store.find("newhouseProjects", "projectId", project) != null);
    }

    /** The agent's own good news of the request's business_id. */
    private static Map<String, Object> own(Store store, Request request) throws BackendException {
        Map<String, Object> news = store.find("goodNews", "id", request.required("business_id"));
        if (news == null || !StartEndpoints.account(request, store).get("id").equals(news.get("agent_id"))) {
            throw new BackendException(1, "no such good news");
        }
        return news;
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

    /** The good news to audit, or audited, of the agents asked for (agent_ids, ", " between them; all for none). */
    private static Object goodNews(Store store, Request request, boolean audited) {
        String agents = request.param("agent_ids");
        List<String> chosen = agents == null || agents.isEmpty() ? null : Arrays.asList(agents.split(",\\s*"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> news : store.table("goodNews")) {
            if (news.containsKey("audit_status") == audited && (chosen == null || chosen.contains(String.valueOf(news.get("agent_id"))))) {
                found.add(news);
            }
        }
        return NewHouseEndpoints.page(found, request);
    }
}
