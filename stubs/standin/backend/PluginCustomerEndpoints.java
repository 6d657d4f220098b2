/*
 * Part of the stand-in backend (see StandInBackend): the plug-in's customer endpoints that the
 * new-house module's (NewHouseEndpoints) do not answer already. Tables of the store:
 * "invalidReasons" (a reason to mark a customer invalid: id, name, and type, the kind of customer
 * it is for), the servers' own data put in by whoever runs the stand-in; "newhouseCustomers" (the
 * new-house module's customers: the plug-in's customer list searches them, its detail gives one
 * in the plug-in's form, its base information apart, and its entry saves one with its form, in place
 * of the new-house module's);
 * "customerGroups" (an agent's customer groups: group_id, group_name, ownerId, the agent's id; a
 * customer's group_id puts it in one);
 * "customerRecommends" (customers recommended to an agent, receiverId: rec_id, customer_name,
 * status 0 until the agent takes the customer as a private one, then 1 with its receiver_customer_id);
 * "customerFeedbacks" (the return visits an agent, agentId, owes: customer_id, customer_name, and
 * todo, 1 due today, 2 overdue, 3 due tomorrow); "managerListFilters" (the filters of a manager's
 * lists, the servers' configuration); a customer's managerId and waitDispatch (allocStatus on its
 * detail), the manager who is to give it to an agent of the team, who then owns it; "customerFeedColumns" (the official customer feed's columns:
 * type, title) and "customerFeedMessages" (their messages, oldest first: type, title, content, time);
 * a project's frames (in "newhouseProjects": frame_id, frame_name, frame_text), its room layouts;
 * "customerRules" (the rules customers are explained by: title, list, the server's configuration);
 * a customer's deal_comment_status and deal_comment_info (its deal: deal_no, customer_id,
 * resblock_name, deal_time, can_edit 1 until commented); the agent's reports of the customer
 * ("newhouseReports") are its progress; "newhouseCities" (code, name, capital) and "newhouseSubways"
 * (a city's lines: city_id, line_id, line_name, stations of station_id, station_name) and
 * "customerEntrustTypes" (where a customer an agent enters comes from: text, value), the servers' own;
 * "zhiyeReports" (a customer's property report: customer_id, url, wx) and "reportMessages" (the texts sent with one);
 * a recommendation's source 2 and src_customer_id: a second-hand customer ("customers") recommended to the agent.
 * The helper's, the grab chances' and the recommendations between new-house and second-hand are
 * answered in one block, helperChancesAndExchanges;
 * "virtualNumbers" (the number the telephone platform allocated for a phone: phone, customer_id,
 * virtual_phone).
 */
