/*
 * Part of the stand-in backend (see StandInBackend): the plug-in's customer endpoints that the
 * new-house module's (NewHouseEndpoints) do not answer already (part G). Tables of the store:
 * "invalidReasons" (a reason to mark a customer invalid: id, name, and type, the kind of customer
 * it is for), the servers' own data put in by whoever runs the stand-in; "newhouseCustomers" (the
 * new-house module's customers: the plug-in's customer list searches them, and its detail gives one
 * in the plug-in's form, its base information apart, in place of the new-house module's).
 */
package standin.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PluginCustomerEndpoints {

    public static void register(StandInBackend backend) {
        backend.on("/newhouse/customer/getInvaildReason", (request, store) -> {
            List<Map<String, Object>> reasons = new ArrayList<>();
            for (Map<String, Object> reason : store.table("invalidReasons")) {
                if (String.valueOf(reason.get("type")).equals(request.required("type"))) {
                    reasons.add(reason);
                }
            }
            return Collections.singletonMap("list", reasons);
        });
        // The agent's own valid customers, newest first, whose name or a phone holds the query (all for none)
        backend.on("/newhouse/customer/private/search.json", (request, store) -> {
            Object me = StartEndpoints.account(request, store).get("id");
            String query = request.param("query") == null ? "" : request.param("query");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> customer : store.table("newhouseCustomers")) {
                boolean match = String.valueOf(customer.get("name")).contains(query);
                if (customer.get("phoneList") instanceof List) {
                    for (Object phone : (List<?>) customer.get("phoneList")) {
                        match |= String.valueOf(((Map<?, ?>) phone).get("phone")).contains(query);
                    }
                }
                if (match && !customer.containsKey("invalid") && me.equals(customer.get("ownerId"))) {
                    found.add(0, customer);
                }
            }
            return NewHouseEndpoints.page(found, request);
        });
        backend.on("/newhouse/customer/private/detail.json", (request, store) -> {
            Map<String, Object> customer = store.find("newhouseCustomers", "customerId", request.required("customerId"));
            if (customer == null) {
                throw new BackendException(1, "no such customer");
            }
            Map<String, Object> baseInfo = new LinkedHashMap<>(customer);
            baseInfo.remove("form");
            baseInfo.remove("remarkList");
            baseInfo.put("phone", customer.get("phoneList"));
            List<?> remarks = customer.get("remarkList") instanceof List ? (List<?>) customer.get("remarkList") : new ArrayList<>();
            Map<String, Object> remark = new LinkedHashMap<>();
            remark.put("total", remarks.size());
            remark.put("list", remarks);
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("baseInfo", baseInfo);
            detail.put("remark", remark);
            detail.put("unfollow", customer.containsKey("unattendDays") ? 1 : 0);
            detail.put("reason", customer.containsKey("invalid") ? customer.get("invalid") : customer.get("unattendReason"));
            detail.put("registerEnabled", 1);
            detail.put("lastMaintainTime", customer.get("lastMaintainTime"));
            return detail;
        });
    }
}
