/*
 * Part of the stand-in backend (see StandInBackend): the second-hand customer, viewing, owner
 * delegation and contract endpoints. Tables of the store:
 * "customers" (the add-customer form's fields, plus ucid, brokerName, delegateTime,
 * servicingTime, remarkInfo, isAttention (true: following stopped), invalid, uid (the customer's
 * account to chat with); a new-house customer converted or recommended to an agent becomes one), "customerRemarks", "customerTags",
 * "delegateSources" (records of the delegate-source tree: id, name, parentId), "potentials" (the
 * add-potential form's fields, plus ucid, createTime, invalid), "potentialRemarks", "calls"
 * (the phone system's call records: phone, customerType, startTime, connectStatus, ...),
 * "interestResblocks", "interestHouses", "shows" (recorded viewings), "showLabels",
 * "bookshows" (arranged viewings), "ownerDelegations" (a settled one keeps handleTime and desc,
 * how it was settled, and is answered with mUrl, its house's page), "contracts", "contractAccessories",
 * "paidups" and "paidupFiles". Estates and houses are read from "resblocks" and "houses".
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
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
        backend.on("/secondhand/customer/query/lj.json", CustomerEndpoints::chatCustomers);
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
            customer(request.required("customerId"), store).put("isAttention", false);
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
        backend.on("/secondhand/customer/interest/house/explore.json", CustomerEndpoints::exploredHouses);
        backend.on("/secondhand/customer/interest/house/add.json", CustomerEndpoints::addInterestHouses);
        backend.on("/secondhand/customer/interest/house/delete.json", CustomerEndpoints::deleteInterestHouse);
        backend.on("/secondhand/customer/common/accompany.json", CustomerEndpoints::colleagues);
        backend.on("/secondhand/customer/common/sysbroker.json", CustomerEndpoints::colleagues);
        backend.on("/secondhand/customer/detail/recommend.json", CustomerEndpoints::recommend);
        backend.on("/secondhand/customer/check/recommend.json", (request, store) -> map("ret", true));
        backend.on("/secondhand/customer/convert.json", CustomerEndpoints::convertNewHouseCustomer);
        backend.on("/secondhand/customer/show/addcheck.json", CustomerEndpoints::showAddCheck);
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

        backend.on("/secondhand/bookshow/schedule/create.json", (request, store) ->
                saveSchedule(request, store, json(request.required("formData")), false));
        backend.on("/secondhand/bookshow/schedule/update.json", (request, store) ->
                saveSchedule(request, store, json(request.required("formData")), false));
        backend.on("/secondhand/bookshow/brokerdraft.json", (request, store) ->
                saveSchedule(request, store, json(request.required("bookShowBrokerScheduleFormInfo")), true));
        backend.on("/secondhand/bookshow/ucdraft/draft.json", (request, store) ->
                saveSchedule(request, store, json(request.required("bookShowScheduleFormInfo")), true));
        backend.on("/secondhand/bookshow/preview.json", CustomerEndpoints::preview);
        backend.on("/secondhand/bookshow/list/owner.json", CustomerEndpoints::bookShows);
        backend.on("/secondhand/bookshow/list/pool.json", CustomerEndpoints::bookShowPool);
        backend.on("/secondhand/bookshow/detail.json", (request, store) -> bookShow(request.required("bookShowId"), store));
        backend.on("/secondhand/bookshow/queryshowing.json", CustomerEndpoints::nextBookShow);
        backend.on("/secondhand/bookshow/query2remind.json", CustomerEndpoints::nextBookShow);
        backend.on("/secondhand/bookshow/grab.json", (request, store) -> bookShowAction(request, store, "winTime"));
        backend.on("/secondhand/bookshow/accept.json", (request, store) -> bookShowAction(request, store, "acceptTime"));
        backend.on("/secondhand/bookshow/lookHouse.json", (request, store) -> bookShowAction(request, store, "checkTime"));
        backend.on("/secondhand/bookshow/cancel.json", (request, store) -> bookShowAction(request, store, "cancelTime"));
        backend.on("/secondhand/bookshow/schedule/delete.json", (request, store) -> {
            store.table("bookshows").remove(bookShow(request.required("dkId"), store));
            return map("result", true);
        });
        backend.on("/secondhand/bookshow/brokerdraft/delete.json", (request, store) -> {
            Map<String, Object> bookShow = bookShow(request.required("dkId"), store);
            bookShow.put("hasDraft", 0);
            bookShow.remove("draft");
            return map("result", true);
        });
        backend.on("/secondhand/bookshow/house/delete.json", CustomerEndpoints::deleteBookShowHouses);
        backend.on("/secondhand/bookshow/house/label.json", CustomerEndpoints::showLabels);
        backend.on("/secondhand/bookshow/mobile.json", (request, store) ->
                map("mobile", bookShow(request.required("bookShowId"), store).get("mobile")));

        backend.on("/secondhand/owner/delegation.json", CustomerEndpoints::delegations);
        backend.on("/secondhand/owner/delegation/handle.json", CustomerEndpoints::handleDelegation);
        backend.on("/secondhand/owner/delegation/del.json", (request, store) -> {
            store.table("ownerDelegations").remove(delegation(request.required("delegationId"), store));
            return null;
        });

        backend.on("/contract/list.json", CustomerEndpoints::contracts);
        backend.on("/contract/detail.json", (request, store) -> contract(request.required("contractId"), store));
        backend.on("/contract/enums.json", CustomerEndpoints::contractEnums);
        backend.on("/contract/file.json", (request, store) -> upload(request, store, "contractFiles", null));
        backend.on("/contract/files.json", CustomerEndpoints::contractFiles);
        backend.on("/contract/accessory/upload.json", CustomerEndpoints::uploadAccessory);
        backend.on("/contract/accessory/delete.json", CustomerEndpoints::deleteAccessory);
        backend.on("/contract/accessory/all.json", (request, store) ->
                contract(request.required("contractId"), store).get("accessories"));
        backend.on("/contract/paidup.json", (request, store) ->
                page(select(store, "paidups", "contractId", contract(request.required("contractId"), store).get("id")), request));
        backend.on("/contract/paidup-file/upload.json", (request, store) -> {
            Map<String, String> parts = multipart(request);
            existing(store, "paidups", "id", parts.get("paidUpId"), "收款记录");
            return upload(request, store, "paidupFiles", parts.get("paidUpId"));
        });
        backend.on("/contract/paidup-file/all.json", (request, store) ->
                map("voList", select(store, "paidupFiles", "businessId", request.required("paidUpId"))));
        backend.on("/contract/paidup-file/delete.json", (request, store) -> {
            store.table("paidupFiles").remove(store.find("paidupFiles", "fileId", request.required("fileId")));
            return null;
        });
        backend.on("/secondhand/broadcast/detail.json", CustomerEndpoints::saleReport);
        backend.on("/secondhand/broadcast/update.json", CustomerEndpoints::updateSaleReport);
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
        customer.put("isAttention", false);
        store.add("customers", customer);
        return map("list", Collections.singletonList(keyVal(customer.get("delegateType"), customer.get("id"))));
    }

    private static Object toUpdate(Request request, Store store) throws BackendException {
        Map<String, Object> customer = customer(request.required("customerId"), store);
        Map<String, Object> data = new LinkedHashMap<>(customer);
        boolean rent = "2".equals(request.param("buyOrRent"));
        List<Object> demands = new ArrayList<>();
        for (Object demand : list(customer.get(rent ? "customerRentDemands" : "customerBuyDemands"))) {
            demands.add(withAreas((Map<String, Object>) demand, store));
        }
        data.put("customerDemands", demands);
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

    /** The agent's customers of one demand type that have an account to chat with (uid). */
    private static Object chatCustomers(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        int buyOrRent = integer(request.param("buyOrRent"), 1);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> customer : newestFirst(store.table("customers"))) {
            if (customer.get("invalid") == null && customer.get("uid") != null && demandFor(customer, buyOrRent) != null
                    && agent.get("id").equals(customer.get("ucid"))) {
                found.add(customerInfo(customer, buyOrRent, store));
            }
        }
        return page(found, request);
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
        Map<String, Object> answer = map("success", true);
        answer.put("data", info);
        return answer;
    }

    /** GET lists the customer's follow-up remarks, newest first; POST adds one. */
    private static Object customerRemark(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        Map<String, Object> customer = customer(request.required("customerId"), store);
        if (request.method.equals("POST")) {
            Map<String, Object> remark = new LinkedHashMap<>();
            remark.put("customerId", customer.get("id"));
            remark.put("remark", remark(request));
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
        customer.put("isAttention", true);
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
        Map<String, Object> resblock = existing(store, "resblocks", "id", resblockId, "楼盘");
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
                item.put("actionTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date((long) number(interest.get("time"), 0))));
                items.add(item);
            }
        }
        Map<String, Object> data = page(items, request);
        data.put("hasInterestResblock", !select(store, "interestResblocks", "customerId", customerId).isEmpty());
        return data;
    }

    /** Houses in the estates the customer follows that are not yet among the interest houses. */
    private static Object exploredHouses(Request request, Store store) throws BackendException {
        String customerId = request.required("customerId");
        List<Map<String, Object>> estates = select(store, "interestResblocks", "customerId", customerId);
        List<Map<String, Object>> interests = select(store, "interestHouses", "customerId", customerId);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> house : newestFirst(store.table("houses"))) {
            if (estates.stream().anyMatch(estate -> str(estate.get("resblockId")).equals(str(house.get("resblockId"))))
                    && interests.stream().noneMatch(interest -> str(interest.get("houseId")).equals(str(house.get("id"))))) {
                items.add(house);
            }
        }
        Map<String, Object> data = page(items, request);
        data.put("hasInterestResblock", !estates.isEmpty());
        return data;
    }

    private static Object addInterestHouses(Request request, Store store) throws BackendException {
        String customerId = customer(request.required("customerId"), store).get("id").toString();
        for (String houseId : request.required("ids").split(",")) {
            existing(store, "houses", "id", houseId, "房源");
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
        Map<String, Object> target = existing(store, "accounts", "id", request.required("targetUcId"), "经纪人");
        Map<String, Object> customer = json(request.required("formData"));
        customer.put("ucid", target.get("id"));
        customer.put("brokerName", target.get("name"));
        customer.put("recommendReason", request.param("reason"));
        customer.put("delegateTime", System.currentTimeMillis());
        customer.put("servicingTime", System.currentTimeMillis());
        customer.put("isAttention", false);
        store.add("customers", customer);
        return map("list", Collections.singletonList(keyVal(customer.get("delegateType"), customer.get("id"))));
    }

    /**
     * Turns the agent's new-house customer (type 2) into a second-hand one of the agent's; the new-house
     * customer stays only where the agent retains it.
     */
    private static Object convertNewHouseCustomer(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        if (!"2".equals(request.required("type"))) {
            throw new BackendException(20001, "不支持的转化");
        }
        Map<String, Object> newHouse = existing(store, "newhouseCustomers", "customerId", request.required("customerId"), "客户");
        Map<String, Object> customer = fromNewHouse(newHouse, agent, store);
        if (!Boolean.parseBoolean(request.param("isRetain"))) {
            store.table("newhouseCustomers").remove(newHouse);
        }
        Map<String, Object> result = map("convertResult", true);
        result.put("newCustomerId", customer.get("id"));
        result.put("description", "已转为二手房客户");
        return result;
    }

    /**
     * A buyer among the agent's second-hand customers made from a new-house customer (NewHouseEndpoints'
     * record): its name, sex, phones and the entry form's demands, whose fields the two share.
     */
    static Map<String, Object> fromNewHouse(Map<String, Object> newHouse, Map<String, Object> agent, Store store) {
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("name", newHouse.get("name"));
        customer.put("sex", newHouse.get("sex"));
        List<Object> phones = new ArrayList<>();
        for (Object phone : list(newHouse.get("phoneList"))) {
            phones.add(map("phone", ((Map<?, ?>) phone).get("phone")));
        }
        customer.put("phoneList", phones);
        customer.put("delegateType", "1");
        Object form = newHouse.get("form");
        customer.put("customerBuyDemands", form instanceof Map ? list(((Map<?, ?>) form).get("customerDemandList")) : new ArrayList<>());
        customer.put("ucid", agent.get("id"));
        customer.put("brokerName", agent.get("name"));
        customer.put("delegateTime", System.currentTimeMillis());
        customer.put("servicingTime", System.currentTimeMillis());
        customer.put("isAttention", false);
        return store.add("customers", customer);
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
        info.put("uid", customer.get("uid"));
        info.put("unscrambleVo", customer.get("unscrambleVo"));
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
            Map<String, Object> areas = withAreas(demand, store);
            if (areas.get("districtInfo") != null) {
                List<String> names = new ArrayList<>();
                for (Object area : list(areas.get("businessAreaInfo"))) {
                    names.add(str(((Map<?, ?>) area).get("val")));
                }
                text.put("bizcircleInfo", str(((Map<?, ?>) areas.get("districtInfo")).get("val")) + "-" + String.join(",", names));
            }
            demands.add(text);
        }
        info.put("demandInfoList", demands);
        return info;
    }

    private static Map<String, Object> customer(String id, Store store) throws BackendException {
        return existing(store, "customers", "id", id, "客户");
    }

    /**
     * The demand with its district and areas as {key, val} (districtInfo, businessAreaInfo),
     * named from "districts" where the form sent only their ids (districtId, businessArea).
     */
    private static Map<String, Object> withAreas(Map<String, Object> demand, Store store) {
        Map<String, Object> form = new LinkedHashMap<>(demand);
        for (Map<String, Object> district : store.table("districts")) {
            if (form.get("districtInfo") == null && str(district.get("id")).equals(str(demand.get("districtId")))) {
                form.put("districtInfo", keyVal(district.get("id"), district.get("name")));
                List<Object> areas = new ArrayList<>();
                for (Object area : list(district.get("bizCircleInfoVos"))) {
                    for (Object id : list(demand.get("businessArea"))) {
                        if (str(id).equals(str(((Map<?, ?>) area).get("id")))) {
                            areas.add(keyVal(((Map<?, ?>) area).get("id"), ((Map<?, ?>) area).get("name")));
                        }
                    }
                }
                form.put("businessAreaInfo", areas);
            }
        }
        return form;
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

    /** The customer's other contact, or null when the customer has none. */
    private static Map<String, Object> linkman(Map<String, Object> customer) {
        if (customer.get("linkmanName") == null) {
            return null;
        }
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
        for (String level : new String[]{"First", "Second"}) {
            Map<String, Object> source = store.find("delegateSources", "id", str(potential.get("delSource" + level)));
            if (detail.get("delSource" + level + "Value") == null && source != null) {
                detail.put("delSource" + level + "Value", source.get("name"));
            }
        }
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
        remark.put("remark", remark(request));
        remark.put("createTime", System.currentTimeMillis());
        store.add("potentialRemarks", remark);
        return null;
    }

    /** The remark written; an empty one is refused as the app itself words it. */
    private static String remark(Request request) throws BackendException {
        if (empty(request.param("remark"))) {
            throw new BackendException(20001, "备注不能为空");
        }
        return request.param("remark");
    }

    private static Map<String, Object> potential(String id, Store store) throws BackendException {
        return existing(store, "potentials", "id", id, "潜在客户");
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
        Map<String, Object> call = existing(store, "calls", "id", request.required("id"), "通话记录");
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

    // ---- arranged viewings (bookshows) ----

    /**
     * Creates or updates (dkId) an arranged viewing from its form (BookShowCreateForm): the
     * customer, time, meeting place and houses; a draft keeps the form aside instead.
     */
    private static Object saveSchedule(Request request, Store store, Map<String, Object> form, boolean draft)
            throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        String dkId = str(form.get("dkId"));
        Map<String, Object> bookShow = dkId.isEmpty() || dkId.equals("0") ? null : bookShow(dkId, store);
        if (bookShow == null) {
            bookShow = new LinkedHashMap<>();
            bookShow.put("brokerId", Long.parseLong(str(agent.get("id"))));
            bookShow.put("brokerName", agent.get("name"));
            bookShow.put("brokerMobile", agent.get("mobile"));
            bookShow.put("createTime", System.currentTimeMillis());
            bookShow.put("status", 1);
            store.add("bookshows", bookShow);
            bookShow.put("id", Long.parseLong(str(bookShow.get("id"))));
        }
        if (draft) {
            bookShow.put("hasDraft", 1);
            bookShow.put("draft", form);
        } else {
            if (number(form.get("scheduleStartTime"), 0) <= 0 || list(form.get("houseInfo")).isEmpty()) {
                throw new BackendException(20001, "请选择带看时间和房源");
            }
            for (String field : new String[]{"ucid", "callName", "mobile", "scheduleStartTime", "scheduleEndTime",
                    "meetAddrStr", "meetAddrApiStr", "src"}) {
                if (form.get(field) != null) {
                    bookShow.put(field, form.get(field) instanceof Double ? ((Double) form.get(field)).longValue() : form.get(field));
                }
            }
            bookShow.put("customerId", str(form.get("ucid")));
            List<Object> houses = new ArrayList<>();
            for (Object item : list(form.get("houseInfo"))) {
                Map<?, ?> houseForm = (Map<?, ?>) item;
                Map<String, Object> house = store.find("houses", "id", str(houseForm.get("houseCode")));
                Map<String, Object> houseInfo = map("info", house == null ? map("id", str(houseForm.get("houseCode"))) : house);
                houseInfo.put("comment", houseForm.get("comment"));
                houses.add(houseInfo);
            }
            bookShow.put("houseData", houses);
            bookShow.put("brokerScheduleStatus", 1);
            bookShow.put("brokerActionStatus", 20);
            bookShow.put("updateTime", System.currentTimeMillis());
        }
        Map<String, Object> answer = map("result", true);
        answer.put("data", bookShow);
        return answer;
    }

    /** Keeps the form as a draft and answers the page that shows it to the customer. */
    private static Object preview(Request request, Store store) throws BackendException {
        Map<String, Object> saved = (Map<String, Object>) saveSchedule(request, store, json(request.required("formData")), true);
        Object id = ((Map<?, ?>) saved.get("data")).get("id");
        Map<String, Object> data = map("id", str(id));
        data.put("url", request.address("/secondhand/bookshow/detail.json?bookShowId=" + str(id)));
        return data;
    }

    /** The agent's arranged viewings, filtered by the broker's action and schedule states (0: all). */
    private static Object bookShows(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        int action = integer(request.param("actionStatus"), 0);
        int schedule = integer(request.param("scheduleStatus"), 0);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> bookShow : newestFirst(store.table("bookshows"))) {
            if (str(agent.get("id")).equals(str(bookShow.get("brokerId")))
                    && (action == 0 || action == integer(str(bookShow.get("brokerActionStatus")), 0))
                    && (schedule == 0 || schedule == integer(str(bookShow.get("brokerScheduleStatus")), 0))) {
                found.add(bookShow);
            }
        }
        return page(found, request);
    }

    /**
     * Recording a viewing of a customer (ucId) whom the agent has an appointment with is refused:
     * the answer names the appointment list's tab (waiting 10, arranged 20, finished 40) that
     * holds it.
     */
    private static Object showAddCheck(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        Map<Integer, String> tabs = new HashMap<>();
        tabs.put(10, "WAIT_TAB");
        tabs.put(20, "ARRANGED_TAB");
        tabs.put(40, "FINISH_TAB");
        for (Map<String, Object> bookShow : newestFirst(store.table("bookshows"))) {
            String tab = tabs.get(integer(str(bookShow.get("brokerActionStatus")), 0));
            if (tab != null && str(agent.get("id")).equals(str(bookShow.get("brokerId")))
                    && !empty(request.param("ucId")) && request.param("ucId").equals(str(bookShow.get("ucid")))) {
                Map<String, Object> answer = map("permission", false);
                answer.put("tabLocation", tab);
                return answer;
            }
        }
        return map("permission", true);
    }

    /** Viewings that customers booked and no agent has taken yet. */
    private static Object bookShowPool(Request request, Store store) throws BackendException {
        StartEndpoints.account(request, store);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> bookShow : newestFirst(store.table("bookshows"))) {
            if (bookShow.get("brokerId") == null) {
                found.add(bookShow);
            }
        }
        return page(found, request);
    }

    /** The agent's next viewing still to come, or null. */
    private static Object nextBookShow(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        Map<String, Object> next = null;
        for (Map<String, Object> bookShow : store.table("bookshows")) {
            double start = number(bookShow.get("scheduleStartTime"), 0);
            if (str(agent.get("id")).equals(str(bookShow.get("brokerId"))) && bookShow.get("cancelTime") == null
                    && start > System.currentTimeMillis()
                    && (next == null || start < number(next.get("scheduleStartTime"), 0))) {
                next = bookShow;
            }
        }
        return next;
    }

    /** Grab, accept, looked-at or cancel: the agent takes the viewing and the time is noted. */
    private static Object bookShowAction(Request request, Store store, String timeField) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        Map<String, Object> bookShow = bookShow(request.required("bookShowId"), store);
        if (timeField.equals("winTime")) {
            if (bookShow.get("brokerId") != null) {
                Map<String, Object> answer = map("result", false);
                answer.put("message", "已被其他经纪人抢走");
                return answer;
            }
            bookShow.put("brokerId", Long.parseLong(str(agent.get("id"))));
            bookShow.put("brokerName", agent.get("name"));
        }
        bookShow.put(timeField, System.currentTimeMillis());
        if (request.param("status") != null) {
            bookShow.put("brokerActionStatus", integer(request.param("status"), 0));
        }
        Map<String, Object> answer = map("result", true);
        answer.put("data", bookShow);
        return answer;
    }

    private static Object deleteBookShowHouses(Request request, Store store) throws BackendException {
        Map<String, Object> bookShow = bookShow(request.required("dkId"), store);
        List<String> ids = splitList(request.required("houseIds"));
        list(bookShow.get("houseData")).removeIf(house -> ids.contains(str(((Map<?, ?>) ((Map<?, ?>) house).get("info")).get("id"))));
        return bookShow;
    }

    private static Map<String, Object> bookShow(String id, Store store) throws BackendException {
        for (Map<String, Object> bookShow : store.table("bookshows")) {
            if (str(bookShow.get("id")).equals(id)) {
                return bookShow;
            }
        }
        throw new BackendException(20002, "约看不存在");
    }

    // ---- owner delegations ----

    /** The agent's owner delegations of one kind: new_delegation, to_verify or handled. */
    private static Object delegations(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> delegation : newestFirst(select(store, "ownerDelegations", "type", request.required("type")))) {
            if (delegation.get("ucid") == null || agent.get("id").equals(delegation.get("ucid"))) {
                delegation.put("current_time", System.currentTimeMillis());
                if (delegation.get("houseCode") != null) {
                    // the page of the house entered under its code, which 查看详情 opens
                    delegation.put("mUrl", request.address("/secondhand/house/detail.json?houseId=" + delegation.get("houseCode")));
                }
                found.add(delegation);
            }
        }
        return page(found, request);
    }

    /** claim moves a new delegation to checking; recorded, duplicate and reject settle it. */
    private static Object handleDelegation(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        Map<String, Object> delegation = delegation(request.required("delegationId"), store);
        String action = request.required("action");
        delegation.put("handleTime", System.currentTimeMillis());
        delegation.put("ucid", agent.get("id"));
        delegation.put("reason", request.param("reason"));
        if (!empty(request.param("houseCode"))) {
            delegation.put("houseCode", request.param("houseCode"));
        }
        if (action.equals("claim")) {
            delegation.put("type", "to_verify");
            delegation.put("claimTime", System.currentTimeMillis());
        } else if (action.equals("recorded") || action.equals("duplicate") || action.equals("reject")) {
            delegation.put("type", "handled");
            delegation.put("status", action.equals("recorded") ? "valid" : action);
            // how it was settled, after its time in the handled row, in the app's words (the
            // house code typed in the dialog of its title, or the reason it was left pending for)
            delegation.put("desc", " " + (action.equals("reject") ? "暂缓处理：" + request.param("reason")
                    : (action.equals("recorded") ? "房源已录入：" : "房源重复：") + delegation.get("houseCode")));
        } else {
            throw new BackendException(20001, "unknown action: " + action);
        }
        return null;
    }

    private static Map<String, Object> delegation(String id, Store store) throws BackendException {
        return existing(store, "ownerDelegations", "delegationId", id, "委托");
    }

    // ---- contracts ----

    /** The agent's contracts of one trade (buyOrRent: delType), by key word, status and type. */
    private static Object contracts(Request request, Store store) throws BackendException {
        Map<String, Object> agent = StartEndpoints.account(request, store);
        Map<String, Object> form = json(request.required("formData"));
        String key = str(form.get("key"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> contract : newestFirst(store.table("contracts"))) {
            if ((contract.get("ucid") == null || agent.get("id").equals(contract.get("ucid")))
                    && str(contract.get("delType")).equals(str(integer(request.param("buyOrRent"), 1)))
                    && (key.isEmpty() || (str(contract.get("contractNo")) + contract.get("customerName")
                    + contract.get("ownerName") + contract.get("houseAddress")).contains(key))
                    && (form.get("contractStatus") == null || str(form.get("contractStatus")).equals(str(contract.get("statusKey"))))
                    && (form.get("bizType") == null || str(form.get("bizType")).equals(str(contract.get("bizType"))))) {
                found.add(contract);
            }
        }
        Request paging = request;
        paging.params.put("offset", str(form.get("offset")));
        paging.params.put("limit", str(form.get("limit")));
        return page(found, paging);
    }

    /** The filters' choices: the statuses and trade types the contracts have. */
    private static Object contractEnums(Request request, Store store) throws BackendException {
        StartEndpoints.account(request, store);
        List<Object> statuses = new ArrayList<>();
        List<Object> types = new ArrayList<>();
        for (Map<String, Object> contract : store.table("contracts")) {
            Map<String, Object> status = keyVal(contract.get("statusKey"), contract.get("statusValue"));
            Map<String, Object> type = keyVal(contract.get("bizType"), contract.get("tradeTypeValue"));
            if (!statuses.contains(status)) {
                statuses.add(status);
            }
            if (contract.get("bizType") != null && !types.contains(type)) {
                types.add(type);
            }
        }
        Map<String, Object> data = map("contractStatus", statuses);
        data.put("bizType", types);
        data.put("createTime", new ArrayList<>());
        return data;
    }

    /** GET: the contract's page photos; POST: the uploaded files (fileIds) become its pages. */
    private static Object contractFiles(Request request, Store store) throws BackendException {
        Map<String, Object> contract = contract(request.required("contractId"), store);
        if (request.method.equals("POST")) {
            for (String fileId : splitList(request.required("fileIds"))) {
                Map<String, Object> file = existing(store, "contractFiles", "fileId", fileId, "文件");
                file.put("contractId", contract.get("id"));
            }
            contract.put("contractPageCount", select(store, "contractFiles", "contractId", contract.get("id")).size());
            return null;
        }
        return page(select(store, "contractFiles", "contractId", contract.get("id")), request);
    }

    /** Adds an accessory file to its subject's and type's items in the contract's accessories. */
    private static Object uploadAccessory(Request request, Store store) throws BackendException {
        Map<String, Object> form = json(multipart(request).get("formData"));
        Map<String, Object> contract = contract(str(form.get("contractId")), store);
        Map<String, Object> item = (Map<String, Object>) upload(request, store, "contractAccessories", str(contract.get("id")));
        item.put("displayName", item.get("fileName"));
        item.put("statusKey", 1);
        for (Map<String, Object> type : accessoryTypes(contract)) {
            if (str(form.get("subjectId")).equals(str(type.get("subjectId")))
                    && str(form.get("accessoryType")).equals(str(type.get("accessoryType")))) {
                type.computeIfAbsent("items", key -> new ArrayList<>());
                list(type.get("items")).add(item);
                return item;
            }
        }
        throw new BackendException(20002, "附件类型不存在");
    }

    private static Object deleteAccessory(Request request, Store store) throws BackendException {
        Map<String, Object> contract = contract(request.required("contractId"), store);
        String accessoryId = request.required("accessoryId");
        boolean removed = false;
        for (Map<String, Object> type : accessoryTypes(contract)) {
            removed |= list(type.get("items")).removeIf(item -> accessoryId.equals(((Map<?, ?>) item).get("fileId")));
        }
        return map("ret", removed);
    }

    /** Every accessory type of every subject, each with the subject's id. */
    private static List<Map<String, Object>> accessoryTypes(Map<String, Object> contract) {
        List<Map<String, Object>> types = new ArrayList<>();
        Object accessories = contract.get("accessories");
        if (accessories instanceof Map) {
            for (Object subjects : ((Map<?, ?>) accessories).values()) {
                for (Object subject : list(subjects)) {
                    for (Object type : list(((Map<?, ?>) subject).get("typeList"))) {
                        ((Map<String, Object>) type).put("subjectId", ((Map<?, ?>) subject).get("subjectId"));
                        types.add((Map<String, Object>) type);
                    }
                }
            }
        }
        return types;
    }

    /** Keeps an uploaded file (Uploads), its name, size and served address (filePath). */
    private static Object upload(Request request, Store store, String table, String businessId) throws BackendException {
        Map<String, Object> kept = Uploads.keep(request, store);
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("fileName", kept.get("name"));
        file.put("size", String.valueOf(kept.get("size")));
        file.put("businessId", businessId);
        file.put("uploadTime", String.valueOf(System.currentTimeMillis()));
        store.add(table, file);
        file.put("fileId", file.get("id"));
        file.put("filePath", kept.get("url"));
        return file;
    }

    /** The named text parts of a multipart body. */
    private static Map<String, String> multipart(Request request) throws BackendException {
        if (request.parts().isEmpty()) {
            throw new BackendException(20001, "not a multipart request");
        }
        Map<String, String> parts = new LinkedHashMap<>();
        for (Request.Part part : request.parts()) {
            if (part.fileName == null && part.name != null) {
                parts.put(part.name, part.text());
            }
        }
        return parts;
    }

    private static Map<String, Object> contract(String id, Store store) throws BackendException {
        return existing(store, "contracts", "id", id, "合同");
    }

    /** The deal report of a contract; a contract's first report starts from the contract. */
    private static Object saleReport(Request request, Store store) throws BackendException {
        Map<String, Object> contract = contract(request.required("contractId"), store);
        Map<String, Object> report = store.find("saleReports", "contractId", contract.get("id"));
        if (report == null) {
            report = map("contractId", contract.get("id"));
            report.put("houseAddr", contract.get("houseAddress"));
            report.put("contractType", contract.get("delType"));
            store.add("saleReports", report);
        }
        return report;
    }

    private static Object updateSaleReport(Request request, Store store) throws BackendException {
        Map<String, Object> report = existing(store, "saleReports", "id", request.required("id"), "喜报");
        report.putAll(request.params);
        return null;
    }

    // ---- helpers ----

    /** The record of the table whose field holds the value, or the error "<what> does not exist". */
    private static Map<String, Object> existing(Store store, String table, String field, Object value, String what)
            throws BackendException {
        Map<String, Object> record = store.find(table, field, value);
        if (record == null) {
            throw new BackendException(20002, what + "不存在");
        }
        return record;
    }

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
