/*
 * Part of the stand-in backend (see StandInBackend): the plug-in's customer endpoints that the
 * new-house module's (NewHouseEndpoints) do not answer already (part G). Tables of the store:
 * "invalidReasons" (a reason to mark a customer invalid: id, name, and type, the kind of customer
 * it is for), the servers' own data put in by whoever runs the stand-in.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.Collections;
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
    }
}
