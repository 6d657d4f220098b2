/*
 * Part of the stand-in backend (see StandInBackend): the plug-in's project endpoints that the
 * new-house module's (NewHouseEndpoints, NewHouse2Endpoints) do not answer already (part H).
 * Tables of the store: "newhouseProjects" (as in NewHouseEndpoints; yearMonth, the month it opened;
 * isFollow, 1 while the agent follows it); "goodNews" (the good news entered: id, agent_id, the agent's who entered it, audit_status "1"
 * passed or "2" rejected once audited, with its reject_reason; btn_status, the audit's buttons).
 */
package standin.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginHouseEndpoints {

    public static void register(StandInBackend backend) {
        // The projects whose name holds the query, and, for a month, those opened in it but the given one
        backend.on("/newhouse/resblock/search.json", (request, store) -> {
            String query = request.param("query");
            String month = request.param("yearMonth");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> project : store.table("newhouseProjects")) {
                if ((query == null || String.valueOf(project.get("resblockName")).contains(query))
                        && (month == null || month.equals(project.get("yearMonth"))
                            && !project.get("projectId").equals(request.param("projectId")))) {
                    found.add(project);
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
