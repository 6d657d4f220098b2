/*
 * Part of the stand-in backend (see StandInBackend): the new-house module's endpoints (part F).
 * Tables of the store: "newhouseCustomers" (the entry form's fields as the private list reads
 * them: customerId, name, sex, intention, phoneList, backupName, backupPhone, entrustTime,
 * lastMaintainTime, plus remark, invalid, unattendReason, unattendDays) and "newhouseProjects"
 * (projects as the project list reads them: projectId, resblockName, districtName, ...; the
 * servers' own data, put in by whoever runs the stand-in).
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewHouseEndpoints {

    private static final Gson GSON = new Gson();
    private static final String CUSTOMERS = "newhouseCustomers";
    private static final String PROJECTS = "newhouseProjects";

    public static void register(StandInBackend backend) {
        backend.on("/newhouse/customer/save.json", NewHouseEndpoints::saveCustomer);
        backend.on("/newhouse/customer/private/query.json",
                (request, store) -> page(customers(request.param("query"), store), request));
        backend.on("/newhouse/customer/private/sug.json",
                (request, store) -> page(customers(request.required("query"), store), request));
        backend.on("/newhouse/customer/private/remark/save.json", (request, store) -> {
            customer(request, store).put("remark", request.required("content"));
            return null;
        });
        backend.on("/newhouse/customer/private/invalid.json", (request, store) -> {
            customer(request, store).put("invalid", request.required("reason"));
            return null;
        });
        backend.on("/newhouse/customer/tempattention/add.json", (request, store) -> {
            Map<String, Object> customer = customer(request, store);
            customer.put("unattendReason", request.required("reason"));
            customer.put("unattendDays", Integer.parseInt(request.required("days")));
            return null;
        });
        backend.on("/newhouse/customer/tempattention/cancel.json", (request, store) -> {
            Map<String, Object> customer = customer(request, store);
            customer.remove("unattendReason");
            customer.remove("unattendDays");
            return null;
        });
        backend.on("/newhouse/resblock/query.json",
                (request, store) -> page(projects(request.param("query"), store), request));
        backend.on("/newhouse/resblock/sug.json", NewHouseEndpoints::projectSuggestions);
        backend.on("/newhouse/resblock/detail.json", (request, store) -> {
            Map<String, Object> project = store.find(PROJECTS, "projectId", request.required("projectId"));
            if (project == null) {
                throw new BackendException(1, "no such project");
            }
            return project;
        });
    }

    /** The entry form (formData, as JSON): a new customer, or the customer of its customerId. */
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
            customer.put("entrustTime", System.currentTimeMillis());
        }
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
        customer.put("lastMaintainTime", System.currentTimeMillis());
        return null;
    }

    private static Map<String, Object> customer(Request request, Store store) throws BackendException {
        Map<String, Object> customer = store.find(CUSTOMERS, "customerId", request.required("customerId"));
        if (customer == null) {
            throw new BackendException(1, "no such customer");
        }
        return customer;
    }

    /** The valid customers, newest first, whose name or a phone holds the query (all for none). */
    private static List<Map<String, Object>> customers(String query, Store store) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> customer : store.table(CUSTOMERS)) {
            if (customer.containsKey("invalid")) {
                continue;
            }
            boolean match = query == null || query.isEmpty()
                    || String.valueOf(customer.get("name")).contains(query);
            for (Object phone : (List<?>) customer.get("phoneList")) {
                match |= query != null && String.valueOf(((Map<?, ?>) phone).get("phone")).contains(query);
            }
            if (match) {
                found.add(0, customer);
            }
        }
        return found;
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

    /** The page of offset and limit (default: from 0, 20 rows), as the lists read it. */
    private static Object page(List<Map<String, Object>> records, Request request) {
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
