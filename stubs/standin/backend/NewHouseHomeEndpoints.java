/*
 * Part of the stand-in backend (see StandInBackend): the new-house module's endpoints of the
 * home tab, the project lists' filters, special prices and follow, and the customer-finding
 * helper (NewHouseEndpoints holds the rest, and the lists' paging). Tables of the store:
 * "newhouseProjects" (as in NewHouseEndpoints; isMain, yearMonth, isFollow), "newhouseDiscounts"
 * (special-price rooms: projectId, frameName, houseNum, size, oriPrice, presentPrice),
 * "newhousePrices" (price ranges: id, minPrice, maxPrice), "newhouseDistricts" and
 * "newhouseSubways" (the city's districts and lines), "newhouseDealNews" (deal news: deal_time in
 * seconds) and "newhouseRecommends" (the helper's customers: recommandId, name, phone, state,
 * plus what the helper's calls store: called, invalid, reason, and pushTime, in seconds, when the
 * helper first listed the customer to the agent, where the data gives none); the plug-in's helper calls the same check and
 * recall for its own rows (WorkEndpoints' "recommendedCustomers"). The servers' own data is put in
 * by whoever runs the stand-in.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewHouseHomeEndpoints {

    private static final String PROJECTS = "newhouseProjects";
    private static final String RECOMMENDS = "newhouseRecommends";
    /** A helper customer's state as it first comes in (NewHouseRecommandVo.state). */
    private static final int STATE_NEW = 4;
    /** The check answers: may be added to the private list, is one already. */
    private static final int CHECK_ADD = 1;
    private static final int CHECK_PRIVATE = 3;

    public static void register(StandInBackend backend) {
        backend.on("/newhouse/homepage.json", NewHouseHomeEndpoints::homepage);
        backend.on("/newhouse/resblock.json", (request, store) -> NewHouseEndpoints.page(typeList(request, store), request));
        backend.on("/newhouse/resblock/price/query.json", (request, store) -> {
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("total", store.table("newhousePrices").size());
            list.put("more", false);
            list.put("voList", store.table("newhousePrices"));
            return list;
        });
        backend.on("/newhouse/areasubway/query.json", (request, store) -> {
            Map<String, Object> areas = new LinkedHashMap<>();
            areas.put("districts", store.table("newhouseDistricts"));
            areas.put("subways", store.table("newhouseSubways"));
            return areas;
        });
        backend.on("/newhouse/resblock/discount/query.json", (request, store) -> {
            return NewHouseEndpoints.page(store.findAll("newhouseDiscounts", "projectId", request.required("projectId")), request);
        });
        backend.on("/newhouse/resblock/attention/oper.json", (request, store) -> {
            Map<String, Object> project = store.find(PROJECTS, "projectId", request.required("projectId"));
            if (project == null) {
                throw new BackendException(1, "no such project");
            }
            project.put("isFollow", Integer.parseInt(request.required("type")));
            return null;
        });
        backend.on("/newhouse/customer/recommand/query.json", (request, store) -> {
            List<Map<String, Object>> customers = new ArrayList<>();
            for (Map<String, Object> customer : store.table(RECOMMENDS)) {
                if (!customer.containsKey("invalid")) {
                    customer.putIfAbsent("pushTime", System.currentTimeMillis() / 1000);
                    customers.add(customer);
                }
            }
            return NewHouseEndpoints.page(customers, request);
        });
        backend.on("/newhouse/customer/recommend/check.json", (request, store) -> {
            Map<String, Object> customer = recommend(request, store);
            Object phone = customer.containsKey("realPhone") ? customer.get("realPhone") : customer.get("phone");
            for (Map<String, Object> own : store.table("newhouseCustomers")) {
                for (Object entry : own.get("phoneList") instanceof List ? (List<?>) own.get("phoneList") : new ArrayList<>()) {
                    if (phone != null && phone.equals(((Map<?, ?>) entry).get("phone"))) {
                        return state(CHECK_PRIVATE, "");
                    }
                }
            }
            return state(CHECK_ADD, "");
        });
        backend.on("/newhouse/message/recall/click.json", (request, store) -> {
            recommend(request, store).put("called", true);
            return state(1, "");
        });
        backend.on("/newhouse/message/recall/success.json", (request, store) ->
                state(Boolean.TRUE.equals(recommend(request, store).get("called")) ? 1 : 0, ""));
        backend.on("/newhouse/customer/recommend/invalid.json", (request, store) -> {
            Map<String, Object> customer = recommend(request, store);
            customer.put("invalid", true);
            customer.put("reason", request.param("reason"));
            return null;
        });
    }

    /** The home tab: the main projects, the helper's new customers and today's deal news. */
    private static Object homepage(Request request, Store store) {
        List<Map<String, Object>> main = new ArrayList<>();
        for (Map<String, Object> project : store.table(PROJECTS)) {
            if (isOne(project.get("isMain"))) {
                main.add(project);
            }
        }
        int pending = 0;
        for (Map<String, Object> customer : store.table(RECOMMENDS)) {
            if (!customer.containsKey("invalid") && isState(customer.get("state"), STATE_NEW)) {
                pending++;
            }
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        int todayDeals = 0;
        for (Map<String, Object> news : store.table("newhouseDealNews")) {
            Object time = news.get("deal_time");
            if (time != null && ((Number) time).longValue() * 1000L >= today.getTimeInMillis()) {
                todayDeals++;
            }
        }
        Map<String, Object> dealNews = new LinkedHashMap<>();
        dealNews.put("today_deal_nums", todayDeals);
        dealNews.put("list", store.table("newhouseDealNews"));
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("resBlockList", main);
        home.put("pending_customer_count", pending);
        home.put("deal_news", dealNews);
        return home;
    }

    /** The project lists the home tab opens (NewHousesRequest.type): 1 same month, 3 this month, 4 main. */
    private static List<Map<String, Object>> typeList(Request request, Store store) {
        String type = request.param("type");
        String month = request.param("yearMonth");
        if ("3".equals(type)) {
            Calendar now = Calendar.getInstance();
            month = String.format("%04d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> project : store.table(PROJECTS)) {
            boolean match = "4".equals(type) ? isOne(project.get("isMain"))
                    : month == null || month.equals(project.get("yearMonth"));
            if (match && !("1".equals(type) && project.get("projectId").equals(request.param("projectId")))) {
                found.add(project);
            }
        }
        return found;
    }

    private static Map<String, Object> recommend(Request request, Store store) throws BackendException {
        Map<String, Object> customer = store.find(RECOMMENDS, "recommandId", request.required("id"));
        if (customer == null) {
            // the plug-in's helper (WorkEndpoints), whose rows give their recommendId and their real phone
            customer = store.find("recommendedCustomers", "recommendId", request.required("id"));
        }
        if (customer == null) {
            throw new BackendException(1, "no such customer");
        }
        return customer;
    }

    private static Map<String, Object> state(int status, String message) {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("status", status);
        state.put("message", message);
        return state;
    }

    private static boolean isOne(Object value) {
        return isState(value, 1);
    }

    private static boolean isState(Object value, int state) {
        return value instanceof Number && ((Number) value).intValue() == state;
    }
}
