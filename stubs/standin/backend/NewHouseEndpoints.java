/*
 * Part of the stand-in backend (see StandInBackend): the new-house module's endpoints.
 * Tables of the store: "newhouseCustomers" (the entry form's fields as the private list reads
 * them: customerId, name, sex, intention, phoneList, backupName, backupPhone, entrustTime,
 * lastMaintainTime (seconds), plus form (the entry form as sent), demandInfo (its first demand as
 * the list's row reads it), ownerId, remarkList, invalid,
 * unattendReason, unattendDays, unattendTime, claimed by the owner's agent), "newhouseReports"
 * (the reports of customers to projects, with followMsg and followDate, the agent's latest follow-up), "newhouseDealNewsLikes" (who liked which deal news,
 * and seenBy: the agents of the news who saw it in the new likes' list);
 * and the servers' own data, put in by whoever runs the stand-in: "newhouseProjects"
 * (projectId, resblockName, districtName, ...), "newhouseDelegations", "newhouseLabels",
 * "newhouseDistricts", "newhouseChannels", "newhouseDealNews" and "newhouseCities" (code, name,
 * abbr: the city code service's, whose abbr is the city's part of the DM links); a project's share is made from
 * its detail (and its "newDynamic" list for a dynamic's share), its chat card from its share (and its roomType, cityCode, mUrl). A customer whose unattended
 * days have run out is in the shared pool, where any agent may claim it. The agents of the
 * contacts and partner lists are the accounts; the app's user of a phone is the account whose mobile it is.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewHouseEndpoints {

    private static final Gson GSON = new Gson();
    private static final String CUSTOMERS = "newhouseCustomers";
    private static final String PROJECTS = "newhouseProjects";
    private static final String REPORTS = "newhouseReports";
    private static final String DEAL_NEWS = "newhouseDealNews";
    private static final String LIKES = "newhouseDealNewsLikes";
    private static final long DAY = 24 * 60 * 60;

    public static void register(StandInBackend backend) {
        backend.on("/newhouse/customer/save.json", NewHouseEndpoints::saveCustomer);
        backend.on("/newhouse/customer/private/query.json",
                (request, store) -> page(customers(request.param("query"), request, store), request));
        backend.on("/newhouse/customer/private/sug.json",
                (request, store) -> page(customers(request.required("query"), request, store), request));
        backend.on("/newhouse/customer/private/remark/save.json", (request, store) -> {
            Map<String, Object> customer = customer(request, store);
            Map<String, Object> remark = new LinkedHashMap<>();
            remark.put("time", now());
            remark.put("managerName", StartEndpoints.account(request, store).get("name"));
            remark.put("remark", request.required("content"));
            remarks(customer).add(0, remark);
            customer.put("remark", remark.get("remark"));
            customer.put("lastMaintainTime", now());
            return null;
        });
        backend.on("/newhouse/customer/private/detail.json", NewHouseEndpoints::detail);
        backend.on("/newhouse/customer/sharedpool/detail.json", NewHouseEndpoints::detail);
        backend.on("/newhouse/customer/toedit.json", (request, store) -> customer(request, store).get("form"));
        backend.on("/newhouse/customer/sharedpool/query.json", (request, store) -> {
            List<Map<String, Object>> pool = new ArrayList<>();
            for (Map<String, Object> customer : store.table(CUSTOMERS)) {
                if (inPool(customer)) {
                    Map<String, Object> item = new LinkedHashMap<>(customer);
                    item.put("inPoolDay", (now() - poolTime(customer)) / DAY);
                    item.put("reason", customer.get("unattendReason"));
                    pool.add(0, item);
                }
            }
            return page(pool, request);
        });
        backend.on("/newhouse/customer/sharedpool/claim.json", (request, store) -> {
            Map<String, Object> customer = customer(request, store);
            if (!inPool(customer)) {
                throw new BackendException(1, "该客户不在公客池中");
            }
            clearUnattend(customer);
            customer.put("ownerId", StartEndpoints.account(request, store).get("id"));
            customer.put("lastMaintainTime", now());
            return null;
        });
        // Whether the agent may enter customers: the server's own setting on the agent's account
        // ("customerAddWorkable", 0 or 1), 1 where it sets none.
        backend.on("/newhouse/agent/customeradd/check.json", (request, store) -> {
            Object workable = StartEndpoints.account(request, store).get("customerAddWorkable");
            return Collections.singletonMap("workable", workable == null ? 1 : workable);
        });
        backend.on("/newhouse/citycode/item.json", NewHouseEndpoints::city);
        // the plug-in's city service, the same city
        backend.on("/newhouse/cityinfo/query.json", NewHouseEndpoints::city);
        backend.on("/newhouse/delegation/query.json", (request, store) -> list(store.table("newhouseDelegations")));
        backend.on("/newhouse/customer/location/query.json", (request, store) -> list(store.table("newhouseDistricts")));
        backend.on("/newhouse/customer/label/query.json", (request, store) -> {
            List<Object> system = new ArrayList<>();
            List<Object> custom = new ArrayList<>();
            for (Map<String, Object> label : store.table("newhouseLabels")) {
                (Boolean.TRUE.equals(label.get("custom")) ? custom : system).add(label.get("name"));
            }
            Map<String, Object> tags = new LinkedHashMap<>();
            tags.put("system", system);
            tags.put("custom", custom);
            return tags;
        });
        backend.on("/newhouse/customer/label/add.json", (request, store) -> {
            if (store.find("newhouseLabels", "name", request.required("tag")) == null) {
                store.add("newhouseLabels", new LinkedHashMap<>(Collections.singletonMap("name", (Object) request.required("tag"))))
                        .put("custom", true);
            }
            return null;
        });
        backend.on("/newhouse/booklist/agent/query.json", (request, store) -> page(agents(null, store), request));
        backend.on("/newhouse/booklist/agent/search.json",
                (request, store) -> page(agents(request.param("query"), store), request));
        backend.on("/newhouse/register/partner/query.json", (request, store) -> page(agents(null, store), request));
        backend.on("/newhouse/register/partner/search.json",
                (request, store) -> page(agents(request.param("query"), store), request));
        // The app's user of a phone (the account whose mobile it is), whom the agent chats with; isAppUser 0 for none
        backend.on("/newhouse/register/user/property.json", (request, store) -> {
            Map<String, Object> account = store.find("accounts", "mobile", request.required("phone"));
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("isAppUser", account == null ? 0 : 1);
            if (account != null) {
                user.put("name", account.get("name"));
                user.put("ucId", account.get("id"));
            }
            return user;
        });
        backend.on("/newhouse/channel/agent/query.json",
                (request, store) -> Collections.singletonMap("voList", store.table("newhouseChannels")));
        backend.on("/newhouse/register/save.json", NewHouseEndpoints::saveReport);
        backend.on("/newhouse/register.json", (request, store) -> {
            Object me = StartEndpoints.account(request, store).get("id");
            List<Map<String, Object>> mine = new ArrayList<>();
            String type = request.param("type");
            for (Map<String, Object> report : store.table(REPORTS)) {
                if (me.equals(report.get("ownerId")) && (type == null
                        || type.equals(cooperation(store.find(PROJECTS, "projectId", report.get("projectId"))) ? "0" : "1"))) {
                    mine.add(0, report);
                }
            }
            // the host's module reads the page as "list", the plug-in's as "voList"
            @SuppressWarnings("unchecked")
            Map<String, Object> page = (Map<String, Object>) page(mine, request);
            page.put("voList", page.get("list"));
            return page;
        });
        backend.on("/newhouse/customer/progress/detail.json", (request, store) -> {
            Map<String, Object> report = store.find(REPORTS, "registerId", request.required("registerId"));
            if (report == null) {
                throw new BackendException(1, "no such report");
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("followDetailList", Collections.singletonList(follow(report)));
            detail.put("maintainPerson", maintainers(report, store));
            detail.put("remarkList", remarks(customer(request, store)));
            return detail;
        });
        // A report's follow-up, the latest its progress shows
        backend.on("/newhouse/customer/followinfo/save.json", (request, store) -> {
            Map<String, Object> report = store.find(REPORTS, "registerId", request.required("registerId"));
            if (report == null) {
                throw new BackendException(1, "no such report");
            }
            report.put("followMsg", request.required("content"));
            report.put("followDate", now());
            customer(request, store).put("lastMaintainTime", now());
            return null;
        });
        backend.on("/newhouse/dealnews/query.json", NewHouseEndpoints::dealNews);
        backend.on("/newhouse/dealnews/like/add", (request, store) -> like(request, store, true));
        backend.on("/newhouse/dealnews/like/cancel", (request, store) -> like(request, store, false));
        backend.on("/newhouse/dealnews/like/all.json", (request, store) -> {
            List<Object> agents = new ArrayList<>();
            for (Map<String, Object> like : store.table(LIKES)) {
                if (request.required("deal_id").equals(String.valueOf(like.get("dealId")))) {
                    agents.add(likeAgent(store.find("accounts", "id", like.get("agentId"))));
                }
            }
            return Collections.singletonMap("list", agents);
        });
        backend.on("/newhouse/dealnews/like/newlist.json", (request, store) -> {
            Object me = StartEndpoints.account(request, store).get("id");
            List<Object> liked = new ArrayList<>();
            for (Map<String, Object> news : store.table(DEAL_NEWS)) {
                if (agentIds(news).contains(me) && newLikes(news, me, store) > 0) {
                    liked.add(dealNews(news, me, store));
                    for (Map<String, Object> like : store.table(LIKES)) {
                        if (String.valueOf(news.get("id")).equals(String.valueOf(like.get("dealId")))) {
                            seenBy(like).add(me);
                        }
                    }
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("deal_nums", liked.size());
            result.put("list", liked);
            return result;
        });
        backend.on("/newhouse/customer/private/invalid.json", (request, store) -> {
            customer(request, store).put("invalid", request.required("reason"));
            return null;
        });
        backend.on("/newhouse/customer/tempattention/add.json", (request, store) -> {
            Map<String, Object> customer = customer(request, store);
            customer.put("unattendReason", request.required("reason"));
            customer.put("unattendDays", Integer.parseInt(request.required("days")));
            customer.put("unattendTime", now());
            return null;
        });
        backend.on("/newhouse/customer/tempattention/cancel.json", (request, store) -> {
            clearUnattend(customer(request, store));
            return null;
        });
        backend.on("/newhouse/resblock/query.json",
                (request, store) -> page(projects(request, store), request));
        backend.on("/newhouse/resblock/sug.json", NewHouseEndpoints::projectSuggestions);
        backend.on("/newhouse/register/resblock/query.json",
                (request, store) -> reportProjects(request.param("query"), store));
        backend.on("/newhouse/register/resblock/sug.json",
                (request, store) -> reportProjects(request.required("query"), store));
        // A project's detail; hasDatum, whether it has files ("projectFiles"), shows the row that opens them, and its
        // discount rooms ("newhouseDiscounts", the first two and their count) the section that opens their list
        backend.on("/newhouse/resblock/detail.json", (request, store) -> {
            Map<String, Object> detail = new LinkedHashMap<>(project(request, store));
            detail.put("hasDatum", store.find("projectFiles", "projectId", request.param("projectId")) != null);
            List<Map<String, Object>> discounts = store.findAll("newhouseDiscounts", "projectId", request.param("projectId"));
            detail.put("discountRoom", discounts.subList(0, Math.min(2, discounts.size())));
            detail.put("discountRoomTotal", discounts.size());
            return detail;
        });
        backend.on("/newhouse/resblock/share/detail.json", (request, store) -> share(project(request, store)));
        // A project's card to send in a chat: the project of the name, as its share says it, and the agent's
        // phone where asked for (needStoreTel)
        backend.on("/newhouse/housecard/query.json", (request, store) -> {
            String name = request.required("projectName");
            for (Map<String, Object> project : store.table(PROJECTS)) {
                if (name.equals(project.get("projectName")) || name.equals(project.get("resblockName"))) {
                    Map<String, Object> card = share(project);
                    card.put("fromType", number(request.param("fromType")));
                    card.put("name", name);
                    card.put("projectName", name);
                    card.put("area", card.get("areaRange"));
                    for (String key : new String[] {"resblockId", "roomType", "cityCode", "mUrl"}) {
                        card.put(key, project.get(key));
                    }
                    card.put("storeTel", "1".equals(request.param("needStoreTel")) ? StartEndpoints.account(request, store).get("mobile") : null);
                    return card;
                }
            }
            throw new BackendException(1, "no such project");
        });
        backend.on("/newhouse/resblock/dynamic/detail.json", (request, store) -> {
            Map<String, Object> share = share(project(request, store));
            Object dynamics = project(request, store).get("newDynamic");
            for (Object dynamic : dynamics instanceof List ? (List<?>) dynamics : new ArrayList<>()) {
                if (request.required("dynamicId").equals(((Map<?, ?>) dynamic).get("id"))) {
                    share.put("dynamicId", ((Map<?, ?>) dynamic).get("id"));
                    share.put("dynamicType", ((Map<?, ?>) dynamic).get("type"));
                    share.put("dynamicTitle", ((Map<?, ?>) dynamic).get("title"));
                    return share;
                }
            }
            throw new BackendException(1, "no such dynamic");
        });
    }

    private static Object city(Request request, Store store) throws BackendException {
        Map<String, Object> city = store.find("newhouseCities", "code", request.required("code"));
        if (city == null) {
            throw new BackendException(1, "no such city");
        }
        return city;
    }

    private static Map<String, Object> project(Request request, Store store) throws BackendException {
        Map<String, Object> project = store.find(PROJECTS, "projectId", request.required("projectId"));
        if (project == null) {
            throw new BackendException(1, "no such project");
        }
        return project;
    }

    /** What a project's share says of it: from its detail, the first album image its picture. */
    private static Map<String, Object> share(Map<String, Object> project) {
        Map<String, Object> share = new LinkedHashMap<>();
        for (String key : new String[] {"projectId", "resblockName", "avgPrice", "districtName", "propertyType"}) {
            share.put(key, project.get(key));
        }
        share.put("areaRange", project.get("areaDesc"));
        share.put("location", project.get("locationInfo"));
        Object images = project.get("images");
        share.put("imageUrl", images instanceof List && !((List<?>) images).isEmpty()
                ? ((Map<?, ?>) ((List<?>) images).get(0)).get("imageUrl") : "");
        return share;
    }

    /** The entry form (formData, as JSON): a new customer, or the customer of its customerId; answers its id. */
    private static Object saveCustomer(Request request, Store store) throws BackendException {
        Map<String, Object> form = GSON.fromJson(request.required("formData"),
                new TypeToken<Map<String, Object>>() { }.getType());
        Object name = form.get("name");
        if (name == null || String.valueOf(name).trim().isEmpty()) {
            throw new BackendException(1, "客户姓名不能为空");
        }
        Map<String, Object> customer = null;
        Object customerId = form.get("customerId");
        if (customerId != null && !String.valueOf(customerId).isEmpty()) {
            customer = store.find(CUSTOMERS, "customerId", String.valueOf(customerId));
            if (customer == null) {
                throw new BackendException(1, "no such customer");
            }
        } else {
            customer = store.add(CUSTOMERS, new LinkedHashMap<String, Object>());
            customer.put("customerId", customer.get("id"));
            customer.put("entrustTime", now());
            customer.put("ownerId", StartEndpoints.account(request, store).get("id"));
            customer.put("remarkList", new ArrayList<Object>());
        }
        form.put("customerId", customer.get("customerId"));
        customer.put("form", form);
        customer.put("name", name);
        customer.put("sex", form.get("sex"));
        customer.put("intention", form.get("intention"));
        List<Map<String, Object>> phoneList = new ArrayList<>();
        Object phones = form.get("phone");
        if (phones instanceof List) {
            for (Object phone : (List<?>) phones) {
                Map<String, Object> wrap = new LinkedHashMap<>();
                wrap.put("phone", ((Map<?, ?>) phone).get("phone"));
                phoneList.add(wrap);
            }
        }
        customer.put("phoneList", phoneList);
        customer.put("backupName", form.get("backName"));
        customer.put("backupPhone", form.get("backPhone"));
        customer.remove("demandInfo");
        if (form.get("customerDemandList") instanceof List && !((List<?>) form.get("customerDemandList")).isEmpty()) {
            customer.put("demandInfo", demandInfo((Map<?, ?>) ((List<?>) form.get("customerDemandList")).get(0)));
        }
        customer.put("lastMaintainTime", now());
        return Collections.singletonMap("customerId", customer.get("customerId"));
    }

    /** A demand of the entry form as the rows read it: its rooms, area and price ("2-3居", "80-120㎡", "200-300万"). */
    private static Map<String, Object> demandInfo(Map<?, ?> demand) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("room", range(demand.get("bedroomLow"), demand.get("bedroomHigh"), "居"));
        info.put("area", range(demand.get("houseAreaLow"), demand.get("houseAreaHigh"), "㎡"));
        info.put("price", range(demand.get("expectedPriceLow"), demand.get("expectedPriceHigh"), "万"));
        return info;
    }

    /** "low-high" and the unit, the bound given alone where the other is none, "" for neither. */
    static String range(Object low, Object high, String unit) {
        long from = number(low);
        long to = number(high);
        String text = (from == 0 ? "" : String.valueOf(from)) + (from != 0 && to != 0 ? "-" : "") + (to == 0 ? "" : String.valueOf(to));
        return text.isEmpty() ? "" : text + unit;
    }

    private static Map<String, Object> customer(Request request, Store store) throws BackendException {
        Map<String, Object> customer = store.find(CUSTOMERS, "customerId", request.required("customerId"));
        if (customer == null) {
            throw new BackendException(1, "no such customer");
        }
        return customer;
    }

    /**
     * The agent's own valid customers out of the shared pool, newest first, whose name or a phone
     * holds the query (all for none).
     */
    private static List<Map<String, Object>> customers(String query, Request request, Store store)
            throws BackendException {
        Object me = StartEndpoints.account(request, store).get("id");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> customer : store.table(CUSTOMERS)) {
            if (customer.containsKey("invalid") || inPool(customer) || !me.equals(customer.get("ownerId"))) {
                continue;
            }
            boolean match = query == null || query.isEmpty()
                    || String.valueOf(customer.get("name")).contains(query);
            for (Object phone : (List<?>) customer.get("phoneList")) {
                match |= query != null && String.valueOf(((Map<?, ?>) phone).get("phone")).contains(query);
            }
            if (match && filtered(customer, request, store)) {
                Map<String, Object> item = new LinkedHashMap<>(customer);
                item.remove("form");
                item.put("leftTempUnfollowDay", poolTime(customer) == 0 ? 0 : (poolTime(customer) - now() + DAY - 1) / DAY);
                item.put("notMaintainDay", (now() - ((Number) customer.get("lastMaintainTime")).longValue()) / DAY);
                found.add(0, item);
            }
        }
        if ("2".equals(request.param("sort"))) {
            Collections.reverse(found);
        } else if ("3".equals(request.param("sort"))) {
            found.sort((a, b) -> Long.compare(number(b.get("lastMaintainTime")), number(a.get("lastMaintainTime"))));
        }
        return found;
    }

    /**
     * The private list's filters as the list sends them: intention (stars), processState (1 not
     * reported, 2 reported, 3 visited, 4 dealt: the furthest report's status + 2), mtime (maintained
     * within so many days), and a demand's bedrooms, total price and area within the ranges sent.
     */
    @SuppressWarnings("unchecked")
    static boolean filtered(Map<String, Object> customer, Request request, Store store) {
        String intention = request.param("intention");
        if (intention != null && !intention.isEmpty() && number(customer.get("intention")) != Long.parseLong(intention)) {
            return false;
        }
        String state = request.param("processState");
        if (state != null && !state.isEmpty()) {
            long stage = 1;
            for (Map<String, Object> report : store.table(REPORTS)) {
                if (report.get("customerId").equals(customer.get("customerId"))) {
                    stage = Math.max(stage, number(report.get("status")) + 2);
                }
            }
            if (stage != Long.parseLong(state)) {
                return false;
            }
        }
        String days = request.param("mtime");
        if (days != null && !days.isEmpty()
                && now() - number(customer.get("lastMaintainTime")) > Long.parseLong(days) * DAY) {
            return false;
        }
        String bedroom = request.param("bedroom");
        String[][] ranges = {
            {bedroom, bedroom, "bedroomLow", "bedroomHigh"},
            {request.param("minTotalPrice"), request.param("maxTotalPrice"), "expectedPriceLow", "expectedPriceHigh"},
            {request.param("minArea"), request.param("maxArea"), "houseAreaLow", "houseAreaHigh"}};
        Map<String, Object> form = (Map<String, Object>) customer.get("form");
        List<Map<String, Object>> demands = form != null && form.get("customerDemandList") instanceof List
                ? (List<Map<String, Object>>) form.get("customerDemandList") : new ArrayList<>();
        for (String[] range : ranges) {
            boolean any = isEmpty(range[0]) && isEmpty(range[1]);
            for (Map<String, Object> demand : demands) {
                any |= (isEmpty(range[1]) || number(demand.get(range[2])) <= Double.parseDouble(range[1]))
                        && (isEmpty(range[0]) || number(demand.get(range[3])) >= Double.parseDouble(range[0]));
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** A stored number (JSON numbers come back as doubles, strings as sent); 0 for none. */
    static long number(Object value) {
        return value == null || String.valueOf(value).isEmpty() ? 0 : (long) Double.parseDouble(String.valueOf(value));
    }

    private static List<Map<String, Object>> projects(String query, Store store) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> project : store.table(PROJECTS)) {
            if (query == null || query.isEmpty() || String.valueOf(project.get("resblockName")).contains(query)) {
                found.add(project);
            }
        }
        return found;
    }

    /**
     * The projects list's filters as the list sends them: the district (area), the price per
     * square metre shown (minPrice, maxPrice), a room count among the project's rooms, the sale
     * state (soldState), and the order of that price (sort 0 high to low, 1 low to high).
     */
    private static List<Map<String, Object>> projects(Request request, Store store) {
        List<Map<String, Object>> found = new ArrayList<>();
        String area = request.param("area");
        String min = request.param("minPrice");
        String max = request.param("maxPrice");
        String room = request.param("room");
        String sold = request.param("soldState");
        for (Map<String, Object> project : projects(request.param("query"), store)) {
            boolean hasRoom = isEmpty(room);
            if (project.get("rooms") instanceof List) {
                for (Object type : (List<?>) project.get("rooms")) {
                    hasRoom |= String.valueOf(number(((Map<?, ?>) type).get("room"))).equals(room);
                }
            }
            if (hasRoom && (isEmpty(area) || area.equals(project.get("districtId")))
                    && (isEmpty(sold) || sold.equals(String.valueOf(project.get("soldState"))))
                    && (isEmpty(min) || number(project.get("showPrice")) >= Double.parseDouble(min))
                    && (isEmpty(max) || number(project.get("showPrice")) <= Double.parseDouble(max))) {
                found.add(project);
            }
        }
        if (!isEmpty(request.param("sort"))) {
            int sign = "0".equals(request.param("sort")) ? -1 : 1;
            found.sort((a, b) -> sign * Long.compare(number(a.get("showPrice")), number(b.get("showPrice"))));
        }
        return found;
    }

    private static Object projectSuggestions(Request request, Store store) throws BackendException {
        List<Map<String, Object>> suggestions = new ArrayList<>();
        for (Map<String, Object> project : projects(request.required("query"), store)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("text", project.get("resblockName"));
            item.put("districtName", project.get("districtName"));
            item.put("projectId", project.get("projectId"));
            suggestions.add(item);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("total", suggestions.size());
        list.put("more", false);
        list.put("list", suggestions);
        return list;
    }

    /** The projects a customer may be reported to whose name holds the query, with their visiting hours. */
    private static Object reportProjects(String query, Store store) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> project : projects(query, store)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("text", project.get("resblockName"));
            for (String key : new String[] {"districtName", "projectId", "resblockId", "buildType", "buildTypeName",
                    "beiginTime", "endTime", "beginDayTime", "endDayTime"}) {
                item.put(key, project.get(key));
            }
            items.add(item);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("total", items.size());
        list.put("more", false);
        list.put("voList", items);
        return list;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> remarks(Map<String, Object> customer) {
        if (!(customer.get("remarkList") instanceof List)) {
            customer.put("remarkList", new ArrayList<Object>());
        }
        return (List<Object>) customer.get("remarkList");
    }

    /** When the customer's unattended days run out (seconds); 0 for a customer followed up. */
    private static long poolTime(Map<String, Object> customer) {
        Object days = customer.get("unattendDays");
        return days == null ? 0 : ((Number) customer.get("unattendTime")).longValue() + ((Number) days).longValue() * DAY;
    }

    private static boolean inPool(Map<String, Object> customer) {
        return !customer.containsKey("invalid") && poolTime(customer) > 0 && poolTime(customer) <= now();
    }

    private static void clearUnattend(Map<String, Object> customer) {
        customer.remove("unattendReason");
        customer.remove("unattendDays");
        customer.remove("unattendTime");
    }

    /** The customer as its detail screen reads it, with the reports of it as its progress. */
    @SuppressWarnings("unchecked")
    private static Object detail(Request request, Store store) throws BackendException {
        Map<String, Object> customer = customer(request, store);
        Map<String, Object> form = (Map<String, Object>) customer.get("form");
        Map<String, Object> detail = new LinkedHashMap<>(customer);
        detail.remove("form");
        detail.remove("demandInfo");
        detail.put("backPersonName", customer.get("backupName"));
        detail.put("backPersonPhone", customer.get("backupPhone"));
        detail.put("unfollow", customer.containsKey("unattendDays") ? 1 : 0);
        detail.put("reason", customer.containsKey("invalid") ? customer.get("invalid") : customer.get("unattendReason"));
        detail.put("status", customer.containsKey("invalid") ? 2 : inPool(customer) ? 3 : 1);
        detail.put("inPoolDay", inPool(customer) ? (now() - poolTime(customer)) / DAY : 0);
        detail.put("notMaintainDay", (now() - ((Number) customer.get("lastMaintainTime")).longValue()) / DAY);
        List<Object> tags = new ArrayList<>();
        if (form != null) {
            for (String key : new String[] {"sysTags", "customTags"}) {
                if (form.get(key) instanceof List) {
                    tags.addAll((List<?>) form.get(key));
                }
            }
        }
        detail.put("tags", tags);
        List<Object> demands = new ArrayList<>();
        if (form != null && form.get("customerDemandList") instanceof List) {
            for (Object demand : (List<?>) form.get("customerDemandList")) {
                demands.add(demandInfo((Map<?, ?>) demand));
            }
        }
        detail.put("demandInfoList", demands);
        Object me = StartEndpoints.account(request, store).get("id");
        List<Object> mine = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        for (Map<String, Object> report : store.table(REPORTS)) {
            if (report.get("customerId").equals(customer.get("customerId"))) {
                Map<String, Object> follow = new LinkedHashMap<>(follow(report));
                follow.put("customerId", report.get("customerId"));
                follow.put("registerId", report.get("registerId"));
                follow.put("processPushTime", report.get("recordTime"));
                follow.put("maintainPerson", maintainers(report, store));
                // another agent's report shows its project's area and its date
                follow.put("area", report.get("districtName"));
                follow.put("processDate", report.get("recordTime"));
                (me.equals(report.get("ownerId")) ? mine : others).add(follow);
            }
        }
        detail.put("selfFollowInfoList", mine);
        detail.put("otherFollowInfoList", others);
        return detail;
    }

    /** A report of the agent's customer to a project, with the agents it names as partners. */
    private static Object saveReport(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        Map<String, Object> customer = customer(request, store);
        Map<String, Object> project = store.find(PROJECTS, "projectId", request.required("projectId"));
        if (project == null) {
            throw new BackendException(1, "no such project");
        }
        Map<String, Object> report = store.add(REPORTS, new LinkedHashMap<String, Object>());
        report.put("registerId", report.get("id"));
        report.put("ownerId", agent.get("id"));
        report.put("customerId", customer.get("customerId"));
        report.put("customer", customer.get("name"));
        report.put("phone", request.required("phone"));
        report.put("phoneList", Collections.singletonList(Collections.singletonMap("phone", request.param("phone"))));
        report.put("projectId", project.get("projectId"));
        report.put("resblockName", project.get("resblockName"));
        report.put("districtName", project.get("districtName"));
        report.put("channelId", request.param("channelId"));
        report.put("cooperationIds", request.param("cooperationIds"));
        report.put("arriveTime", request.param("arriveTime") == null ? 0 : Long.parseLong(request.param("arriveTime")));
        report.put("remark", request.param("remark"));
        report.put("recordTime", now());
        report.put("status", 0);
        customer.put("lastMaintainTime", now());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("message", project.get("resblockName") + " " + follow(report).get("processState"));
        answer.put("rules", project.get("rules") == null ? new ArrayList<>() : project.get("rules"));
        return answer;
    }

    /** A cooperation project is one with a cooperation period (its detail's cooperateDateEnd). */
    private static boolean cooperation(Map<String, Object> project) {
        return project != null && project.get("cooperateDateEnd") instanceof Number
                && ((Number) project.get("cooperateDateEnd")).longValue() > 0;
    }

    private static Map<String, Object> follow(Map<String, Object> report) {
        Map<String, Object> follow = new LinkedHashMap<>();
        follow.put("processState", "已报备");
        follow.put("followMsg", report.containsKey("followMsg") ? report.get("followMsg") : report.get("resblockName"));
        follow.put("followDate", report.containsKey("followDate") ? report.get("followDate") : report.get("recordTime"));
        return follow;
    }

    private static Map<String, Object> owner(Map<String, Object> record, Store store) {
        return store.find("accounts", "id", record.get("ownerId"));
    }

    /** The agents who maintain a report together: its owner, then the partners it names (cooperationIds, comma-joined). */
    private static List<Object> maintainers(Map<String, Object> report, Store store) {
        List<Object> agents = new ArrayList<>();
        agents.add(agentInfo(owner(report, store)));
        if (report.get("cooperationIds") != null) {
            for (String id : String.valueOf(report.get("cooperationIds")).split(",")) {
                Map<String, Object> partner = store.find("accounts", "id", id.trim());
                if (partner != null) {
                    agents.add(agentInfo(partner));
                }
            }
        }
        return agents;
    }

    private static Map<String, Object> agentInfo(Map<String, Object> account) {
        Map<String, Object> agent = new LinkedHashMap<>();
        if (account != null) {
            for (String key : new String[] {"id", "usercode", "name", "mobile", "avatar", "orgName", "positionName", "positionCode"}) {
                agent.put(key, account.get(key));
            }
        }
        return agent;
    }

    /** The agents (accounts) whose name or phone holds the query (all for none). */
    static List<Map<String, Object>> agents(String query, Store store) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> account : store.table("accounts")) {
            if (query == null || query.isEmpty() || String.valueOf(account.get("name")).contains(query)
                    || String.valueOf(account.get("mobile")).contains(query)) {
                found.add(agentInfo(account));
            }
        }
        return found;
    }

    private static Object list(List<Map<String, Object>> records) {
        return Collections.singletonMap("voList", records);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> agentIds(Map<String, Object> news) {
        return news.get("agent_ids") instanceof List ? (List<Object>) news.get("agent_ids") : new ArrayList<>();
    }

    /** The likes of the news that the agent it names has not yet seen in the new likes' list. */
    private static int newLikes(Map<String, Object> news, Object me, Store store) {
        int count = 0;
        for (Map<String, Object> like : store.table(LIKES)) {
            if (String.valueOf(news.get("id")).equals(String.valueOf(like.get("dealId"))) && !seenBy(like).contains(me)) {
                count++;
            }
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> seenBy(Map<String, Object> like) {
        if (!(like.get("seenBy") instanceof List)) {
            like.put("seenBy", new ArrayList<Object>());
        }
        return (List<Object>) like.get("seenBy");
    }

    private static List<Object> likers(Map<String, Object> news, Store store) {
        List<Object> likers = new ArrayList<>();
        for (Map<String, Object> like : store.table(LIKES)) {
            if (String.valueOf(news.get("id")).equals(String.valueOf(like.get("dealId")))) {
                likers.add(like.get("agentId"));
            }
        }
        return likers;
    }

    private static Map<String, Object> likeAgent(Map<String, Object> account) {
        Map<String, Object> agent = new LinkedHashMap<>();
        agent.put("agent_id", account == null ? null : account.get("id"));
        agent.put("agent_name", account == null ? null : account.get("name"));
        agent.put("avatar", account == null ? null : account.get("avatar"));
        return agent;
    }

    /** A deal news item as the list reads it: its likes counted, and whether this agent liked it. */
    private static Map<String, Object> dealNews(Map<String, Object> news, Object me, Store store) {
        Map<String, Object> item = new LinkedHashMap<>(news);
        List<Object> likers = likers(news, store);
        List<Object> likeAgents = new ArrayList<>();
        for (Object id : likers) {
            likeAgents.add(likeAgent(store.find("accounts", "id", id)));
        }
        item.put("like_agent_list", likeAgents);
        item.put("like_agent", likeAgents);
        item.put("like_agent_count", likers.size());
        item.put("like_num", likers.size());
        item.put("is_liked", likers.contains(me) ? 1 : 0);
        return item;
    }

    /** The deal news, newest first ("is_self" 1: those naming this agent), a page of offset and limit. */
    private static Object dealNews(Request request, Store store) throws BackendException {
        Object me = StartEndpoints.account(request, store).get("id");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> news : store.table(DEAL_NEWS)) {
            if (!"1".equals(request.param("is_self")) || agentIds(news).contains(me)) {
                all.add(0, dealNews(news, me, store));
            }
        }
        int offset = request.param("offset") == null ? 0 : Integer.parseInt(request.param("offset"));
        int limit = request.param("limit") == null ? 20 : Integer.parseInt(request.param("limit"));
        int newLikes = 0;
        for (Map<String, Object> news : store.table(DEAL_NEWS)) {
            if (agentIds(news).contains(me)) {
                newLikes += newLikes(news, me, store);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total_count", all.size());
        result.put("new_like_nums", newLikes);
        result.put("list", new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit))));
        return result;
    }

    private static Object like(Request request, Store store, boolean like) throws BackendException {
        Object me = StartEndpoints.account(request, store).get("id");
        String dealId = request.required("deal_id");
        if (store.find(DEAL_NEWS, "id", dealId) == null && store.find(DEAL_NEWS, "id", Integer.valueOf(dealId)) == null) {
            throw new BackendException(1, "no such deal news");
        }
        Map<String, Object> existing = null;
        for (Map<String, Object> record : store.table(LIKES)) {
            if (dealId.equals(String.valueOf(record.get("dealId"))) && me.equals(record.get("agentId"))) {
                existing = record;
            }
        }
        if (like && existing == null) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("dealId", dealId);
            record.put("agentId", me);
            store.add(LIKES, record);
        } else if (!like && existing != null) {
            store.table(LIKES).remove(existing);
        }
        return null;
    }

    /** The page of offset and limit (default: from 0, 20 rows), as the lists read it. */
    static Object page(List<Map<String, Object>> records, Request request) {
        int offset = request.param("offset") == null ? 0 : Integer.parseInt(request.param("offset"));
        int limit = request.param("limit") == null ? 20 : Integer.parseInt(request.param("limit"));
        int end = Math.min(records.size(), offset + limit);
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("total", records.size());
        list.put("more", end < records.size());
        list.put("list", offset < end ? new ArrayList<>(records.subList(offset, end)) : new ArrayList<>());
        return list;
    }
}
