/*
 * Part of the stand-in backend (see StandInBackend): the second-hand customer, viewing, owner
 * delegation and contract endpoints (part D). Tables of the store:
 * "customers" (the add-customer form's fields, plus ucid, brokerName, delegateTime,
 * servicingTime, remarkInfo, isAttention, invalid), "customerRemarks", "customerTags",
 * "delegateSources" (records of the delegate-source tree: id, name, parentId), "potentials" (the
 * add-potential form's fields, plus ucid, createTime, invalid), "potentialRemarks", "calls"
 * (the phone system's call records: phone, customerType, startTime, connectStatus, ...),
 * "interestResblocks", "interestHouses", "shows" (recorded viewings), "showLabels",
 * "bookshows" (arranged viewings), "ownerDelegations", "contracts", "contractAccessories",
 * "paidups" and "paidupFiles". Estates and houses are read from "resblocks" and "houses".
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomerEndpoints {

    private static final Gson GSON = new Gson();

    public static void register(StandInBackend backend) {
        backend.on("/secondhand/customer/check/addible.json", CustomerEndpoints::checkAddible);
        backend.on("/secondhand/customer/check/phone.json", CustomerEndpoints::checkPhone);
        backend.on("/secondhand/customer/detail/add.json", CustomerEndpoints::addCustomer);
        backend.on("/secondhand/customer/detail/toUpdate.json", CustomerEndpoints::toUpdate);
        backend.on("/secondhand/customer/detail/update.json", CustomerEndpoints::updateCustomer);
        backend.on("/secondhand/customer/query.json", CustomerEndpoints::queryCustomers);
        backend.on("/secondhand/customer/integrated/query.json", CustomerEndpoints::integratedQuery);
        backend.on("/secondhand/customer/detail.json",
                (request, store) -> customerInfo(customer(request.required("customerId"), store), 0, store));
        backend.on("/secondhand/customer/contact.json", CustomerEndpoints::contact);
        backend.on("/secondhand/customer/remark.json", CustomerEndpoints::customerRemark);
        backend.on("/secondhand/customer/tags.json", CustomerEndpoints::tags);
        backend.on("/secondhand/customer/common/tags.json", CustomerEndpoints::addTag);
        backend.on("/secondhand/customer/common/delegate/all.json", CustomerEndpoints::delegateSources);
        backend.on("/secondhand/customer/noattention/set.json", CustomerEndpoints::noAttention);
        backend.on("/secondhand/customer/noattention/cancel.json", (request, store) -> {
            customer(request.required("customerId"), store).put("isAttention", true);
            return null;
        });
        backend.on("/secondhand/customer/invalid.json", (request, store) -> {
            customer(request.required("customerId"), store).put("invalid", request.required("key"));
            return null;
        });
        backend.on("/secondhand/customer/interest/resblock/list.json", CustomerEndpoints::interestResblocks);
        backend.on("/secondhand/customer/interest/resblock/add.json", CustomerEndpoints::addInterestResblocks);
        backend.on("/secondhand/customer/interest/resblock/delete.json", (request, store) -> {
            store.table("interestResblocks").remove(store.find("interestResblocks", "id", request.required("id")));
            return null;
        });
        backend.on("/secondhand/customer/interest/resblock/detail.json",
                (request, store) -> resblockItem(request.required("resblockId"), store));
        backend.on("/secondhand/customer/interest/house/list.json", CustomerEndpoints::interestHouses);
        backend.on("/secondhand/customer/interest/house/explore.json", CustomerEndpoints::interestHouses);
        backend.on("/secondhand/customer/interest/house/add.json", CustomerEndpoints::addInterestHouses);
        backend.on("/secondhand/customer/interest/house/delete.json", CustomerEndpoints::deleteInterestHouse);
        backend.on("/secondhand/customer/common/accompany.json", CustomerEndpoints::colleagues);
        backend.on("/secondhand/customer/common/sysbroker.json", CustomerEndpoints::colleagues);
        backend.on("/secondhand/customer/detail/recommend.json", CustomerEndpoints::recommend);
        backend.on("/secondhand/customer/check/recommend.json", (request, store) -> map("ret", true));
        backend.on("/secondhand/customer/show/addcheck.json", (request, store) -> {
            StartEndpoints.account(request, store);
            return map("permission", true);
        });
        backend.on("/secondhand/customer/show/add.json", CustomerEndpoints::addShow);
        backend.on("/secondhand/customer/show.json", CustomerEndpoints::shows);
        backend.on("/secondhand/customer/show/list.json", CustomerEndpoints::guideList);
        backend.on("/secondhand/customer/show/label.json", CustomerEndpoints::showLabels);
        backend.on("/secondhand/customer/show/condition.json", CustomerEndpoints::showCondition);

        backend.on("/secondhand/potential/add.json", CustomerEndpoints::addPotential);
        backend.on("/secondhand/potential/update.json", CustomerEndpoints::updatePotential);
        backend.on("/secondhand/potential/query.json", CustomerEndpoints::queryPotentials);
        backend.on("/secondhand/potential/detail.json", CustomerEndpoints::potentialDetail);
        backend.on("/secondhand/potential/remarks.json", CustomerEndpoints::potentialRemarks);
        backend.on("/secondhand/potential/remark/add.json", CustomerEndpoints::addPotentialRemark);
        backend.on("/secondhand/potential/invalid.json", (request, store) -> {
            potential(request.required("id"), store).put("invalid", true);
            return null;
        });
        backend.on("/secondhand/potential/contact.json", (request, store) ->
                map("list", phonesOf(potential(request.required("id"), store))));
        backend.on("/secondhand/potential/calls.json", (request, store) ->
                page(callsOf(phonesOf(potential(request.required("id"), store)), store), request));
        backend.on("/secondhand/potential/other/add.json", CustomerEndpoints::markCallsOther);
        backend.on("/secondhand/potential/call/list.json", CustomerEndpoints::callList);
        backend.on("/secondhand/potential/call/count.json", CustomerEndpoints::callCount);
        backend.on("/secondhand/potential/call/detail.json", CustomerEndpoints::callDetail);
        backend.on("/secondhand/potential/call/contact.json", CustomerEndpoints::callContact);
    }

    // ---- customers ----

    private static Object checkAddible(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        Map<String, Object> form = json(request.required("formData"));
        List<Object> exist = new ArrayList<>();
        List<Object> vocation = new ArrayList<>();
        for (Object phone : list(form.get("phoneForms"))) {
            String number = str(((Map<?, ?>) phone).get("phone"));
            for (Map<String, Object> customer : store.table("customers")) {
                if (customer.get("invalid") == null && phonesOf(customer).contains(number)) {
                    if (agent.get("id").equals(customer.get("ucid"))) {
                        exist.add(keyVal(number, customer.get("name")));
                    } else {
                        vocation.add(keyVal(number, customer.get("brokerName")));
                    }
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("existPhones", exist);
        data.put("vocationPhones", vocation);
        data.put("recommendedPhones", new ArrayList<>());
        data.put("buyOrRentCheck", Collections.singletonList(keyVal(form.get("delegateType"), 0)));
        // 0: may be added; 2: already the agent's own customer; 4: another agent's customer
        data.put("permissionCode", !exist.isEmpty() ? 2 : !vocation.isEmpty() ? 4 : 0);
        return data;
    }

    private static Object checkPhone(Request request, Store store) throws BackendException {
        Map<String, Object> form = json(request.required("formData"));
        List<Object> found = new ArrayList<>();
        for (Object phone : list(form.get("phoneList"))) {
            String number = str(((Map<?, ?>) phone).get("phone"));
            for (Map<String, Object> customer : store.table("customers")) {
                if (customer.get("invalid") == null && !customer.get("id").equals(form.get("id"))
                        && phonesOf(customer).contains(number)) {
                    found.add(keyVal(number, keyVal(customer.get("delegateType"), customer.get("name"))));
                }
            }
        }
        return map("voList", found);
    }

    private static Object addCustomer(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        Map<String, Object> customer = json(request.required("formData"));
        if (str(customer.get("name")).isEmpty() || list(customer.get("phoneList")).isEmpty()) {
            throw new BackendException(20001, "客户姓名和电话不能为空");
        }
        customer.put("ucid", agent.get("id"));
        customer.put("brokerName", agent.get("name"));
        customer.put("delegateTime", System.currentTimeMillis());
        customer.put("servicingTime", System.currentTimeMillis());
        customer.put("isAttention", true);
        store.add("customers", customer);
        return map("list", Collections.singletonList(keyVal(customer.get("delegateType"), customer.get("id"))));
    }

    private static Object toUpdate(Request request, Store store) throws BackendException {
        Map<String, Object> customer = customer(request.required("customerId"), store);
        Map<String, Object> data = new LinkedHashMap<>(customer);
        boolean rent = "2".equals(request.param("buyOrRent"));
        data.put("customerDemands", customer.get(rent ? "customerRentDemands" : "customerBuyDemands"));
        data.put("willing", customer.get(rent ? "rentWilling" : "buyWilling"));
        data.put("linkmanInfoVo", linkman(customer));
        data.put("labels", tagLabels(customer, store));
        return data;
    }

    private static Object updateCustomer(Request request, Store store) throws BackendException {
        Map<String, Object> customer = customer(request.required("customerId"), store);
        Map<String, Object> form = json(request.required("formData"));
        boolean rent = "2".equals(request.param("buyOrRent"));
        for (Map.Entry<String, Object> field : form.entrySet()) {
            if (field.getKey().equals("customerDemands")) {
                customer.put(rent ? "customerRentDemands" : "customerBuyDemands", field.getValue());
            } else if (field.getKey().equals("willing")) {
                customer.put(rent ? "rentWilling" : "buyWilling", field.getValue());
            } else if (!field.getKey().equals("id")) {
                customer.put(field.getKey(), field.getValue());
            }
        }
        customer.put("servicingTime", System.currentTimeMillis());
        return customerInfo(customer, rent ? 2 : 1, store);
    }

    /** The agent's customers (or, for a manager's filter, targetBrokerId's) of one demand type. */
    private static Object queryCustomers(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        int buyOrRent = integer(request.param("buyOrRent"), 1);
        String broker = request.param("targetBrokerId");
        String keyWord = request.param("keyWord");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> customer : newestFirst(store.table("customers"))) {
            Map<String, Object> demand = demandFor(customer, buyOrRent);
            if (customer.get("invalid") == null && demand != null
                    && (empty(broker) ? agent.get("id") : broker).equals(customer.get("ucid"))
                    && matches(customer, keyWord)
                    && tagsMatch(customer, request.param("tags"), store)
                    && within(demand.get("expectedPriceLow"), demand.get("expectedPriceHigh"), request.param("minPrice"), request.param("maxPrice"))
                    && within(demand.get("houseAreaLow"), demand.get("houseAreaHigh"), request.param("minArea"), request.param("maxArea"))
                    && within(demand.get("bedroomLow"), demand.get("bedroomHigh"), request.param("minRoom"), request.param("maxRoom"))
                    && (empty(request.param("willingStrength"))
                    || request.param("willingStrength").contains(str(willing(customer, buyOrRent))))) {
                found.add(customerInfo(customer, buyOrRent, store));
            }
        }
        return page(found, request);
    }

    private static Object integratedQuery(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        int buyOrRent = integer(request.param("buyOrRent"), 1);
        String keyWord = request.required("keyWord");
        List<Map<String, Object>> customers = new ArrayList<>();
        for (Map<String, Object> customer : newestFirst(store.table("customers"))) {
            if (customer.get("invalid") == null && agent.get("id").equals(customer.get("ucid"))
                    && demandFor(customer, buyOrRent) != null && matches(customer, keyWord)) {
                customers.add(customerInfo(customer, buyOrRent, store));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("customer", page(customers, request));
        data.put("potentialCustomer", page(potentials(agent, keyWord, null, store), request));
        return data;
    }

    private static Object contact(Request request, Store store) throws BackendException {
        Map<String, Object> customer = customer(request.required("customerId"), store);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("linkmanInfoVo", linkman(customer));
        info.put("phoneInfoList", customer.get("phoneList"));
        return map("list", Collections.singletonList(info));
    }

    /** GET lists the customer's follow-up remarks, newest first; POST adds one. */
    private static Object customerRemark(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        Map<String, Object> customer = customer(request.required("customerId"), store);
        if (request.method.equals("POST")) {
            Map<String, Object> remark = new LinkedHashMap<>();
            remark.put("customerId", customer.get("id"));
            remark.put("remark", request.required("remark"));
            remark.put("time", System.currentTimeMillis());
            remark.put("managerName", agent.get("name"));
            store.add("customerRemarks", remark);
            customer.put("servicingTime", remark.get("time"));
            return null;
        }
        return page(newestFirst(select(store, "customerRemarks", "customerId", customer.get("id"))), request);
    }

    private static Object tags(Request request, Store store) throws BackendException {
        StartEndpoints.account(request, store);
        List<Object> system = new ArrayList<>();
        List<Object> custom = new ArrayList<>();
        List<Object> customMap = new ArrayList<>();
        for (Map<String, Object> tag : store.table("customerTags")) {
            if (Boolean.TRUE.equals(tag.get("custom"))) {
                custom.add(tag.get("name"));
                customMap.add(keyVal(tag.get("id"), tag.get("name")));
            } else {
                system.add(tag.get("name"));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("system", system);
        data.put("custom", custom);
        data.put("customMap", customMap);
        return data;
    }

    private static Object addTag(Request request, Store store) throws BackendException {
        StartEndpoints.account(request, store);
        Map<String, Object> tag = store.find("customerTags", "name", request.required("tag"));
        if (tag == null) {
            tag = store.add("customerTags", map("name", request.required("tag")));
            tag.put("custom", true);
        }
        return keyVal(tag.get("id"), tag.get("name"));
    }

    /** The delegate-source tree: top-level sources, each with its children. */
    private static Object delegateSources(Request request, Store store) {
        List<Object> top = new ArrayList<>();
        for (Map<String, Object> source : store.table("delegateSources")) {
            if (source.get("parentId") == null) {
                Map<String, Object> item = new LinkedHashMap<>(source);
                item.put("childDelegateList", select(store, "delegateSources", "parentId", source.get("id")));
                top.add(item);
            }
        }
        return map("list", top);
    }

    private static Object noAttention(Request request, Store store) throws BackendException {
        Map<String, Object> customer = customer(request.required("customerId"), store);
        int days = integer(request.required("days"), 0);
        customer.put("isAttention", false);
        customer.put("noAttentionUntil", System.currentTimeMillis() + days * 86400000L);
        customer.put("noAttentionRemark", request.param("remark"));
        return null;
    }

    private static Object interestResblocks(Request request, Store store) throws BackendException {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> interest : select(store, "interestResblocks", "customerId", request.required("customerId"))) {
            Map<String, Object> item = resblockItem(str(interest.get("resblockId")), store);
            item.put("id", interest.get("id"));
            items.add(item);
        }
        return page(items, request);
    }

    private static Object addInterestResblocks(Request request, Store store) throws BackendException {
        String customerId = customer(request.required("customerId"), store).get("id").toString();
        for (String resblockId : request.required("resblockIds").split(",")) {
            if (select(store, "interestResblocks", "customerId", customerId).stream()
                    .noneMatch(interest -> resblockId.equals(interest.get("resblockId")))) {
                Map<String, Object> interest = map("customerId", customerId);
                interest.put("resblockId", resblockId);
                store.add("interestResblocks", interest);
            }
        }
        return null;
    }

    private static Map<String, Object> resblockItem(String resblockId, Store store) throws BackendException {
        Map<String, Object> resblock = store.find("resblocks", "id", resblockId);
        if (resblock == null) {
            throw new BackendException(20002, "楼盘不存在");
        }
        Map<String, Object> item = new LinkedHashMap<>(resblock);
        item.put("resblockId", resblockId);
        return item;
    }

    /** The customer's interest houses (the houses' records, with the time each was added). */
    private static Object interestHouses(Request request, Store store) throws BackendException {
        String customerId = request.required("customerId");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> interest : newestFirst(select(store, "interestHouses", "customerId", customerId))) {
            Map<String, Object> house = store.find("houses", "id", interest.get("houseId"));
            if (house != null) {
                Map<String, Object> item = new LinkedHashMap<>(house);
                item.put("actionTime", interest.get("time").toString());
                items.add(item);
            }
        }
        Map<String, Object> data = page(items, request);
        data.put("hasInterestResblock", !select(store, "interestResblocks", "customerId", customerId).isEmpty());
        return data;
    }

    private static Object addInterestHouses(Request request, Store store) throws BackendException {
        String customerId = customer(request.required("customerId"), store).get("id").toString();
        for (String houseId : request.required("ids").split(",")) {
            if (store.find("houses", "id", houseId) == null) {
                throw new BackendException(20002, "房源不存在");
            }
            Map<String, Object> interest = map("customerId", customerId);
            interest.put("houseId", houseId);
            interest.put("time", System.currentTimeMillis());
            store.add("interestHouses", interest);
        }
        return null;
    }

    private static Object deleteInterestHouse(Request request, Store store) throws BackendException {
        String houseId = request.required("houseId");
        String customerId = request.required("customerId");
        store.table("interestHouses").removeIf(interest -> houseId.equals(interest.get("houseId"))
                && customerId.equals(interest.get("customerId")));
        return null;
    }

    /** Colleagues (accounts) whose name, user code or phone holds the key word. */
    private static Object colleagues(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        String keyWord = request.param("keyWord");
        if (keyWord == null && request.param("formData") != null) {
            keyWord = str(json(request.param("formData")).get("keyWord"));
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> account : store.table("accounts")) {
            if (!account.get("id").equals(agent.get("id")) && (empty(keyWord)
                    || (str(account.get("name")) + account.get("usercode") + account.get("mobile")).contains(keyWord))) {
                Map<String, Object> colleague = new LinkedHashMap<>();
                for (String field : new String[]{"id", "name", "usercode", "mobile", "positionCode"}) {
                    colleague.put(field, account.get(field));
                }
                colleague.put("userCode", account.get("usercode"));
                colleague.put("canAccept", true);
                found.add(colleague);
            }
        }
        return page(found, request);
    }

    /** Hands a new customer (formData: the add form) to a colleague (targetUcId). */
    private static Object recommend(Request request, Store store) throws BackendException {
        StartEndpoints.account(request, store);
        Map<String, Object> target = store.find("accounts", "id", request.required("targetUcId"));
        if (target == null) {
            throw new BackendException(20002, "经纪人不存在");
        }
        Map<String, Object> customer = json(request.required("formData"));
        customer.put("ucid", target.get("id"));
        customer.put("brokerName", target.get("name"));
        customer.put("recommendReason", request.param("reason"));
        customer.put("delegateTime", System.currentTimeMillis());
        customer.put("servicingTime", System.currentTimeMillis());
        customer.put("isAttention", true);
        store.add("customers", customer);
        return map("list", Collections.singletonList(keyVal(customer.get("delegateType"), customer.get("id"))));
    }

    /** Records a viewing (带看): its day and time, the houses with their feedback and companions. */
    private static Object addShow(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        Map<String, Object> form = json(request.required("formData"));
        Map<String, Object> customer = customer(str(form.get("customerId")), store);
        if (list(form.get("customerShowHouses")).isEmpty()) {
            throw new BackendException(20001, "请选择带看房源");
        }
        form.put("ucid", agent.get("id"));
        form.put("brokerName", agent.get("name"));
        form.put("time", System.currentTimeMillis());
        store.add("shows", form);
        customer.put("servicingTime", form.get("time"));
        return null;
    }

    private static Object shows(Request request, Store store) throws BackendException {
        String customerId = request.param("customerId");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> show : newestFirst(store.table("shows"))) {
            if (empty(customerId) || customerId.equals(show.get("customerId"))) {
                found.add(showInfo(show, store));
            }
        }
        return page(found, request);
    }

    private static Object guideList(Request request, Store store) throws BackendException {
        String customerId = request.required("customerId");
        List<Map<String, Object>> shows = new ArrayList<>();
        for (Map<String, Object> show : newestFirst(select(store, "shows", "customerId", customerId))) {
            shows.add(showInfo(show, store));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("show", page(shows, request));
        data.put("bookshow", page(newestFirst(select(store, "bookshows", "customerId", customerId)), request));
        return data;
    }

    private static Object showLabels(Request request, Store store) {
        List<Object> classes = new ArrayList<>();
        Map<Object, List<Object>> byClass = new LinkedHashMap<>();
        for (Map<String, Object> label : store.table("showLabels")) {
            byClass.computeIfAbsent(label.get("className"), name -> new ArrayList<>()).add(label);
        }
        for (Map.Entry<Object, List<Object>> group : byClass.entrySet()) {
            Map<String, Object> item = map("className", group.getKey());
            item.put("labels", group.getValue());
            classes.add(item);
        }
        return map("list", classes);
    }

    /** The companions and times of the customer's recorded viewings, for the records' filter. */
    private static Object showCondition(Request request, Store store) throws BackendException {
        List<Object> users = new ArrayList<>();
        List<Object> times = new ArrayList<>();
        for (Map<String, Object> show : select(store, "shows", "customerId", request.required("customerId"))) {
            Map<String, Object> user = map("id", show.get("ucid"));
            user.put("name", show.get("brokerName"));
            if (!users.contains(user)) {
                users.add(user);
            }
            times.add(show.get("time"));
        }
        Map<String, Object> condition = map("userList", users);
        condition.put("timeList", times);
        Map<String, Object> data = map("show", condition);
        data.put("typeList", users);
        data.put("timeList", times);
        return data;
    }

    private static Map<String, Object> showInfo(Map<String, Object> show, Store store) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", Long.parseLong(str(show.get("id"))));
        info.put("day", show.get("day"));
        info.put("start", show.get("time"));
        info.put("brokerName", show.get("brokerName"));
        info.put("feedback", show.get("totalFeedback"));
        info.put("myShow", true);
        List<Object> houses = new ArrayList<>();
        List<Object> companions = new ArrayList<>();
        for (Object item : list(show.get("customerShowHouses"))) {
            Map<?, ?> form = (Map<?, ?>) item;
            Map<String, Object> house = store.find("houses", "id", form.get("houseCode"));
            Map<String, Object> houseInfo = house == null ? new LinkedHashMap<>() : new LinkedHashMap<>(house);
            houseInfo.put("houseId", form.get("houseCode"));
            houseInfo.put("feedbackType", str(form.get("feedbackType")));
            houseInfo.put("isOwnerVisible", form.get("isOwnerVisible"));
            houseInfo.put("isOwnerAccompany", form.get("isOwnerAccompany"));
            List<Object> accompanies = new ArrayList<>();
            for (Object accompany : list(form.get("showingAccompanies"))) {
                accompanies.add(((Map<?, ?>) accompany).get("name"));
                if (!companions.contains(((Map<?, ?>) accompany).get("name"))) {
                    companions.add(((Map<?, ?>) accompany).get("name"));
                }
            }
            houseInfo.put("showingAccompanies", accompanies);
            houses.add(houseInfo);
        }
        info.put("houseInfoList", houses);
        info.put("companionNameList", companions);
        return info;
    }

    /** A customer as the list and detail screens show it (CustomerInfoVo). */
    private static Map<String, Object> customerInfo(Map<String, Object> customer, int buyOrRent, Store store) {
        if (buyOrRent == 0) {
            buyOrRent = integer(str(customer.get("delegateType")), 1) == 2 ? 2 : 1;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        for (String field : new String[]{"id", "name", "sex", "brokerName", "delegateTime", "servicingTime", "isAttention"}) {
            info.put(field, customer.get(field));
        }
        info.put("uid", customer.get("ucid"));
        info.put("buyOrRent", buyOrRent);
        info.put("phoneInfoList", customer.get("phoneList"));
        info.put("linkmanInfoVo", linkman(customer));
        info.put("rate", willing(customer, buyOrRent));
        List<Object> tags = new ArrayList<>();
        for (Map<String, Object> label : tagLabels(customer, store)) {
            tags.add(label.get("name"));
        }
        info.put("tags", tags);
        List<Map<String, Object>> remarks = newestFirst(select(store, "customerRemarks", "customerId", customer.get("id")));
        info.put("remarkInfo", remarks.isEmpty() ? null : remarks.get(0));
        List<Object> demands = new ArrayList<>();
        Map<String, Object> demand = demandFor(customer, buyOrRent);
        if (demand != null) {
            Map<String, Object> text = new LinkedHashMap<>();
            text.put("price", range(demand.get("expectedPriceLow"), demand.get("expectedPriceHigh")));
            text.put("area", range(demand.get("houseAreaLow"), demand.get("houseAreaHigh")));
            text.put("room", range(demand.get("bedroomLow"), demand.get("bedroomHigh")));
            demands.add(text);
        }
        info.put("demandInfoList", demands);
        return info;
    }

    private static Map<String, Object> customer(String id, Store store) throws BackendException {
        Map<String, Object> customer = store.find("customers", "id", id);
        if (customer == null) {
            throw new BackendException(20002, "客户不存在");
        }
        return customer;
    }

    /** The customer's first buy (1) or rent (2) demand; null when it has no such delegation. */
    private static Map<String, Object> demandFor(Map<String, Object> customer, int buyOrRent) {
        int type = integer(str(customer.get("delegateType")), 0);
        if (type != buyOrRent && type != 3) {
            return null;
        }
        List<Object> demands = list(customer.get(buyOrRent == 2 ? "customerRentDemands" : "customerBuyDemands"));
        return demands.isEmpty() ? new LinkedHashMap<>() : (Map<String, Object>) demands.get(0);
    }

    private static Object willing(Map<String, Object> customer, int buyOrRent) {
        Object willing = customer.get(buyOrRent == 2 ? "rentWilling" : "buyWilling");
        return willing instanceof Number ? ((Number) willing).intValue() : 0;
    }

    private static Map<String, Object> linkman(Map<String, Object> customer) {
        Map<String, Object> linkman = new LinkedHashMap<>();
        linkman.put("linkmanName", customer.get("linkmanName"));
        linkman.put("linkmanSex", customer.get("linkmanSex"));
        linkman.put("linkmanPhone", customer.get("linkmanPhone"));
        return linkman;
    }

    /** The customer's tags (ids of "customerTags") as {id, name}. */
    private static List<Map<String, Object>> tagLabels(Map<String, Object> customer, Store store) {
        List<Map<String, Object>> labels = new ArrayList<>();
        for (Object id : list(customer.get("tags"))) {
            Map<String, Object> tag = store.find("customerTags", "id", str(id));
            if (tag != null) {
                Map<String, Object> label = map("id", tag.get("id"));
                label.put("name", tag.get("name"));
                labels.add(label);
            }
        }
        return labels;
    }

    private static boolean tagsMatch(Map<String, Object> customer, String tags, Store store) {
        if (empty(tags)) {
            return true;
        }
        for (Map<String, Object> label : tagLabels(customer, store)) {
            for (String tag : tags.split(",")) {
                if (tag.equals(label.get("name")) || tag.equals(label.get("id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean matches(Map<String, Object> record, String keyWord) {
        return empty(keyWord) || str(record.get("name")).contains(keyWord)
                || phonesOf(record).stream().anyMatch(phone -> phone.contains(keyWord));
    }

    /** Whether the demand's range [low, high] meets the asked range [min, max]. */
    private static boolean within(Object low, Object high, String min, String max) {
        double demandLow = number(low, 0);
        double demandHigh = number(high, Double.MAX_VALUE);
        return (empty(max) || demandLow <= number(max, 0)) && (empty(min) || demandHigh >= number(min, 0));
    }

    private static String range(Object low, Object high) {
        return low == null && high == null ? null : str(low) + "-" + str(high);
    }

    // ---- potential customers and calls ----

    private static Object addPotential(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        if (empty(request.param("phone1"))) {
            throw new BackendException(20001, "电话不能为空");
        }
        Map<String, Object> potential = new LinkedHashMap<>(request.params);
        potential.remove("id");
        potential.put("ucid", agent.get("id"));
        potential.put("createTime", System.currentTimeMillis());
        store.add("potentials", potential);
        return map("id", potential.get("id"));
    }

    private static Object updatePotential(Request request, Store store) throws BackendException {
        Map<String, Object> potential = potential(request.required("id"), store);
        potential.putAll(request.params);
        return null;
    }

    private static Object queryPotentials(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        return page(potentials(agent, request.param("keyWord"), request.param("tags"), store), request);
    }

    private static List<Map<String, Object>> potentials(Map<String, Object> agent, String keyWord, String tags, Store store) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> potential : newestFirst(store.table("potentials"))) {
            List<String> potentialTags = tagNames(potential);
            if (potential.get("invalid") == null && agent.get("id").equals(potential.get("ucid"))
                    && matches(potential, keyWord) && (empty(tags) || potentialTags.containsAll(splitList(tags)))) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (String field : new String[]{"id", "name", "createTime", "remark", "phone1", "phone2", "phone3"}) {
                    item.put(field, potential.get(field));
                }
                item.put("tags", potentialTags);
                found.add(item);
            }
        }
        return found;
    }

    private static Object potentialDetail(Request request, Store store) throws BackendException {
        Map<String, Object> potential = potential(request.required("id"), store);
        Map<String, Object> detail = new LinkedHashMap<>();
        for (String field : new String[]{"id", "name", "ucid", "delSourceFirstValue", "delSourceSecondValue"}) {
            detail.put(field, potential.get(field));
        }
        detail.put("ucId", potential.get("ucid"));
        detail.put("sex", integer(str(potential.get("sex")), 0));
        detail.put("delSourceFirst", integer(str(potential.get("delSourceFirst")), 0));
        detail.put("delSourceSecond", integer(str(potential.get("delSourceSecond")), 0));
        List<Object> phones = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            if (!empty(str(potential.get("phone" + i)))) {
                Map<String, Object> phone = map("phone", potential.get("phone" + i));
                phone.put("type", integer(str(potential.get("phone" + i + "Type")), 1));
                phones.add(phone);
            }
        }
        detail.put("phoneList", phones);
        List<Object> tags = new ArrayList<>();
        for (String name : tagNames(potential)) {
            tags.add(map("name", name));
        }
        detail.put("tags", tags);
        List<Map<String, Object>> remarks = newestFirst(select(store, "potentialRemarks", "potentialId", potential.get("id")));
        detail.put("remark", remarks.isEmpty() ? potential.get("remark") : remarks.get(0).get("remark"));
        detail.put("remarkCreateTime", remarks.isEmpty() ? potential.get("createTime") : remarks.get(0).get("createTime"));
        List<Map<String, Object>> calls = callsOf(phonesOf(potential), store);
        detail.put("hasCall", !calls.isEmpty());
        if (!calls.isEmpty()) {
            detail.put("voiceUrl", calls.get(0).get("voiceUrl"));
            detail.put("voiceStartTime", calls.get(0).get("startTime"));
            detail.put("voiceCallTime", calls.get(0).get("callTime"));
            detail.put("connectStatus", calls.get(0).get("connectStatus"));
        }
        return detail;
    }

    private static Object potentialRemarks(Request request, Store store) throws BackendException {
        Map<String, Object> potential = potential(request.required("id"), store);
        return page(newestFirst(select(store, "potentialRemarks", "potentialId", potential.get("id"))), request);
    }

    private static Object addPotentialRemark(Request request, Store store) throws BackendException {
        Map<String, Object> potential = potential(request.required("id"), store);
        Map<String, Object> remark = map("potentialId", potential.get("id"));
        remark.put("remark", request.required("remark"));
        remark.put("createTime", System.currentTimeMillis());
        store.add("potentialRemarks", remark);
        return null;
    }

    private static Map<String, Object> potential(String id, Store store) throws BackendException {
        Map<String, Object> potential = store.find("potentials", "id", id);
        if (potential == null) {
            throw new BackendException(20002, "潜在客户不存在");
        }
        return potential;
    }

    private static List<String> tagNames(Map<String, Object> potential) {
        return splitList(str(potential.get("tags")));
    }

    /** Marks the calls of a number as "other" (not a customer's). */
    private static Object markCallsOther(Request request, Store store) throws BackendException {
        for (Map<String, Object> call : callsOf(Collections.singletonList(request.required("phone")), store)) {
            call.put("customerType", 5);
        }
        return null;
    }

    /** The agent's calls of one type (CallInfoVo's TYPE_*), newest first. */
    private static Object callList(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        int type = integer(request.param("type"), 0);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> call : newestFirst(store.table("calls"))) {
            if (agent.get("id").equals(call.get("ucid")) && integer(str(call.get("customerType")), 0) == type) {
                found.add(call);
            }
        }
        return page(found, request);
    }

    /** How many of the agent's calls wait to be confirmed (type 0). */
    private static Object callCount(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        int count = 0;
        for (Map<String, Object> call : store.table("calls")) {
            if (agent.get("id").equals(call.get("ucid")) && integer(str(call.get("customerType")), 0) == 0) {
                count++;
            }
        }
        return map("count", count);
    }

    /** The calls of one number, with who the number belongs to. */
    private static Object callDetail(Request request, Store store) throws BackendException {
        String phone = request.required("phone");
        Map<String, Object> data = page(callsOf(Collections.singletonList(phone), store), request);
        data.put("phone", phone);
        data.put("customerType", integer(request.param("customerType"), 0));
        for (Map<String, Object> potential : store.table("potentials")) {
            if (potential.get("invalid") == null && phonesOf(potential).contains(phone)) {
                data.put("potentialCustomerId", potential.get("id"));
                data.put("name", potential.get("name"));
            }
        }
        for (Map<String, Object> customer : store.table("customers")) {
            if (customer.get("invalid") == null && phonesOf(customer).contains(phone)) {
                int type = integer(str(customer.get("delegateType")), 1);
                data.put(type == 2 ? "rentCustomerId" : "buyCustomerId", customer.get("id"));
                data.put("name", customer.get("name"));
            }
        }
        return data;
    }

    private static Object callContact(Request request, Store store) throws BackendException {
        Map<String, Object> call = store.find("calls", "id", request.required("id"));
        if (call == null) {
            throw new BackendException(20002, "通话记录不存在");
        }
        Map<String, Object> phone = map("phone", call.get("phone"));
        phone.put("type", 1);
        return phone;
    }

    private static List<Map<String, Object>> callsOf(List<String> phones, Store store) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> call : newestFirst(store.table("calls"))) {
            if (phones.contains(str(call.get("phone")))) {
                found.add(call);
            }
        }
        return found;
    }

    /** The numbers of a customer (phoneList) or a potential customer (phone1..3). */
    private static List<String> phonesOf(Map<String, Object> record) {
        List<String> phones = new ArrayList<>();
        for (Object phone : list(record.get("phoneList"))) {
            phones.add(str(((Map<?, ?>) phone).get("phone")));
        }
        for (int i = 1; i <= 3; i++) {
            if (!empty(str(record.get("phone" + i)))) {
                phones.add(str(record.get("phone" + i)));
            }
        }
        return phones;
    }

    // ---- helpers ----

    /** One page of the list (offset, limit; 20 by default) as ListVo: {total, more, list}. */
    static Map<String, Object> page(List<? extends Map<String, Object>> all, Request request) {
        int offset = Math.min(integer(request.param("offset"), 0), all.size());
        int limit = integer(request.param("limit"), 20);
        int end = Math.min(all.size(), offset + limit);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", all.size());
        data.put("more", end < all.size());
        data.put("list", new ArrayList<>(all.subList(offset, end)));
        return data;
    }

    static List<Map<String, Object>> select(Store store, String table, String field, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : store.table(table)) {
            if (value != null && value.toString().equals(str(record.get(field)))) {
                found.add(record);
            }
        }
        return found;
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> records) {
        List<Map<String, Object>> reversed = new ArrayList<>(records);
        Collections.reverse(reversed);
        return reversed;
    }

    static Map<String, Object> json(String text) throws BackendException {
        try {
            Map<String, Object> map = GSON.fromJson(text, new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
            if (map == null) {
                throw new BackendException(20001, "formData is empty");
            }
            return map;
        } catch (com.google.gson.JsonSyntaxException e) {
            throw new BackendException(20001, "formData is no JSON object");
        }
    }

    static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    static Map<String, Object> keyVal(Object key, Object val) {
        Map<String, Object> map = map("key", key);
        map.put("val", val);
        return map;
    }

    static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }

    static List<String> splitList(String value) {
        List<String> items = new ArrayList<>();
        if (!empty(value)) {
            for (String item : value.split(",")) {
                if (!item.trim().isEmpty()) {
                    items.add(item.trim());
                }
            }
        }
        return items;
    }

    /** A value as text; JSON numbers that are whole print without ".0". */
    static String str(Object value) {
        if (value instanceof Double && ((Double) value) == Math.floor((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : value.toString();
    }

    static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    static int integer(String value, int otherwise) {
        try {
            return empty(value) ? otherwise : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static double number(Object value, double otherwise) {
        try {
            return value == null || str(value).isEmpty() ? otherwise : Double.parseDouble(str(value));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