package standin.backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PluginCustomerEndpoints {
    /** The group the customer lists ask for to have all groups' customers, and the one of those in no group. */
    private static final String ALL_GROUPS = "99999999";
    private static final String NOT_GROUPED = "0";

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
        // The agent's own valid customers, newest first, whose name or a phone holds the query (all for
        // none), of the group asked for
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
                if (match && inGroup(customer, request.param("group_id")) && !customer.containsKey("invalid") && me.equals(customer.get("ownerId"))
                        && NewHouseEndpoints.filtered(customer, request, store)) {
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
            // the phones and the back person the entry keeps, as the contact button reads them (text, "" for
            // none), each to be called (isEnable 1: no number is marked do-not-disturb)
            List<Object> phones = new ArrayList<>();
            for (Object phone : customer.get("phoneList") instanceof List ? (List<?>) customer.get("phoneList") : new ArrayList<>()) {
                Map<Object, Object> wrap = new LinkedHashMap<>((Map<?, ?>) phone);
                wrap.put("isEnable", 1);
                phones.add(wrap);
            }
            baseInfo.put("phone", phones);
            baseInfo.put("backPersonName", customer.get("backupName") == null ? "" : customer.get("backupName"));
            baseInfo.put("backPersonPhone", customer.get("backupPhone") == null ? "" : customer.get("backupPhone"));
            baseInfo.put("backPersonPhoneIsEnable", 1);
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
            // the demands of the customer's entry form, as the detail's demand rows read them
            List<Object> demands = new ArrayList<>();
            Object form = customer.get("form");
            if (form instanceof Map && ((Map<?, ?>) form).get("customerDemandList") instanceof List) {
                for (Object item : (List<?>) ((Map<?, ?>) form).get("customerDemandList")) {
                    Map<?, ?> demand = (Map<?, ?>) item;
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("allpayment", NewHouseEndpoints.range(demand.get("expectedPriceLow"), demand.get("expectedPriceHigh"), "万"));
                    info.put("downpayment", NewHouseEndpoints.range(demand.get("downPaymentLow"), demand.get("downPaymentHigh"), "万"));
                    info.put("position", demand.get("districtName"));
                    info.put("area", NewHouseEndpoints.range(demand.get("houseAreaLow"), demand.get("houseAreaHigh"), "㎡"));
                    info.put("room", NewHouseEndpoints.range(demand.get("bedroomLow"), demand.get("bedroomHigh"), "居"));
                    demands.add(info);
                }
            }
            detail.put("demandInfo", demands);
            // the agent's own reports of the customer are its progress; the rules the server explains customers by
            Object me = StartEndpoints.account(request, store).get("id");
            List<Map<String, Object>> progress = new ArrayList<>();
            for (Map<String, Object> report : store.table("newhouseReports")) {
                if (customer.get("customerId").equals(report.get("customerId")) && me.equals(report.get("ownerId"))) {
                    Map<String, Object> follow = new LinkedHashMap<>();
                    follow.put("customerId", report.get("customerId"));
                    follow.put("registerId", report.get("registerId"));
                    follow.put("maintainGroup", report.get("resblockName"));
                    follow.put("processState", "已报备");
                    follow.put("processPushTime", report.get("recordTime"));
                    progress.add(follow);
                }
            }
            detail.put("selfFollowInfoList", progress);
            if (!store.table("customerRules").isEmpty()) {
                detail.put("analyzeInfo", Collections.singletonMap("helpInfo", store.table("customerRules").get(0)));
            }
            return detail;
        });
        // A deal's comment, kept with the customer's deal
        backend.on("/newhouse/customer/addDealComment", (request, store) -> {
            Map<String, Object> customer = store.find("newhouseCustomers", "customerId", request.required("customer_id"));
            if (customer == null || !(customer.get("deal_comment_info") instanceof Map)) {
                throw new BackendException(1, "no such deal");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> deal = (Map<String, Object>) customer.get("deal_comment_info");
            deal.put("customer_name", request.required("customer_name"));
            deal.put("remark", request.param("remark"));
            deal.put("can_edit", 0);
            customer.put("deal_comment_status", "已点评");
            return null;
        });
        backend.on("/newhouse/customer/recommendpoollist", (request, store) -> {
            Object me = StartEndpoints.account(request, store).get("id");
            List<Map<String, Object>> received = new ArrayList<>();
            for (Map<String, Object> recommend : store.table("customerRecommends")) {
                if (me.equals(recommend.get("receiverId"))) {
                    received.add(recommend);
                }
            }
            return NewHouseEndpoints.page(received, request);
        });
        // Takes a recommended customer as the agent's private one
        backend.on("/newhouse/customer/recommendcreate", (request, store) -> {
            Map<String, Object> recommend = store.find("customerRecommends", "rec_id", request.required("rec_id"));
            if (recommend == null || !Integer.valueOf(0).equals(recommend.get("status"))) {
                throw new BackendException(1, "no such recommendation to take");
            }
            Map<String, Object> customer = new LinkedHashMap<>();
            customer.put("customerId", "c" + (store.table("newhouseCustomers").size() + 1) + "r");
            customer.put("name", recommend.get("customer_name"));
            customer.put("phoneList", recommend.containsKey("phoneList") ? recommend.get("phoneList") : new ArrayList<>());
            customer.put("ownerId", StartEndpoints.account(request, store).get("id"));
            store.add("newhouseCustomers", customer);
            recommend.put("status", 1);
            recommend.put("receiver_customer_id", customer.get("customerId"));
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("status", "1");
            state.put("msg", "已添加为私客");
            return state;
        });
        // The agent's return visits of one kind, a page at a time, with how many there are of each; a manager's,
        // those of his team's agents
        backend.on("/vip/agent/feedbacklist", (request, store) ->
                feedbacks(request, store, Collections.singletonList(StartEndpoints.account(request, store).get("id"))));
        backend.on("/vip/agent/managerfeedbacklist", (request, store) -> {
            List<Object> agents = new ArrayList<>();
            for (Map<String, Object> member : WorkEndpoints.team(request, store)) {
                agents.add(member.get("id"));
            }
            return feedbacks(request, store, agents);
        });
        // The agents a customer may be recommended to: every other agent
        backend.on("/newhouse/recommend/agentlist", (request, store) -> {
            request.required("customer_id");
            Map<String, Object> lists = new LinkedHashMap<>();
            lists.put("recommed", otherAgents(request, store, ""));
            return lists;
        });
        // Whether the agent's own customer may go to that other agent
        backend.on("/newhouse/recommend/recheck", (request, store) -> {
            Object me = StartEndpoints.account(request, store).get("id");
            Map<String, Object> customer = store.find("newhouseCustomers", "customerId", request.required("customer_id"));
            Map<String, Object> secondHand = store.find("customers", "id", request.required("customer_id"));
            Map<String, Object> receiver = store.find("accounts", "id", request.required("receiver_agent_id"));
            boolean mine = customer != null ? me.equals(customer.get("ownerId")) : secondHand != null && me.equals(secondHand.get("ucid"));
            boolean may = mine && receiver != null && !me.equals(receiver.get("id"));
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("status", may ? "1" : "0");
            state.put("msg", may ? "" : "该客户不能推荐给这位经纪人");
            return state;
        });
        // Recommends the agent's own customer to another agent, who receives it
        backend.on("/newhouse/recommend/nh2nh", (request, store) -> {
            receive(request, store, store.find("newhouseCustomers", "customerId", request.required("nh_customer_id")));
            return recommended();
        });
        // The agents a manager gives customers to: every other agent, whose name or work number holds the query (all for none)
        backend.on("/newhouse/agent/getAgentListByManagerId",
                (request, store) -> NewHouseEndpoints.page(otherAgents(request, store, request.param("query") == null ? "" : request.param("query")), request));
        // Gives the manager's waiting customers to the agent
        backend.on("/newhouse/customer/alloccustomers", (request, store) -> {
            Map<String, Object> agent = store.find("accounts", "id", request.required("allocated_agent_id"));
            if (agent == null) {
                throw new BackendException(1, "no such agent");
            }
            for (String id : request.required("customer_ids").split(",")) {
                Map<String, Object> customer = store.find("newhouseCustomers", "customerId", id);
                if (customer != null) {
                    customer.put("ownerId", agent.get("id"));
                    customer.put("waitDispatch", false);
                    customer.put("allocStatus", false);
                }
            }
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("status", 0);
            state.put("msg", "分配成功");
            return state;
        });
        backend.on("/newhouse/config/getManagerBusinessListConfig", (request, store) -> NewHouseEndpoints.page(store.table("managerListFilters"), request));
        // The customers waiting for the manager to give them to an agent
        backend.on("/newhouse/customer/managerbusinesslist", (request, store) -> {
            Object me = StartEndpoints.account(request, store).get("id");
            List<Map<String, Object>> waiting = new ArrayList<>();
            for (Map<String, Object> customer : store.table("newhouseCustomers")) {
                if (me.equals(customer.get("managerId")) && Boolean.TRUE.equals(customer.get("waitDispatch"))) {
                    waiting.add(customer);
                }
            }
            return NewHouseEndpoints.page(waiting, request);
        });
        // The customers' states the lists filter by (as NewHouseEndpoints' filter reads processState); the filters
        // of the manager's list of the team's customers (the team's agents, the states), and that list
        backend.on("/newhouse/customer/private/filter.json", (request, store) -> Collections.singletonMap("status_list", states()));
        backend.on("/newhouse/config/getManagerPrivateListConfig", (request, store) -> {
            List<Map<String, Object>> agents = new ArrayList<>();
            agents.add(option("全部", "", "radio"));
            for (Map<String, Object> member : WorkEndpoints.team(request, store)) {
                Map<String, Object> agent = option(String.valueOf(member.get("name")), String.valueOf(member.get("id")), "checkbox");
                agent.put("id", member.get("id"));
                agents.add(agent);
            }
            List<Map<String, Object>> states = states();
            for (Map<String, Object> state : states) {
                state.put("type", "radio");
            }
            List<Map<String, Object>> filters = new ArrayList<>();
            filters.add(filter("顾问", null, Collections.singletonList(filter("顾问", "agent_ids", agents))));
            filters.add(filter("状态", "processState", states));
            return NewHouseEndpoints.page(filters, request);
        });
        backend.on("/newhouse/customer/managerprivatelist", (request, store) -> {
            String chosen = request.param("agent_ids");
            List<String> agents = chosen == null || chosen.isEmpty() ? null : Arrays.asList(chosen.split(","));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> member : WorkEndpoints.team(request, store)) {
                if (agents == null || agents.contains(String.valueOf(member.get("id")))) {
                    for (Map<String, Object> customer : store.findAll("newhouseCustomers", "ownerId", String.valueOf(member.get("id")))) {
                        if (!customer.containsKey("invalid") && NewHouseEndpoints.filtered(customer, request, store)) {
                            Map<String, Object> row = new LinkedHashMap<>(customer);
                            row.put("fromRealAgentName", member.get("name"));
                            found.add(row);
                        }
                    }
                }
            }
            return NewHouseEndpoints.page(found, request);
        });
        // A customer's property report, made once, and a text message with it to the customer's first phone
        backend.on("/newhouse/customer/createReport", (request, store) -> {
            String id = request.required("customer_id");
            Map<String, Object> customer = store.find("newhouseCustomers", "customerId", id);
            if (customer == null) {
                throw new BackendException(1, "no such customer");
            }
            Map<String, Object> report = store.find("zhiyeReports", "customer_id", id);
            if (report == null) {
                report = new LinkedHashMap<>();
                report.put("customer_id", id);
                report.put("url", request.address("/newhouse/customer/report.html?customer_id=" + id));
                Map<String, Object> share = new LinkedHashMap<>();
                share.put("title", customer.get("name") + "的置业报告");
                share.put("page", "pages/report/index?customer_id=" + id);
                report.put("wx", share);
                store.add("zhiyeReports", report);
            }
            return report;
        });
        backend.on("/newhouse/customer/smsReport", (request, store) -> {
            Map<String, Object> report = store.find("zhiyeReports", "customer_id", request.required("customer_id"));
            Map<String, Object> customer = store.find("newhouseCustomers", "customerId", request.required("customer_id"));
            List<?> phones = customer == null || !(customer.get("phoneList") instanceof List) ? new ArrayList<>() : (List<?>) customer.get("phoneList");
            if (report == null || phones.isEmpty()) {
                throw new BackendException(1, report == null ? "请先生成置业报告" : "客户没有手机号");
            }
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("customer_id", report.get("customer_id"));
            message.put("phone", ((Map<?, ?>) phones.get(0)).get("phone"));
            message.put("url", report.get("url"));
            store.add("reportMessages", message);
            return null;
        });
        // The feed's columns with each one's newest message, and a column's messages, newest first
        backend.on("/newhouse/message/customer/dynamic.json", (request, store) -> {
            List<Map<String, Object>> columns = new ArrayList<>();
            for (Map<String, Object> column : store.table("customerFeedColumns")) {
                Map<String, Object> item = new LinkedHashMap<>(column);
                List<Map<String, Object>> messages = feedMessages(store, column.get("type"));
                item.put("latestMessage", messages.isEmpty() ? null : messages.get(0));
                columns.add(item);
            }
            return NewHouseEndpoints.page(columns, request);
        });
        backend.on("/newhouse/message/customer/dynamic/search.json",
                (request, store) -> NewHouseEndpoints.page(feedMessages(store, Integer.valueOf(request.required("type"))), request));
        // A customer's remarks, newest first
        backend.on("/newhouse/customer/remark/search.json", (request, store) -> {
            Map<String, Object> customer = store.find("newhouseCustomers", "customerId", request.required("customerId"));
            if (customer == null) {
                throw new BackendException(1, "no such customer");
            }
            List<Map<String, Object>> remarks = new ArrayList<>();
            for (Object remark : customer.get("remarkList") instanceof List ? (List<?>) customer.get("remarkList") : new ArrayList<>()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) remark);
                item.put("agentName", item.get("managerName"));
                remarks.add(item);
            }
            return NewHouseEndpoints.page(remarks, request);
        });
        // The room layouts of the projects asked for (their ids as a JSON array)
        backend.on("/newhouse/visit/feedbackFrameList", (request, store) -> {
            List<Map<String, Object>> projects = new ArrayList<>();
            for (Map<String, Object> project : store.table("newhouseProjects")) {
                if (request.required("project_ids").contains("\"" + project.get("projectId") + "\"")) {
                    Map<String, Object> frames = new LinkedHashMap<>();
                    frames.put("project_id", project.get("projectId"));
                    frames.put("project_name", project.get("resblockName"));
                    frames.put("resblock_name", project.get("resblockName"));
                    frames.put("frame_list_text", project.get("frames"));
                    projects.add(frames);
                }
            }
            return projects;
        });
        backend.on("/vip/customer/enum", (request, store) -> Collections.singletonMap("self_input_type", store.table("customerEntrustTypes")));
        backend.on("/newhouse/config/getAllCities", (request, store) -> store.table("newhouseCities"));
        // The subway lines of a city, with their stations
        backend.on("/newhouse/basic/getSubwaysByCityId", (request, store) -> {
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, Object> line : store.table("newhouseSubways")) {
                if (request.required("city_id").equals(line.get("city_id"))) {
                    lines.add(line);
                }
            }
            return lines;
        });
        // The agent's groups after the two the screens treat apart, all customers and those in no group (neither
        // edited), each with how many of the customers the private list shows it holds
        backend.on("/vip/customer/groupList", (request, store) -> {
            Object me = StartEndpoints.account(request, store).get("id");
            List<Map<String, Object>> groups = new ArrayList<>();
            for (String[] special : new String[][] {{ALL_GROUPS, "全部客源"}, {NOT_GROUPED, "未分组"}}) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("group_id", special[0]);
                group.put("group_name", special[1]);
                group.put("can_edit", "2");
                groups.add(group);
            }
            for (Map<String, Object> group : store.table("customerGroups")) {
                if (me.equals(group.get("ownerId"))) {
                    groups.add(group);
                }
            }
            for (Map<String, Object> group : groups) {
                int total = 0;
                for (Map<String, Object> customer : store.table("newhouseCustomers")) {
                    total += inGroup(customer, String.valueOf(group.get("group_id"))) && !customer.containsKey("invalid") && me.equals(customer.get("ownerId")) ? 1 : 0;
                }
                group.put("total", String.valueOf(total));
            }
            return groups;
        });
        // A new group's id is the store's, which no other group has had
        backend.on("/vip/customer/addGroup", (request, store) -> {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("group_name", request.required("group_name"));
            group.put("ownerId", StartEndpoints.account(request, store).get("id"));
            group.put("can_edit", "1");
            store.add("customerGroups", group).put("group_id", group.get("id"));
            return Collections.singletonMap("group_id", group.get("group_id"));
        });
        // A group renamed or deleted (its customers then in none), customers moved to a group or taken out of one
        backend.on("/vip/customer/updateGroup", (request, store) -> {
            myGroup(request, store, request.required("group_id")).put("group_name", request.required("group_name"));
            return null;
        });
        backend.on("/vip/customer/deleteGroup", (request, store) -> {
            for (String id : ids(request, "group_ids")) {
                store.table("customerGroups").remove(myGroup(request, store, id));
                for (Map<String, Object> customer : store.findAll("newhouseCustomers", "group_id", id)) {
                    customer.remove("group_id");
                }
            }
            return null;
        });
        backend.on("/vip/customer/batchMoveCustomer", (request, store) -> {
            Object to = myGroup(request, store, request.required("group_id")).get("group_id");
            for (Map<String, Object> customer : myCustomers(request, store)) {
                customer.put("group_id", to);
            }
            return null;
        });
        backend.on("/vip/customer/batchDeleteCustomer", (request, store) -> {
            String group = request.required("group_id");
            for (Map<String, Object> customer : myCustomers(request, store)) {
                if (group.equals(customer.get("group_id"))) {
                    customer.remove("group_id");
                }
            }
            return null;
        });
        // The virtual number the telephone platform allocates for a customer's phone ("virtualNumbers": phone,
        // customer_id, virtual_phone), the same one each time; calls go to it
        backend.on("/vip/customer/getVirtualTpAlloc", (request, store) -> {
            String phone = request.required("phone");
            Map<String, Object> allocated = store.find("virtualNumbers", "phone", phone);
            if (allocated == null) {
                allocated = new LinkedHashMap<>();
                allocated.put("phone", phone);
                allocated.put("customer_id", request.param("customer_id"));
                allocated.put("virtual_phone", String.format("170%08d", store.table("virtualNumbers").size() + 1));
                store.add("virtualNumbers", allocated);
            }
            return Collections.singletonMap("virtual_phone", allocated.get("virtual_phone"));
        });
        helperChancesAndExchanges(backend);
    }

    /**
     * The customer helper (WorkEndpoints' "recommendedCustomers": recommendId, allocId, name, realPhone,
     * status pending, add_private, invalid or recycled, state 3 once subscribed, 5 once the agent's own, customerId
     * then), the grab chances (WorkEndpoints' "panningChances" and "carChances", chance_status 5 once the agent's
     * own customer, 6 marked invalid) and the opportunities; customers recommended between new-house and
     * second-hand agents (CustomerEndpoints' "customers"); a project's permission, and whether a visit of the customer
     * may be recorded.
     */
    private static void helperChancesAndExchanges(StandInBackend backend) {
        // The helper's header: its customers of each tab, how many it gave and how many subscribed
        backend.on("/newhouse/customer/recommand/info.json", (request, store) -> {
            Map<String, Object> counts = new LinkedHashMap<>();
            for (String status : new String[] {"pending", "add_private", "invalid", "recycled"}) {
                counts.put(status, String.valueOf(store.findAll(HELPER, "status", status).size()));
            }
            int subscribed = 0;
            for (Map<String, Object> customer : store.table(HELPER)) {
                subscribed += isNumber(customer.get("state"), 3) ? 1 : 0;
            }
            Map<String, Object> stat = new LinkedHashMap<>();
            stat.put("allocation_customer_count", String.valueOf(store.table(HELPER).size()));
            stat.put("subscribe_count", String.valueOf(subscribed));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("count_info", counts);
            info.put("stat_info", stat);
            return info;
        });
        // Whether the helper's customer is one of the agent's own
        backend.on("/newhouse/agent/customer/exist.json", (request, store) -> {
            Object me = StartEndpoints.account(request, store).get("id");
            Object id = helperCustomer(store, "recommendId", request.required("id")).get("customerId");
            Map<String, Object> own = id == null ? null : store.find("newhouseCustomers", "customerId", id);
            return Collections.singletonMap("status", own != null && me.equals(own.get("ownerId")) ? 1 : 0);
        });
        backend.on("/newhouse/customer/markcustomerinvalid", (request, store) -> {
            Map<String, Object> customer = helperCustomer(store, "recommendId", request.required("id"));
            customer.put("status", "invalid");
            customer.put("state", 6);
            customer.put("stateRemark", reasonNames(store, request.required("invalid_reason")));
            return null;
        });
        // Makes the helper's customer (type 1) or a grabbed chance (2), with its sex, the agent's own: the scheme of its detail
        backend.on("/newhouse/onlinecustomer/ownCreateSchema", (request, store) -> {
            boolean helper = "1".equals(request.required("type"));
            Map<String, Object> source = helper ? helperCustomer(store, "allocId", request.required("alloc_id")) : chance(store, request.required("alloc_id"));
            String idField = helper ? "customerId" : "customer_id";
            if (source.get(idField) == null || store.find("newhouseCustomers", "customerId", source.get(idField)) == null) {
                Map<String, Object> customer = store.add("newhouseCustomers", new LinkedHashMap<String, Object>());
                customer.put("customerId", customer.get("id"));
                customer.put("name", source.get(helper ? "name" : "customer_name"));
                customer.put("phoneList", new ArrayList<>(Collections.singletonList(Collections.singletonMap("phone", source.get(helper ? "realPhone" : "customer_phone")))));
                customer.put("sex", source.get("sex"));
                customer.put("ownerId", StartEndpoints.account(request, store).get("id"));
                customer.put("entrustTime", System.currentTimeMillis() / 1000);
                customer.put("lastMaintainTime", System.currentTimeMillis() / 1000);
                customer.put("remarkList", new ArrayList<>());
                source.put(idField, customer.get("customerId"));
                source.put(helper ? "status" : "chance_status", helper ? "add_private" : 5);
                if (helper) {
                    source.put("state", 5);
                }
            }
            return Collections.singletonMap("scheme", "lianjialink://xinxuan/customer/detail/private?customerId=" + source.get(idField));
        });
        // A grabbed chance may be called back while it is the agent's and not taken back: its phone
        backend.on("/newhouse/panning/checkrecallstatus", (request, store) -> {
            Map<String, Object> chance = chance(store, request.required("chance_id"));
            boolean mine = String.valueOf(StartEndpoints.account(request, store).get("id")).equals(String.valueOf(chance.get("agent_id")));
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("status", mine && !isNumber(chance.get("chance_status"), 2) ? 1 : 0);
            state.put("phone", chance.get("customer_phone"));
            return state;
        });
        backend.on("/newhouse/panning/invalidChance", (request, store) -> {
            Map<String, Object> chance = chance(store, request.required("relation_id"));
            chance.put("chance_status", 6);
            chance.put("invalid_reason", reasonNames(store, request.required("invalid_reason")));
            return Collections.singletonMap("result", "1");
        });
        // The agent's opportunity of that phone leaves the agent's list
        backend.on("/newhouse/customer/shangji/invalid.json", (request, store) -> {
            Object me = StartEndpoints.account(request, store).get("id");
            String phone = request.required("phone").replaceAll("\\D", "");
            boolean found = false;
            for (Map<String, Object> customer : store.table("opportunityCustomers")) {
                if (String.valueOf(me).equals(String.valueOf(customer.get("agent_id"))) && phone.equals(String.valueOf(customer.get("phone")).replaceAll("\\D", ""))) {
                    customer.put("invalid", request.required("reason"));
                    found = true;
                }
            }
            if (!found) {
                throw new BackendException(1, "no such customer");
            }
            return null;
        });
        // The other agents whose name or work number holds the query
        backend.on("/newhouse/recommend/agentsug", (request, store) -> NewHouseEndpoints.page(otherAgents(request, store, request.required("query")), request));
        // A new-house customer recommended to a second-hand agent joins that agent's second-hand customers
        backend.on("/newhouse/recommend/nh2sc", (request, store) -> {
            Map<String, Object> customer = store.find("newhouseCustomers", "customerId", request.required("nh_customer_id"));
            Map<String, Object> receiver = store.find("accounts", "id", request.required("sc_agent_id"));
            if (customer == null || receiver == null) {
                throw new BackendException(1, "no such customer or agent");
            }
            CustomerEndpoints.fromNewHouse(customer, receiver, store);
            return recommended();
        });
        // A second-hand customer recommended to a new-house agent, who receives it as nh2nh's
        backend.on("/newhouse/recommend/sc2nh", (request, store) -> {
            Map<String, Object> customer = store.find("customers", "id", request.required("sc_customer_id"));
            Map<String, Object> recommend = receive(request, store, customer);
            recommend.put("source", 2);
            recommend.put("source_text", "二手房");
            recommend.put("src_customer_id", customer.get("id"));
            recommend.put("phoneList", customer.get("phoneList"));
            return recommended();
        });
        // A project's detail may be opened where the server has the project
        backend.on("/newhouse/resblock/permission.json", (request, store) -> {
            boolean known = store.find("newhouseProjects", "projectId", request.required("projectId")) != null;
            Map<String, Object> permission = new LinkedHashMap<>();
            permission.put("permission", known);
            permission.put("message", known ? "" : "抱歉，您没有该楼盘的查看权限");
            return permission;
        });
        // A visit may be recorded for a customer reported to a project
        backend.on("/vip/visit/hasregisterforvisit", (request, store) ->
                Collections.singletonMap("result", !store.findAll("newhouseReports", "customerId", request.required("customer_id")).isEmpty()));
    }

    private static final String HELPER = "recommendedCustomers";

    private static Map<String, Object> helperCustomer(Store store, String field, String id) throws BackendException {
        Map<String, Object> customer = store.find(HELPER, field, id);
        if (customer == null) {
            throw new BackendException(1, "no such customer");
        }
        return customer;
    }

    /** The grab chance of the id, the gold-panning library's or a booked car viewing's. */
    private static Map<String, Object> chance(Store store, String id) throws BackendException {
        for (String table : new String[] {"panningChances", "carChances"}) {
            for (Map<String, Object> chance : store.table(table)) {
                if (String.valueOf(chance.get("chance_id")).replaceAll("\\.0$", "").equals(id)) {
                    return chance;
                }
            }
        }
        throw new BackendException(1, "no such chance");
    }

    /** The names of the invalid reasons of the ids (comma-joined), comma-joined. */
    private static String reasonNames(Store store, String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            Map<String, Object> reason = store.find("invalidReasons", "id", id.trim());
            names.add(reason == null ? id : String.valueOf(reason.get("name")));
        }
        return String.join(",", names);
    }

    private static boolean isNumber(Object value, int number) {
        return value != null && String.valueOf(value).replaceAll("\\.0$", "").equals(String.valueOf(number));
    }

    /**
     * The customer recommended to the agent of nh_agent_id, who receives it ("customerRecommends") with its sender: his
     * name, area (his account's areaName, the servers' own) and store (his orgName). The record kept.
     */
    private static Map<String, Object> receive(Request request, Store store, Map<String, Object> customer) throws BackendException {
        Map<String, Object> receiver = store.find("accounts", "id", request.required("nh_agent_id"));
        if (customer == null || receiver == null) {
            throw new BackendException(1, "no such customer or agent");
        }
        Map<String, Object> recommend = new LinkedHashMap<>();
        recommend.put("rec_id", "rec" + (store.table("customerRecommends").size() + 1));
        recommend.put("customer_name", customer.get("name"));
        recommend.put("remark", request.param("remark"));
        recommend.put("status", 0);
        recommend.put("receiverId", receiver.get("id"));
        Map<String, Object> me = StartEndpoints.account(request, store);
        recommend.put("src_agent_id", me.get("id"));
        recommend.put("agent_name", me.get("name"));
        recommend.put("area_name", Objects.toString(me.get("areaName"), ""));
        recommend.put("store_name", Objects.toString(me.get("orgName"), ""));
        return store.add("customerRecommends", recommend);
    }

    private static Map<String, Object> recommended() {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("status", "1");
        state.put("msg", "推荐成功");
        return state;
    }

    /** The states NewHouseEndpoints' filter knows, "" for all of them. */
    private static List<Map<String, Object>> states() {
        String[][] known = {{"全部状态", ""}, {"未报备", "1"}, {"已报备", "2"}, {"已带看", "3"}, {"已成交", "4"}};
        List<Map<String, Object>> states = new ArrayList<>();
        for (String[] state : known) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", state[0]);
            item.put("value", state[1]);
            states.add(item);
        }
        return states;
    }

    /** A filter option: its name, value and type (radio, chosen alone; checkbox). */
    private static Map<String, Object> option(String name, String value, String type) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("name", name);
        option.put("value", value);
        option.put("type", type);
        return option;
    }

    /** A filter of the manager's list: its name, the key its chosen values go under, and its options (or groups). */
    private static Map<String, Object> filter(String name, String key, List<Map<String, Object>> children) {
        Map<String, Object> filter = new LinkedHashMap<>();
        filter.put("name", name);
        filter.put("key", key);
        filter.put("defaultValue", "");
        filter.put("children", children);
        return filter;
    }

    /**
     * The other agents whose name or work number holds the query, each with the agent row's fields that his account
     * holds.
     */
    private static List<Map<String, Object>> otherAgents(Request request, Store store, String query) throws BackendException {
        Object me = StartEndpoints.account(request, store).get("id");
        List<Map<String, Object>> agents = new ArrayList<>();
        for (Map<String, Object> account : store.table("accounts")) {
            if (!me.equals(account.get("id")) && (String.valueOf(account.get("name")).contains(query)
                    || String.valueOf(account.get("usercode")).contains(query))) {
                Map<String, Object> agent = new LinkedHashMap<>();
                for (String field : new String[] {"id", "usercode", "name", "sex", "mobile", "compPhone", "homePhone", "email",
                        "level", "avatar", "areaName", "orgName", "positionCode", "positionName"}) {
                    agent.put(field, account.get(field));
                }
                agents.add(agent);
            }
        }
        return agents;
    }

    /** The return visits of the agents, of one kind, a page at a time, with how many there are of each. */
    private static Object feedbacks(Request request, Store store, List<Object> agents) throws BackendException {
        int[] counts = new int[4];
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> visit : store.table("customerFeedbacks")) {
            if (agents.contains(visit.get("agentId"))) {
                counts[(Integer) visit.get("todo")]++;
                if (String.valueOf(visit.get("todo")).equals(request.required("type"))) {
                    found.add(visit);
                }
            }
        }
        int size = Integer.parseInt(request.required("page_size"));
        int from = Math.min(found.size(), (Integer.parseInt(request.required("page")) - 1) * size);
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("today_todo", counts[1]);
        count.put("expire_todo", counts[2]);
        count.put("tomorrow_todo", counts[3]);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))));
        page.put("more", from + size < found.size());
        page.put("count", count);
        return page;
    }

    /** Whether the customer is in the group asked for: any for none or ALL_GROUPS, those in none for NOT_GROUPED. */
    private static boolean inGroup(Map<String, Object> customer, String group) {
        if (group == null || group.isEmpty() || group.equals(ALL_GROUPS)) {
            return true;
        }
        return group.equals(NOT_GROUPED) ? customer.get("group_id") == null : group.equals(customer.get("group_id"));
    }

    /** The agent's own group of the id; an error answer for another's or none. */
    private static Map<String, Object> myGroup(Request request, Store store, String id) throws BackendException {
        Map<String, Object> group = store.find("customerGroups", "group_id", id);
        if (group == null || !StartEndpoints.account(request, store).get("id").equals(group.get("ownerId"))) {
            throw new BackendException(1, "no such group");
        }
        return group;
    }

    /** The ids of a parameter sent as a JSON array. */
    private static String[] ids(Request request, String name) throws BackendException {
        return new Gson().fromJson(request.required(name), String[].class);
    }

    /** The agent's own customers of the customer_ids. */
    private static List<Map<String, Object>> myCustomers(Request request, Store store) throws BackendException {
        Object me = StartEndpoints.account(request, store).get("id");
        List<Map<String, Object>> customers = new ArrayList<>();
        for (String id : ids(request, "customer_ids")) {
            Map<String, Object> customer = store.find("newhouseCustomers", "customerId", id);
            if (customer != null && me.equals(customer.get("ownerId"))) {
                customers.add(customer);
            }
        }
        return customers;
    }

    private static List<Map<String, Object>> feedMessages(Store store, Object type) {
        List<Map<String, Object>> messages = new ArrayList<>();
        for (Map<String, Object> message : store.table("customerFeedMessages")) {
            if (type.equals(message.get("type"))) {
                messages.add(0, message);
            }
        }
        return messages;
    }
}
