/*
 * Part of the stand-in backend (see StandInBackend): the plug-in's project endpoints that the
 * new-house module's (NewHouseEndpoints, NewHouse2Endpoints) do not answer already (part H).
 * Table of the store: "newhouseProjects" (as in NewHouseEndpoints; yearMonth, the month it opened).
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
    }
}
