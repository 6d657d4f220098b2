/*
 * Part of the stand-in backend (see StandInBackend): the plug-in's work and business endpoints.
 * Tables of the store: "exhibitions" (an exhibition project: resblock_name, project_id,
 * type, status_text, clickable, toast) and "performanceRanks" (an agent's ranking row: agent_id,
 * agent_name, display_org_name, subscribe_count, cooperation_count, achievements), the servers'
 * own data put in by whoever runs the stand-in; "schedules" (an agent's schedule as the schedule
 * screen sends it, with its schedule_id); "dispatch" (the agent's dispatch authority: status,
 * status_text, start_time, end_time, reason, and switch, its dispatch switch, whose status the
 * app turns on and off) and "dispatchHistory" (past ones); the official accounts' feeds
 * "agentDynamics" (agents' status news) and "customerRecommendFeed" (recommended customers), each
 * item title, content, schema and time (seconds), as the servers send them; "businessOpportunities"
 * (the agent's online opportunities: allocation_id, title, status 1 pending or 2 processed, phone,
 * the virtual number the telephone platform gives it). The plug-in's deal news, likes and
 * registrations are the new-house module's endpoints (NewHouseEndpoints): one server answers both.
 * Grab orders: "grabRule" (whether agents may grab now: is_can_grab, description, as the server
 * sets it) and "grabOrders" (order_id, customer_id, customer_name, sex, phone, push_time, status 1 to
 * grab; agent_id once an agent grabbed it, status 3 then, 5 once its customer is the agent's
 * private one in "newhouseCustomers", 4 once marked invalid). The partners to choose are the
 * accounts; an account's onlineConsultant (the servers' own) makes it an online consultant. The other tables are named where their endpoints are registered. An account's
 * managerId puts the agent in that manager's team; a record of "managerSubscribes" names its agent_id and whether it
 * was a cooperation; the dispatch authority's "pause" is the server's answer to a pause (status 1 and the
 * confirmation to ask, or another status and why not).
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WorkEndpoints {
    public static void register(StandInBackend backend) {
        managerData(backend);
        points(backend);
        performances(backend);
        chances(backend);
        evaluations(backend);
        opportunities(backend);
        visits(backend);
        backend.on("/newhouse/agent/getAgentsMainPageInfo", WorkEndpoints::businessCard);
        backend.on("/newhouse/agent/exhibition/search.json", WorkEndpoints::exhibitions);
        backend.on("/newhouse/rankings/search.json",
                (request, store) -> voList(store.table("performanceRanks")));
        backend.on("/vip/agent/saveSchedule", WorkEndpoints::saveSchedule);
        backend.on("/vip/agent/isCanGrab", (request, store) -> store.table("grabRule").isEmpty()
                ? Collections.singletonMap("is_can_grab", false) : store.table("grabRule").get(0));
        backend.on("/vip/agent/panningList", WorkEndpoints::grabOrders);
        backend.on("/vip/agent/grabOrder", WorkEndpoints::grabOrder);
        // The agent's grabbed order, its customer taken as the agent's private one or marked invalid
        backend.on("/vip/agent/grabToPrivate", (request, store) -> {
            Map<String, Object> order = myOpenOrder(request, store);
            Map<String, Object> customer = store.find("newhouseCustomers", "customerId", order.get("customer_id"));
            if (customer == null) {
                customer = new LinkedHashMap<>();
                customer.put("customerId", order.get("customer_id"));
                customer.put("name", order.get("customer_name"));
                customer.put("phoneList", Collections.singletonList(Collections.singletonMap("phone", order.get("phone"))));
                customer.put("sex", order.get("sex"));
                customer.put("entrustTime", System.currentTimeMillis() / 1000);
                store.add("newhouseCustomers", customer);
            }
            customer.put("ownerId", order.get("agent_id"));
            customer.put("lastMaintainTime", System.currentTimeMillis() / 1000);
            order.put("status", 5);
            return null;
        });
        backend.on("/vip/agent/grabToInvalid", (request, store) -> {
            myOpenOrder(request, store).put("status", 4);
            return null;
        });
        // The agents to choose as partners, whose name or phone holds the keyword; only the online consultants
        // (an account's onlineConsultant, the servers' own) where asked
        backend.on("/vip/basic/searchagents", (request, store) -> {
            List<Map<String, Object>> agents = new ArrayList<>();
            for (Map<String, Object> agent : NewHouseEndpoints.agents(request.param("keyword"), store)) {
                if (!"1".equals(request.param("only_online_consultant"))
                        || Boolean.TRUE.equals(store.find("accounts", "id", agent.get("id")).get("onlineConsultant"))) {
                    agents.add(agent);
                }
            }
            return NewHouseEndpoints.page(agents, request);
        });
        backend.on("/newhouse/agent/dispatch/info.json", (request, store) -> dispatch(store));
        backend.on("/newhouse/agent/dispatch/history.json",
                (request, store) -> voPage(store.table("dispatchHistory"), request));
        backend.on("/newhouse/message/agent/dynamic.json",
                (request, store) -> voPage(store.table("agentDynamics"), request));
        backend.on("/newhouse/message/customer/recommend.json",
                (request, store) -> voPage(store.table("customerRecommendFeed"), request));
        // Whether the agent may pause dispatch now: the server's answer ("pause": status 1 and the confirmation
        // to ask, or another status and why not), kept with the dispatch authority
        backend.on("/newhouse/agent/dispatch/pause/confirm.json", (request, store) -> {
            Object pause = dispatch(store).get("pause");
            if (pause == null) {
                throw new BackendException(1, "no pause rule");
            }
            return pause;
        });
        backend.on("/newhouse/agent/dispatch/switch.json", (request, store) -> {
            Map<String, Object> dispatch = dispatch(store);
            @SuppressWarnings("unchecked")
            Map<String, Object> dispatchSwitch = (Map<String, Object>) dispatch.get("switch");
            if (dispatchSwitch == null) {
                throw new BackendException(1, "no dispatch switch");
            }
            dispatchSwitch.put("status", Integer.parseInt(request.required("status")));
            return null;
        });
        backend.on("/newhouse/onlinecustomer/getBusinessOpportunityList", WorkEndpoints::opportunities);
        backend.on("/newhouse/onlinecustomer/getBusinessOpportunityTpAlloc",
                (request, store) -> Collections.singletonMap("phone", opportunity(request, store).get("phone")));
        backend.on("/newhouse/onlinecustomer/dealBusinessOpportunityIMType", (request, store) -> {
            opportunity(request, store).put("status", 2);
            return Collections.singletonMap("is_success", "1");
        });
        backend.on("/vip/agent/scheduleDetail", (request, store) -> {
            Map<String, Object> schedule = store.find("schedules", "schedule_id", request.required("schedule_id"));
            if (schedule == null) {
                throw new BackendException(1, "no such schedule");
            }
            return schedule;
        });
    }

    /** The manager's data screens: each answers the server's record of its kind for the period type asked. */
    private static void managerData(StandInBackend backend) {
        String[][] kinds = {{"achievement", "managerAchievement"}, {"project/data", "managerProjectData"},
                {"deal/data", "managerDealData"}, {"route/data", "managerRouteData"},
                {"customer/transform", "managerCustomerTransform"}};
        for (String[] kind : kinds) {
            backend.on("/newhouse/manager/" + kind[0] + ".json", (request, store) -> {
                Map<String, Object> data = store.find(kind[1], "type", request.required("type"));
                if (data == null) {
                    throw new BackendException(1, "no data for the period");
                }
                return data;
            });
        }
        backend.on("/newhouse/manager/project/whole.json", (request, store) -> voPage(projects(request, store, false), request));
        backend.on("/newhouse/manager/project/increased.json", (request, store) -> voPage(projects(request, store, true), request));
        backend.on("/newhouse/manager/subscribe/list.json", (request, store) -> {
            String agent = request.param("searchAgentId");
            List<Map<String, Object>> found = agent == null || agent.isEmpty()
                    ? store.table("managerSubscribes") : store.findAll("managerSubscribes", "agent_id", agent);
            Map<String, Object> data = page(found, request);
            data.put("more", (Integer) data.get("more") == 1);
            return data;
        });
        // The subscriptions' agent filter: the manager's team, each with its subscriptions and cooperations
        backend.on("/newhouse/manager/filter/deal.json", (request, store) -> {
            List<Map<String, Object>> agents = new ArrayList<>();
            for (Map<String, Object> member : team(request, store)) {
                List<Map<String, Object>> subscribes = store.findAll("managerSubscribes", "agent_id", String.valueOf(member.get("id")));
                int cooperations = 0;
                for (Map<String, Object> subscribe : subscribes) {
                    cooperations += Boolean.TRUE.equals(subscribe.get("cooperation")) ? 1 : 0;
                }
                Map<String, Object> agent = new LinkedHashMap<>();
                agent.put("agent_id", member.get("id"));
                agent.put("agent_name", member.get("name"));
                agent.put("subscribe_count", String.valueOf(subscribes.size()));
                agent.put("cooperation_count", String.valueOf(cooperations));
                agents.add(agent);
            }
            return voList(agents);
        });
        backend.on("/newhouse/manager/signin/info.json", (request, store) -> {
            Map<String, Object> signIn = store.find("signIns", "id", request.required("id"));
            if (signIn == null) {
                throw new BackendException(1, "no such sign-in");
            }
            return signIn;
        });
    }

    /**
     * The agents' points ("agentPoints": agent_id, agentInfo, rank, statistics): the agent's own, and those of the
     * agent compared with; the honour lists ("honorRanks": type, id, name, orgName, rank, statistics) of a type.
     */
    private static void points(StandInBackend backend) {
        backend.on("/newhouse/agent/point/query.json", (request, store) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("self", pointsOf(store, StartEndpoints.account(request, store).get("id")));
            data.put("competitor", pointsOf(store, request.param("compareId")));
            return data;
        });
        backend.on("/newhouse/agent/point/ranking.json", (request, store) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> honor : store.table("honorRanks")) {
                if (String.valueOf(honor.get("type")).equals(request.param("type"))) {
                    list.add(honor);
                }
            }
            return Collections.singletonMap("list", list);
        });
    }

    private static Map<String, Object> pointsOf(Store store, Object agentId) {
        for (Map<String, Object> points : store.table("agentPoints")) {
            if (agentId != null && String.valueOf(agentId).equals(String.valueOf(points.get("agent_id")))) {
                return points;
            }
        }
        return null;
    }

    /**
     * The deal performances ("performances": performanceId, agentId, tab declare, audit, reject or pass, the list's
     * fields and the declaration's roles): the agent's and his team's, a tab's page with every tab's count, and the
     * declarations on others' behalf open to an agent whose account has helpDeclare; the agent declares his own (on
     * the declare or reject tab), his manager passes it in audit; the detail, the declaration that sends it to
     * audit, and the manager's audit that passes one waiting for it. The settled ones: the years' months ("performanceYears");
     * a manager (actionType 2: an agent with a team) sees a month's settlement ("settlements", by year and month) with
     * a row per agent (id, the agent's), which opens the agent's settled performances (tab finish, with year, month and
     * agentId); an agent (actionType 1) his own month ("agentSettlements": agent_id, year, month, performance,
     * dealCount, addition, deduction) and performances. Whether the agent may open a deal's customer: his own or
     * his team's.
     */
    private static void performances(StandInBackend backend) {
        backend.on("/newhouse/performance/search.json", (request, store) -> {
            String tab = request.param("tab") == null ? "declare" : request.param("tab");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> performance : visiblePerformances(request, store)) {
                if (tab.equals(performance.get("tab"))) {
                    found.add(performance);
                }
            }
            Map<String, Object> data = voPage(found, request);
            data.put("cardType", 0);
            data.putAll(performanceTabs(request, store));
            return data;
        });
        backend.on("/newhouse/performance/finish/search.json", (request, store) -> {
            Map<String, Object> data = performanceTabs(request, store);
            data.put("actionType", team(request, store).isEmpty() ? 1 : 2);
            data.put("list", store.table("performanceYears"));
            return data;
        });
        backend.on("/newhouse/performance/detail.json", (request, store) -> performance(request, store));
        backend.on("/newhouse/performance/declare.json", (request, store) -> {
            Map<String, Object> performance = performance(request, store);
            performance.put("remark", request.param("remark"));
            performance.put("declared_newhouse", request.param("newhouse"));
            // the attachments' ids as the app lists them, "[a1, b2]", each a picture kept by the upload below
            String attachment = request.param("attachment") == null ? "" : request.param("attachment").replaceAll("[\\[\\] ]", "");
            performance.put("attachmentList", Uploads.attachments(store, java.util.Arrays.asList(attachment.split(","))));
            performance.put("tab", "audit");
            return null;
        });
        backend.on("/newhouse/performance/attachment/upload.json", Uploads::uploadImage);
        backend.on("/newhouse/performance/finish/detail/manager.json", (request, store) -> {
            for (Map<String, Object> settlement : store.table("settlements")) {
                if (request.required("year").equals(settlement.get("year")) && request.required("month").equals(settlement.get("month"))) {
                    return settlement;
                }
            }
            throw new BackendException(1, "no settlement for the month");
        });
        // The agent's manager passes a performance waiting for audit
        backend.on("/newhouse/performance/audit/pass.json", (request, store) -> {
            Map<String, Object> performance = performance(request, store);
            if (!mayAudit(StartEndpoints.account(request, store).get("id"), performance, store)) {
                throw new BackendException(1, "the performance is not waiting for this agent's audit");
            }
            performance.put("tab", "pass");
            return null;
        });
        // A month's settled deals of one agent of the manager's rows, and the agent's own month with its figures
        backend.on("/newhouse/performance/finish/detail.json", (request, store) -> {
            Map<String, Object> data = voPage(settled(request, store, request.required("id")), request);
            data.put("cardType", 2);
            return data;
        });
        backend.on("/newhouse/performance/finish/detail/agent.json", (request, store) -> {
            Object me = StartEndpoints.account(request, store).get("id");
            Map<String, Object> data = new LinkedHashMap<>();
            for (Map<String, Object> month : store.findAll("agentSettlements", "agent_id", String.valueOf(me))) {
                if (request.required("year").equals(month.get("year")) && request.required("month").equals(month.get("month"))) {
                    data.putAll(month);
                }
            }
            data.putAll(voPage(settled(request, store, me), request));
            data.put("cardType", 0);
            return data;
        });
        // Whether the agent may open the deal's customer: his own, or one of his team's
        backend.on("/newhouse/customer/private/permission.json", (request, store) -> {
            Map<String, Object> customer = store.find("newhouseCustomers", "customerId", request.required("customerId"));
            boolean may = false;
            if (customer != null) {
                Object owner = customer.get("ownerId");
                may = owner != null && owner.equals(StartEndpoints.account(request, store).get("id"));
                for (Map<String, Object> member : team(request, store)) {
                    may |= member.get("id").equals(owner);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("permission", may);
            data.put("message", may ? "" : "您无权查看该客户");
            return data;
        });
    }

    /** The settled performances (tab finish) of the year and month asked, of the agent. */
    private static List<Map<String, Object>> settled(Request request, Store store, Object agentId) throws BackendException {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> performance : store.findAll("performances", "agentId", String.valueOf(agentId))) {
            if ("finish".equals(performance.get("tab")) && request.required("year").equals(performance.get("year"))
                    && request.required("month").equals(performance.get("month"))) {
                found.add(performance);
            }
        }
        return found;
    }

    /** The agent's performances and his team's, each with whether he may declare it or pass it in audit. */
    private static List<Map<String, Object>> visiblePerformances(Request request, Store store) throws BackendException {
        Object me = StartEndpoints.account(request, store).get("id");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> performance : store.table("performances")) {
            boolean mine = me.equals(performance.get("agentId"));
            if (mine || manages(me, performance, store)) {
                Map<String, Object> row = new LinkedHashMap<>(performance);
                row.put("declarePermission", mine && ("declare".equals(row.get("tab")) || "reject".equals(row.get("tab"))));
                row.put("auditPermission", mayAudit(me, performance, store));
                found.add(row);
            }
        }
        return found;
    }

    /** Whether the agent is the manager of the performance's agent, and it waits for audit. */
    private static boolean mayAudit(Object me, Map<String, Object> performance, Store store) {
        return "audit".equals(performance.get("tab")) && manages(me, performance, store);
    }

    /** Whether the agent is the manager of the performance's agent. */
    private static boolean manages(Object me, Map<String, Object> performance, Store store) {
        Map<String, Object> agent = store.find("accounts", "id", performance.get("agentId"));
        return agent != null && me.equals(agent.get("managerId"));
    }

    private static Map<String, Object> performance(Request request, Store store) throws BackendException {
        Map<String, Object> performance = store.find("performances", "performanceId", request.required("id"));
        if (performance == null) {
            throw new BackendException(1, "no such performance");
        }
        return performance;
    }

    /** The tabs with their counts, and the declarations the agent may make for others. */
    private static Map<String, Object> performanceTabs(Request request, Store store) throws BackendException {
        String[][] tabs = {{"declare", "待申报"}, {"audit", "待审核"}, {"reject", "已驳回"}, {"finish", "已结算"}};
        List<Map<String, Object>> tabList = new ArrayList<>();
        List<Map<String, Object>> performances = visiblePerformances(request, store);
        for (String[] tab : tabs) {
            int count = 0;
            for (Map<String, Object> performance : performances) {
                count += tab[0].equals(performance.get("tab")) ? 1 : 0;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("code", tab[0]);
            item.put("text", tab[1]);
            item.put("count", count);
            tabList.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tabList", tabList);
        boolean helps = Boolean.TRUE.equals(StartEndpoints.account(request, store).get("helpDeclare"));
        data.put("helpDeclarePermission", helps);
        if (helps) {
            Map<String, Object> help = new LinkedHashMap<>(tabList.get(0));
            help.put("text", "代申报");
            data.put("helpDeclare", help);
        }
        return data;
    }

    /** An agent's business card: the account's basic information and its card ("agentCards": agent_id, user_satisfy_score, total_customer, qr_code). */
    private static Object businessCard(Request request, Store store) throws BackendException {
        String agentId = request.required("agent_id");
        Map<String, Object> data = new LinkedHashMap<>();
        for (Map<String, Object> card : store.table("agentCards")) {
            if (agentId.equals(String.valueOf(card.get("agent_id")))) {
                data.putAll(card);
            }
        }
        for (Map<String, Object> account : store.table("accounts")) {
            if (agentId.equals(String.valueOf(account.get("id")))) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("name", account.get("name"));
                info.put("sex", account.get("sex"));
                data.put("basic_info", info);
            }
        }
        return data;
    }

    /**
     * The grab chances: the gold-panning library's ("panningChances") and the booked car viewings' ("carChances"),
     * each chance_id, chance_type, customer_name, sex, panning_countdown, agent_id once grabbed: the ones still to grab,
     * the agent's own and those others grabbed (the history); grabbing one answers result 1, or 0 if taken.
     */
    private static void chances(StandInBackend backend) {
        String[][] kinds = {{"panningChances", "waitgrablist", "owngrabinfo", "grabhistory"},
                {"carChances", "waitGrabOrderCar", "myGrabOrderCar", "grabHistoryOrderCar"}};
        for (String[] kind : kinds) {
            for (int i = 1; i <= 3; i++) {
                final int which = i;
                backend.on("/newhouse/panning/" + kind[i], (request, store) -> {
                    Object me = StartEndpoints.account(request, store).get("id");
                    List<Map<String, Object>> found = new ArrayList<>();
                    for (Map<String, Object> chance : store.table(kind[0])) {
                        Object owner = chance.get("agent_id");
                        if (which == 1 ? owner == null : owner != null && (which == 2) == String.valueOf(me).equals(String.valueOf(owner))) {
                            found.add(chance);
                        }
                    }
                    Map<String, Object> data = page(found, request);
                    data.put("more", (Integer) data.get("more") == 1);
                    return data;
                });
            }
        }
        backend.on("/newhouse/panning/grabCustomer", (request, store) -> {
            Object me = StartEndpoints.account(request, store).get("id");
            Map<String, Object> chance = null;
            for (String[] kind : kinds) {
                for (Map<String, Object> c : store.table(kind[0])) {
                    chance = request.required("chance_id").equals(String.valueOf(c.get("chance_id"))) ? c : chance;
                }
            }
            if (chance == null) {
                throw new BackendException(1, "no such chance");
            }
            boolean free = chance.get("agent_id") == null;
            if (free) {
                chance.put("agent_id", me);
            }
            return Collections.singletonMap("result", free ? 1 : 0);
        });
    }

    /**
     * A car viewing's service evaluation: the chance's customer and project with its viewings ("visits"), and the
     * tags to pick ("commentTags": id, name); the evaluation is kept ("comments") and the chance marked evaluated.
     */
    private static void evaluations(StandInBackend backend) {
        backend.on("/newhouse/panning/getCommentInfo", (request, store) -> {
            Map<String, Object> chance = carChance(request, store);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("chance_name", chance.get("customer_name"));
            info.put("intention_project", chance.get("intention_project"));
            info.put("has_visit", chance.get("visits") == null ? "否" : "是");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("base_info", info);
            data.put("service_list", chance.get("visits"));
            data.put("comment_list", store.table("commentTags"));
            return data;
        });
        backend.on("/newhouse/panning/commentCustomer", (request, store) -> {
            carChance(request, store).put("evaluated", true);
            store.add("comments", new LinkedHashMap<String, Object>(request.params));
            return Collections.singletonMap("result", true);
        });
    }

    private static Map<String, Object> carChance(Request request, Store store) throws BackendException {
        for (Map<String, Object> chance : store.table("carChances")) {
            if (request.required("relation_id").equals(String.valueOf(chance.get("chance_id")))) {
                return chance;
            }
        }
        throw new BackendException(1, "no such chance");
    }

    /**
     * The customers recommended to the agent ("recommendedCustomers": id, name, phone, the state and uanswerTime their rows read, status pending, add_private,
     * invalid or recycled; pushTime, in seconds, when first listed where the data gives none) of a status; the manager's customers awaiting distribution (PluginCustomerEndpoints'
     * "newhouseCustomers" of the managerId with waitDispatch, each with the fallPoolDeadline in seconds when it falls
     * into the share pool): how many, and the first deadline;
     * the opportunities handed to the agent ("opportunityCustomers", agent_id the agent's, but those marked invalid), with their count.
 * PluginCustomerEndpoints answers the helper's other calls, and marks chances and opportunities invalid.
     */
    private static void opportunities(StandInBackend backend) {
        backend.on("/newhouse/customer/shangji/query.json", (request, store) -> {
            Object me = StartEndpoints.account(request, store).get("id");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> customer : store.table("opportunityCustomers")) {
                if (String.valueOf(me).equals(String.valueOf(customer.get("agent_id"))) && !customer.containsKey("invalid")) {
                    mine.add(customer);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", mine.size());
            data.put("list", mine);
            return data;
        });
        backend.on("/newhouse/customer/recommend/search.json", (request, store) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> customer : store.table("recommendedCustomers")) {
                if (String.valueOf(customer.get("status")).equals(request.param("status"))) {
                    // every row gives its push time (when first listed), sex and demands, which its detail reads: its own,
                    // else those of the agent's customer it became, else unknown (0) and none
                    customer.putIfAbsent("pushTime", System.currentTimeMillis() / 1000);
                    Map<String, Object> own = store.find("newhouseCustomers", "customerId", customer.get("customerId"));
                    Object form = own == null ? null : own.get("form");
                    Object demands = form instanceof Map ? ((Map<?, ?>) form).get("customerDemandList") : null;
                    Map<String, Object> row = new LinkedHashMap<>(customer);
                    row.putIfAbsent("sex", own == null || own.get("sex") == null ? 0 : own.get("sex"));
                    row.putIfAbsent("demandInfo", demands == null ? new ArrayList<>() : demands);
                    found.add(row);
                }
            }
            return voPage(found, request);
        });
        backend.on("/newhouse/customer/managerSharePoolStatus", (request, store) -> {
            Object me = StartEndpoints.account(request, store).get("id");
            int count = 0;
            long deadline = 0;
            for (Map<String, Object> customer : store.table("newhouseCustomers")) {
                if (me.equals(customer.get("managerId")) && Boolean.TRUE.equals(customer.get("waitDispatch"))) {
                    long fall = ((Number) customer.get("fallPoolDeadline")).longValue();
                    deadline = count++ == 0 ? fall : Math.min(deadline, fall);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("customerCount", count);
            data.put("fallPoolDeadline", deadline);
            return data;
        });
    }

    /**
     * The visits ("visits": id, the project and register, visit_time, ctime, together_customer, content...): one
     * visit's record, and the visits sent as a list, each changing the one of its visit_id or added as a new one; the
     * customer's registrations to visit (NewHouseEndpoints' reports, with their project's frame_list), and whether one was visited that day already.
     */
    private static void visits(StandInBackend backend) {
        // a visit's pictures (and the good news' purchase pictures), kept; the visit's attachment_ids name them
        backend.on("/vip/upload/uploads3", Uploads::uploadImage);
        backend.on("/vip/register/registerprojectlist", (request, store) -> {
            List<Map<String, Object>> projects = new ArrayList<>();
            for (Map<String, Object> report : store.table("newhouseReports")) {
                if (request.required("customer_id").equals(String.valueOf(report.get("customerId")))) {
                    Map<String, Object> project = new LinkedHashMap<>();
                    project.put("register_id", String.valueOf(report.get("registerId")));
                    project.put("project_id", report.get("projectId"));
                    project.put("resblock_name", report.get("resblockName"));
                    project.put("customer_name", report.get("customer"));
                    project.put("customer_phone", report.get("phone"));
                    Map<String, Object> resblock = store.find("newhouseProjects", "projectId", report.get("projectId"));
                    project.put("frame_list", resblock == null ? null : resblock.get("frame_list"));
                    projects.add(project);
                }
            }
            return voList(projects);
        });
        backend.on("/vip/visit/check", (request, store) -> {
            String day = request.required("enter_date");
            for (JsonElement registerId : JsonParser.parseString(request.required("register_ids")).getAsJsonArray()) {
                for (Map<String, Object> visit : store.table("visits")) {
                    if (registerId.getAsString().equals(visit.get("register_id")) && String.valueOf(visit.get("visit_time")).startsWith(day)) {
                        Map<String, Object> answer = new LinkedHashMap<>();
                        answer.put("flag", 3);
                        answer.put("msg", "该客户当天已登记带看");
                        return answer;
                    }
                }
            }
            return Collections.singletonMap("flag", 1);
        });
        backend.on("/vip/visit/info", (request, store) -> {
            Map<String, Object> visit = store.find("visits", "id", request.required("visit_id"));
            if (visit == null) {
                throw new BackendException(1, "no such visit");
            }
            Map<String, Object> answer = new LinkedHashMap<>(visit);
            if (visit.get("attachment_ids") != null) {
                answer.put("attachment", Uploads.attachments(store, (List<?>) visit.get("attachment_ids")));
            }
            return answer;
        });
        backend.on("/vip/visit/create", (request, store) -> {
            for (JsonElement sent : JsonParser.parseString(request.required("visit_list")).getAsJsonArray()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> upload = new Gson().fromJson(sent, Map.class);
                Map<String, Object> visit = upload.get("visit_id") == null ? null : store.find("visits", "id", upload.get("visit_id"));
                if (visit == null) {
                    visit = store.add("visits", new LinkedHashMap<String, Object>());
                    visit.put("id", String.valueOf(visit.get("id")));
                }
                visit.putAll(upload);
            }
            return Collections.singletonMap("flag", true);
        });
    }

    /** The cooperating projects ("managerProjects"), only the increased ones if asked, named like the search. */
    private static List<Map<String, Object>> projects(Request request, Store store, boolean increased) {
        String name = request.param("resblockName");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> project : store.table("managerProjects")) {
            if ((!increased || Boolean.TRUE.equals(project.get("increased")))
                    && (name == null || String.valueOf(project.get("resblock_name")).contains(name))) {
                found.add(project);
            }
        }
        return found;
    }

    /** The exhibitions of the type asked (all without one), with a tab per type and its count. */
    private static Object exhibitions(Request request, Store store) {
        String type = request.param("type");
        List<Map<String, Object>> found = new ArrayList<>();
        Map<String, Map<String, Object>> summary = new LinkedHashMap<>();
        for (Map<String, Object> e : store.table("exhibitions")) {
            String t = String.valueOf(e.get("type"));
            Map<String, Object> tab = summary.get(t);
            if (tab == null) {
                tab = new LinkedHashMap<>();
                tab.put("type", t);
                tab.put("name", t);
                tab.put("num", 0);
                summary.put(t, tab);
            }
            tab.put("num", (Integer) tab.get("num") + 1);
            if (type == null || type.isEmpty() || type.equals(t)) {
                found.add(e);
            }
        }
        Map<String, Object> data = page(found, request);
        data.put("summary", new ArrayList<>(summary.values()));
        return data;
    }

    /** The agent's online opportunities of a status (1 pending, 2 processed), with the counts of each. */
    private static Object opportunities(Request request, Store store) {
        List<Map<String, Object>> all = store.table("businessOpportunities");
        List<Map<String, Object>> found = new ArrayList<>();
        int pending = 0;
        for (Map<String, Object> o : all) {
            if (String.valueOf(o.get("status")).equals(request.param("status"))) {
                found.add(o);
            }
            if (Integer.valueOf(1).equals(o.get("status"))) {
                pending++;
            }
        }
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("total_all", String.valueOf(all.size()));
        counts.put("total_pending", String.valueOf(pending));
        counts.put("total_processed", String.valueOf(all.size() - pending));
        Map<String, Object> data = voPage(found, request);
        data.put("count_info", counts);
        return data;
    }

    private static Map<String, Object> opportunity(Request request, Store store) throws BackendException {
        Map<String, Object> opportunity = store.find("businessOpportunities", "allocation_id", request.required("allocation_id"));
        if (opportunity == null) {
            throw new BackendException(1, "no such opportunity");
        }
        return opportunity;
    }

    /** The manager's team: the agents whose accounts name the asking agent as their managerId. */
    static List<Map<String, Object>> team(Request request, Store store) throws BackendException {
        return store.findAll("accounts", "managerId", String.valueOf(StartEndpoints.account(request, store).get("id")));
    }

    /** The agent's dispatch authority, as the servers hold it. */
    private static Map<String, Object> dispatch(Store store) throws BackendException {
        List<Map<String, Object>> table = store.table("dispatch");
        if (table.isEmpty()) {
            throw new BackendException(1, "no dispatch authority");
        }
        return table.get(0);
    }

    /** A new schedule, or the one of its schedule_id changed; answers its schedule_id. */
    private static Object saveSchedule(Request request, Store store) throws BackendException {
        request.required("start_time");
        Map<String, Object> schedule = request.param("schedule_id") == null ? null
                : store.find("schedules", "schedule_id", request.param("schedule_id"));
        if (schedule == null) {
            schedule = store.add("schedules", new LinkedHashMap<String, Object>());
            schedule.put("schedule_id", schedule.get("id"));
        }
        schedule.putAll(request.params);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("schedule_id", schedule.get("schedule_id"));
        return answer;
    }

    /**
     * The grab orders of the type: 1 still to grab, 2 the history (grabbed by others, status 2 to him, or the
     * agent's own taken as a private customer or marked invalid), 3 the agent's own still open.
     */
    private static Object grabOrders(Request request, Store store) throws BackendException {
        Object me = StartEndpoints.account(request, store).get("id");
        String type = request.required("type");
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> order : store.table("grabOrders")) {
            Object owner = order.get("agent_id");
            boolean open = me.equals(owner) && Integer.valueOf(3).equals(order.get("status"));
            if ("1".equals(type) ? owner == null : owner != null && "3".equals(type) == open) {
                if (owner != null && !me.equals(owner)) { // another's grab is, to this agent, one intercepted (2)
                    order = new LinkedHashMap<>(order);
                    order.put("status", 2);
                }
                orders.add(order);
            }
        }
        int size = Integer.parseInt(request.required("page_size"));
        int offset = Math.max(0, Integer.parseInt(request.required("page")) - 1) * size;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", String.valueOf(orders.size()));
        data.put("more", offset + size < orders.size());
        data.put("list", new ArrayList<>(orders.subList(Math.min(offset, orders.size()), Math.min(offset + size, orders.size()))));
        return data;
    }

    /** The agent takes the order, unless grabbing is closed or another agent took it first. */
    private static Object grabOrder(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        Map<String, Object> order = store.find("grabOrders", "order_id", request.required("order_id"));
        if (order == null) {
            throw new BackendException(1, "no such order");
        }
        if (store.table("grabRule").isEmpty() || !Boolean.TRUE.equals(store.table("grabRule").get(0).get("is_can_grab"))) {
            throw new BackendException(1, "grabbing is closed");
        }
        if (order.get("agent_id") != null) {
            throw new BackendException(1, "already grabbed");
        }
        order.put("agent_id", agent.get("id"));
        order.put("status", 3);
        return null;
    }

    /** The agent's own grabbed order of the order_id, not yet taken private or marked invalid. */
    private static Map<String, Object> myOpenOrder(Request request, Store store) throws BackendException {
        Map<String, Object> order = store.find("grabOrders", "order_id", request.required("order_id"));
        if (order == null || !StartEndpoints.account(request, store).get("id").equals(order.get("agent_id"))
                || !Integer.valueOf(3).equals(order.get("status"))) {
            throw new BackendException(1, "no such order of the agent's");
        }
        return order;
    }

    private static Map<String, Object> voList(List<Map<String, Object>> records) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", records.size());
        data.put("voList", new ArrayList<>(records));
        return data;
    }

    /** A page as the plug-in's ListVo reads it: voList, total and whether more follow. */
    private static Map<String, Object> voPage(List<Map<String, Object>> records, Request request) {
        Map<String, Object> data = page(records, request);
        data.put("voList", data.remove("list"));
        data.put("more", (Integer) data.get("more") == 1);
        return data;
    }

    private static Map<String, Object> page(List<Map<String, Object>> records, Request request) {
        int offset = request.param("offset") == null ? 0 : Integer.parseInt(request.param("offset"));
        int limit = request.param("limit") == null ? 20 : Integer.parseInt(request.param("limit"));
        int end = Math.min(records.size(), offset + limit);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", records.size());
        data.put("more", end < records.size() ? 1 : 0);
        data.put("list", offset < end ? new ArrayList<>(records.subList(offset, end)) : new ArrayList<>());
        return data;
    }
}
