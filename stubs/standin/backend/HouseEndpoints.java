/*
 * Part of the stand-in backend (see StandInBackend): the endpoints of second-hand house
 * sources, the agent's work tools and "Me". Each answers from the store:
 * - "houses": house sources (the fields of HouseDetailInfoVo; delType 1 sale, 2 rent), added by
 *   secondhand/house/add.json from the entry form; "resblocks", "buildings" (resblockId, units)
 *   and "floors" (unitId, houses) are the estate dictionary the entry form picks from;
 *   "house_follows", "house_shows", "house_papers", "delegation_history", "weekly_reports",
 *   "owner_sayings", "districts", "filter_options", "faqs_menus" and "faqs_questions" (tab,
 *   filtrate1, filtrate2: its entries of the tab's filter menu) belong to a house (houseId) or to
 *   the city;
 * - "contents" (with categoryId), "content_categories" (parentId), "content_banners",
 *   "content_collections" and "content_shares" (ucid, contentId, time): the content library;
 * - "loan_rates" (kind "commercial" or "fund", desc, rate: years to yearly rate): the loan
 *   calculator's rate table;
 * - "agent_tasks" (ucid, taskType, status, ...) and "agent_task_users": red-star tasks; a "paopan"
 *   task's card goes to the leader of the agent's team in "battle_teams" (ucid, id, teamLeader 0);
 * - "static_configs" (configKey, configValue): the servers' settings, e.g. AGENT_TASK, the
 *   red-star list's banner (its picture's address, less the ".<width>x.png" the app adds);
 * - "rushi_orders" (ucid, orderNo, serviceDate, status): the photographer's orders;
 * - the agent's own settings, blocks and marks, on the account (StartEndpoints.account) and in
 *   "blocks" and "marks".
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HouseEndpoints {

    /** link: the house source already has a delegation of this type. */
    public static final int ERRNO_HOUSE_EXISTS = 501105;
    /** link: no such record. */
    public static final int ERRNO_NOT_FOUND = 20010;

    private static final Gson GSON = new Gson();

    public static void register(StandInBackend backend) {
        // house tab and detail
        backend.on("/secondhand/house/query.json", HouseEndpoints::queryHouses);
        backend.on("/secondhand/bookshow/house/query.json", HouseEndpoints::queryHouses);
        backend.on("/secondhand/house/detail.json", (request, store) -> house(request.required("houseId"), store));
        backend.on("/secondhand/house/card.json", (request, store) -> house(request.required("houseId"), store));
        backend.on("/secondhand/house/searchtip.json", HouseEndpoints::searchTip);
        backend.on("/secondhand/house/building/options.json",
                (request, store) -> store.find("filter_options", "buyOrRent", intParam(request, "buyOrRent")));
        backend.on("/secondhand/house/building/district.json", (request, store) -> page(store.table("districts"), request));
        backend.on("/secondhand/house/show.json", (request, store) -> page(ofHouse("house_shows", request, store), request));
        backend.on("/secondhand/report/query.json", HouseEndpoints::weeklyReport);
        backend.on("/secondhand/house/delegation.json", (request, store) -> house(request.required("houseId"), store).get("delegationInfo"));
        backend.on("/secondhand/house/delegation/history.json",
                (request, store) -> page(ofHouse("delegation_history", request, store), request));
        backend.on("/secondhand/house/detail/speak.json",
                (request, store) -> store.find("owner_sayings", "houseId", request.required("houseId")));
        backend.on("/secondhand/house/contact.json", HouseEndpoints::contact);
        backend.on("/secondhand/house/realphone.json", HouseEndpoints::realPhone);
        backend.on("/secondhand/house/address.json", HouseEndpoints::address);
        backend.on("/secondhand/house/attention.json", (request, store) -> {
            house(request.required("houseId"), store).put("attention", intParam(request, "status"));
            return null;
        });
        backend.on("/secondhand/house/key/richscan.json", (request, store) -> house(request.required("houseId"), store).get("keyInfo"));
        backend.on("/secondhand/house/key/borrow.json", (request, store) -> key(request, store, true));
        backend.on("/secondhand/house/key/return.json", (request, store) -> key(request, store, false));
        backend.on("/secondhand/house/claiming.json", HouseEndpoints::claim);
        // follow-up
        backend.on("/secondhand/house/follow.json", HouseEndpoints::follows);
        backend.on("/secondhand/house/follow/add.json", HouseEndpoints::addFollow);
        backend.on("/secondhand/house/follow/set.json", (request, store) -> follow(request, store).put("onTop", true));
        backend.on("/secondhand/house/follow/unset.json", (request, store) -> follow(request, store).put("onTop", false));
        backend.on("/secondhand/house/follow/voice/remark.json", (request, store) -> {
            Map<String, Object> follow = follow(request, store);
            follow.put("voiceRemark", request.param("remark"));
            follow.put("voiceRemarkDate", String.valueOf(System.currentTimeMillis()));
            return null;
        });
        backend.on("/secondhand/house/follow/voice/public.json",
                (request, store) -> follow(request, store).put("voicePublic", Boolean.parseBoolean(request.param("isPublic"))));
        // adding a house source
        backend.on("/secondhand/house/resblock/sug.json", (request, store) -> page(match(store.table("resblocks"),
                "name", request.param("keyWord")), request));
        backend.on("/secondhand/house/resblock/building.json",
                (request, store) -> page(where(store.table("buildings"), "resblockId", request.required("resblockId")), request));
        backend.on("/secondhand/house/resblock/floor.json",
                (request, store) -> page(where(store.table("floors"), "unitId", request.required("unitId")), request));
        backend.on("/secondhand/house/check/add.json", HouseEndpoints::checkAdd);
        backend.on("/secondhand/house/check/holder.json", HouseEndpoints::checkHolder);
        backend.on("/secondhand/house/holders.json", HouseEndpoints::holders);
        backend.on("/secondhand/house/add.json", HouseEndpoints::addHouse);
        // papers, Q&A
        backend.on("/secondhand/house/papers/list.json", (request, store) -> page(where(store.table("house_papers"),
                "houseId", request.required("id")), request));
        backend.on("/secondhand/house/papers/detail.json", HouseEndpoints::paper);
        backend.on("/secondhand/house/papers/upload.json", HouseEndpoints::uploadPaperFile);
        backend.on("/secondhand/house/papers/save.json", HouseEndpoints::savePaper);
        backend.on("/secondhand/house/papers/cancel.json", (request, store) -> {
            store.table("house_papers").remove(record(store, "house_papers", request.required("id")));
            return null;
        });
        backend.on("/faqs/menu.json", (request, store) -> store.find("faqs_menus", "tab", intParam(request, "tab")));
        backend.on("/faqs/question/list.json", (request, store) -> {
            List<Map<String, Object>> questions = where(store.table("faqs_questions"), "tab", intParam(request, "tab"));
            // the two filter levels of the tab's menu, each kept when the list is not filtered by it
            for (String filtrate : new String[]{"filtrate1", "filtrate2"}) {
                if (!empty(request.param(filtrate))) {
                    questions = where(questions, filtrate, request.param(filtrate));
                }
            }
            return page(questions, request);
        });
        // content library
        backend.on("/content/index.json", HouseEndpoints::contentIndex);
        backend.on("/content/category/list.json", (request, store) -> page(where(store.table("content_categories"),
                "parentId", intParam(request, "categoryId")), request));
        backend.on("/content/list.json", (request, store) -> page(inCategory(store.table("contents"), request), request));
        backend.on("/content/search.json", (request, store) -> page(match(inCategory(store.table("contents"), request),
                "title", request.param("keyWord")), request));
        backend.on("/content/sug.json", (request, store) -> page(match(inCategory(store.table("contents"), request),
                "title", request.param("keyWord")), request));
        backend.on("/content/collection/list.json", (request, store) -> page(mine("content_collections", "collectTime", request, store), request));
        backend.on("/content/collection/search.json", (request, store) -> page(match(mine("content_collections", "collectTime",
                request, store), "title", request.param("keyWord")), request));
        backend.on("/content/collection/sug.json", (request, store) -> page(match(mine("content_collections", "collectTime",
                request, store), "title", request.param("keyWord")), request));
        backend.on("/content/share/list.json", (request, store) -> page(mine("content_shares", "shareTime", request, store), request));
        backend.on("/content/share/search.json", (request, store) -> page(match(mine("content_shares", "shareTime",
                request, store), "title", request.param("keyWord")), request));
        backend.on("/content/share/sug.json", (request, store) -> page(match(mine("content_shares", "shareTime",
                request, store), "title", request.param("keyWord")), request));
        // loan calculator
        backend.on("/data/loan/rate.json", HouseEndpoints::loanRates);
        // red-star tasks
        backend.on("/common/static/config.json", (request, store) -> {
            me(request, store);
            return store.find("static_configs", "configKey", request.required("name"));
        });
        backend.on("/folio/agenttask/userinfo.json", (request, store) -> store.find("agent_task_users", "ucid", me(request, store)));
        backend.on("/agenttask/list.json", HouseEndpoints::tasks);
        backend.on("/agenttask/detail.json", (request, store) -> record(store, "agent_tasks", request.required("taskId")));
        backend.on("/agenttask/paopan/upload.json", HouseEndpoints::paopan);
        backend.on("/agenttask/share.json", (request, store) -> {
            StartEndpoints.account(request, store).put("anniversaryShared", true);
            return null;
        });
        // the photographer's orders and settings
        backend.on("/rushi/order/push/list.json", (request, store) -> page(where(mineOf("rushi_orders", request, store),
                "status", 0), request));
        backend.on("/rushi/order/list.json", HouseEndpoints::rushiOrders);
        backend.on("/rushi/order/complete.json", (request, store) -> {
            Map<String, Object> order = store.find("rushi_orders", "orderNo", request.required("orderNo"));
            if (order == null || !me(request, store).equals(order.get("ucid"))) {
                throw new BackendException(ERRNO_NOT_FOUND, "订单不存在");
            }
            order.put("status", 5);
            return null;
        });
        backend.on("/rushi/push/switch.json", (request, store) -> setting(request, store).put("status",
                Boolean.parseBoolean(request.required("status"))));
        backend.on("/rushi/push/type.json", (request, store) -> {
            Map<String, Object> setting = setting(request, store);
            setting.put("sound", Boolean.parseBoolean(request.required("voice"))); // the app's "sound"
            setting.put("shake", Boolean.parseBoolean(request.required("shake")));
            return null;
        });
        backend.on("/rushi/rest.json", HouseEndpoints::rest);
        // "Me"
        backend.on("/user/detail.json", HouseEndpoints::userDetail);
        backend.on("/user/addinfo.json", (request, store) -> {
            Map<String, Object> user = user(request.required("ucId"), store);
            user.put("addInfo", request.param("addInfo"));
            return success();
        });
        backend.on("/user/block.json", HouseEndpoints::block);
        backend.on("/user/block/list.json", (request, store) -> page(where(store.table("blocks"), "ucid", me(request, store)), request));
        backend.on("/user/avatar/modify.json", HouseEndpoints::avatar);
        backend.on("/user/inviteurl.json", (request, store) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ret", StartEndpoints.account(request, store).get("inviteUrl"));
            return data;
        });
        backend.on("/user/store/detail.json", HouseEndpoints::storeDetail);
        backend.on("/user/battle/team/detail.json", (request, store) -> page(where(store.table("battle_teams"),
                "ucid", request.required("ucId")), request));
        backend.on("/user/push/setting.json", HouseEndpoints::pushSetting);
        backend.on("/user/sameorgagent.json", HouseEndpoints::sameOrgAgents);
        backend.on("/im/workmate/tips.json", HouseEndpoints::workmateTips);
        backend.on("/user/mark/enum.json", (request, store) -> store.find("mark_enums", "city", StartEndpoints.account(request, store).get("cityCode")));
        backend.on("/user/mark/add.json", HouseEndpoints::addMark);
        backend.on("/user/mark/detail.json", HouseEndpoints::markDetail);
        backend.on("/user/mark/cancel.json", (request, store) -> {
            store.table("marks").remove(myMark(request, store));
            return null;
        });
        backend.on("/im/agent/vocation.json", HouseEndpoints::blockedAndMarked);
    }

    // ---- houses ----

    private static Object queryHouses(Request request, Store store) throws BackendException {
        me(request, store);
        List<Map<String, Object>> found = new ArrayList<>();
        int delType = intParam(request, "buyOrRent");
        String keyWord = request.param("keyWord");
        for (Map<String, Object> house : store.table("houses")) {
            if (delType != 0 && delType != number(house.get("delType"))) {
                continue;
            }
            if (!empty(keyWord) && !contains(house.get("resblockName"), keyWord) && !keyWord.equals(house.get("id"))) {
                continue;
            }
            if (!between(number(house.get("totalPrice")), intParam(request, "minPrice"), intParam(request, "maxPrice"))
                    || !between(number(house.get("roomNum")), intParam(request, "minRoom"), intParam(request, "maxRoom"))
                    || !between(number(house.get("area")), intParam(request, "minArea"), intParam(request, "maxArea"))) {
                continue;
            }
            boolean matches = true;
            for (String field : new String[]{"vertical", "face", "status", "ownership", "role"}) {
                String value = request.param(field);
                if (!empty(value) && !value.equals(String.valueOf(house.get(field)))) {
                    matches = false;
                }
            }
            if (matches) {
                found.add(house);
            }
        }
        String order = request.param("order");
        if (!empty(order)) {
            final String field = order.startsWith("price") ? "totalPrice" : order.startsWith("area") ? "area" : "createTime";
            final int sign = order.endsWith("_asc") ? 1 : -1;
            Collections.sort(found, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return sign * Double.compare(number(a.get(field)), number(b.get(field)));
                }
            });
        }
        return page(found, request);
    }

    private static Map<String, Object> house(String id, Store store) throws BackendException {
        Map<String, Object> house = record(store, "houses", id);
        house.put("followCount", where(store.table("house_follows"), "houseId", id).size());
        house.put("houseShowCount", where(store.table("house_shows"), "houseId", id).size());
        house.put("delegateHistoryCount", where(store.table("delegation_history"), "houseId", id).size());
        house.put("ownerSpeakInfo", store.find("owner_sayings", "houseId", id));
        return house;
    }

    private static Object searchTip(Request request, Store store) {
        List<Map<String, Object>> tips = new ArrayList<>();
        String keyWord = request.param("keyWord");
        for (Map<String, Object> resblock : match(store.table("resblocks"), "name", keyWord)) {
            int count = 0;
            for (Map<String, Object> house : store.table("houses")) {
                if (resblock.get("name").equals(house.get("resblockName"))
                        && (intParam(request, "buyOrRent") == 0 || intParam(request, "buyOrRent") == number(house.get("delType")))) {
                    count++;
                }
            }
            Map<String, Object> tip = new LinkedHashMap<>();
            tip.put("text", resblock.get("name"));
            tip.put("resblockName", resblock.get("name"));
            tip.put("districtName", resblock.get("districtName"));
            tip.put("bizcircleName", resblock.get("bizcircleName"));
            tip.put("houseCount", String.valueOf(count));
            tips.add(tip);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("voList", tips);
        return data;
    }

    private static Object weeklyReport(Request request, Store store) throws BackendException {
        String houseId = request.required("houseId");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("helpUrl", house(houseId, store).get("weeklyReportHelpUrl"));
        data.put("list", where(store.table("weekly_reports"), "houseId", houseId));
        return data;
    }

    private static Object contact(Request request, Store store) throws BackendException {
        Map<String, Object> house = house(request.required("houseId"), store);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("owner", contactItem(house.get("ownerName"), house.get("ownerMobilePhone1"), house.get("ownerMobilePhone2")));
        data.put("other", contactItem(house.get("linkerOtherName"), house.get("linkerOtherMobilePhone"), null));
        data.put("address", house.get("address"));
        data.put("holder", me(request, store).equals(house.get("holderId")));
        data.put("smsSupport", false);
        return data;
    }

    private static Map<String, Object> contactItem(Object name, Object phone1, Object phone2) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("name", name);
        List<Map<String, Object>> phones = new ArrayList<>();
        for (Object phone : new Object[]{phone1, phone2}) {
            if (phone != null && !empty(phone.toString())) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("phone", phone);
                entry.put("type", 1); // the house's numbers are mobiles (1 手机, as the detail's contact sorts them)
                phones.add(entry);
            }
        }
        item.put("phoneList", phones);
        return item;
    }

    private static Object realPhone(Request request, Store store) throws BackendException {
        Map<String, Object> house = house(request.required("houseId"), store);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ownerPhones", present(house.get("ownerMobilePhone1"), house.get("ownerMobilePhone2")));
        data.put("linkmanPhones", present(house.get("linkerOtherMobilePhone")));
        return data;
    }

    private static Object address(Request request, Store store) throws BackendException {
        Map<String, Object> house = house(request.required("houseId"), store);
        int total = (int) number(house.get("addressViews")) + 1;
        house.put("addressViews", total);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("resblockName", house.get("resblockName"));
        data.put("buildingName", house.get("buildingName"));
        data.put("unitName", house.get("unitName"));
        data.put("houseName", house.get("houseName"));
        data.put("totalCount", total);
        data.put("todayCount", total);
        return data;
    }

    private static Object key(Request request, Store store, boolean borrow) throws BackendException {
        Map<String, Object> house = house(request.required("houseId"), store);
        Map<String, Object> keyInfo = new LinkedHashMap<>();
        keyInfo.put("status", borrow ? 2 : 1);
        keyInfo.put("agent", borrow ? StartEndpoints.account(request, store) : null);
        house.put("keyInfo", keyInfo);
        return null;
    }

    private static Object claim(Request request, Store store) throws BackendException {
        Map<String, Object> house = house(request.required("houseId"), store);
        Map<String, Object> me = StartEndpoints.account(request, store);
        house.put("holderId", me.get("id"));
        house.put("holderName", me.get("name"));
        house.put("isHolder", true);
        house.put("needClaim", false);
        return null;
    }

    private static Object follows(Request request, Store store) throws BackendException {
        List<Map<String, Object>> list = new ArrayList<>(ofHouse("house_follows", request, store));
        Collections.reverse(list);
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Boolean.compare(Boolean.TRUE.equals(b.get("onTop")), Boolean.TRUE.equals(a.get("onTop")));
            }
        });
        return page(list, request);
    }

    private static Object addFollow(Request request, Store store) throws BackendException {
        String houseId = request.required("houseId");
        house(houseId, store);
        Map<String, Object> me = StartEndpoints.account(request, store);
        Map<String, Object> follow = new LinkedHashMap<>();
        follow.put("houseId", houseId);
        follow.put("followType", 0);
        follow.put("followContent", request.required("info"));
        follow.put("createDate", String.valueOf(System.currentTimeMillis()));
        follow.put("creatorUcId", me.get("id"));
        follow.put("creatorName", me.get("name"));
        follow.put("creatorMobile", me.get("mobile"));
        follow.put("canMakeTopUp", true);
        store.add("house_follows", follow);
        return null;
    }

    private static Map<String, Object> follow(Request request, Store store) throws BackendException {
        Map<String, Object> follow = record(store, "house_follows", request.required("followId"));
        if (!request.required("houseId").equals(follow.get("houseId"))) {
            throw new BackendException(ERRNO_NOT_FOUND, "跟进不存在");
        }
        return follow;
    }

    private static Object checkAdd(Request request, Store store) throws BackendException {
        me(request, store);
        String standardHouseId = request.required("houseId");
        int delType = intParam(request, "delType");
        List<Map<String, Object>> history = new ArrayList<>();
        List<Integer> denied = new ArrayList<>();
        for (Map<String, Object> house : where(store.table("houses"), "standardHouseId", standardHouseId)) {
            int type = (int) number(house.get("delType"));
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("key", type);
            entry.put("val", house.get("id"));
            history.add(entry);
            denied.add(type);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        boolean permit = delType == 3 ? denied.isEmpty() : !denied.contains(delType);
        data.put("permit", permit);
        data.put("code", permit ? 0 : ERRNO_HOUSE_EXISTS);
        data.put("reason", permit ? null : "该房源已有委托");
        data.put("deniedDelTypes", denied);
        data.put("delHistory", history);
        // The entry form's choices and the dictionary's plan of the house, which fills the form.
        data.put("houseApiEnumListVo", store.table("house_enums").isEmpty() ? null : store.table("house_enums").get(0));
        Map<String, Object> standard = standardHouse(standardHouseId, store);
        data.put("frameInfoVo", standard == null ? null : standard.get("frameInfoVo"));
        return data;
    }

    private static Object checkHolder(Request request, Store store) throws BackendException {
        me(request, store);
        Map<String, Object> data = new LinkedHashMap<>();
        boolean permit = store.find("accounts", "id", request.required("ucId")) != null;
        data.put("permit", permit);
        data.put("reason", permit ? null : "经纪人不存在");
        return data;
    }

    private static Object holders(Request request, Store store) throws BackendException {
        me(request, store);
        List<Map<String, Object>> holders = new ArrayList<>();
        String keyWord = request.param("keyWord");
        for (Map<String, Object> account : store.table("accounts")) {
            if (empty(keyWord) || contains(account.get("name"), keyWord) || contains(account.get("mobile"), keyWord)) {
                Map<String, Object> holder = new LinkedHashMap<>();
                holder.put("ucid", account.get("id"));
                holder.put("name", account.get("name"));
                holder.put("phone", account.get("mobile"));
                holder.put("orgName", account.get("orgName"));
                holders.add(holder);
            }
        }
        return page(holders, request);
    }

    /** The entry form (HouseDelAddForm) gives one house source per type: sale, rent or both (3). */
    private static Object addHouse(Request request, Store store) throws BackendException {
        Map<String, Object> me = StartEndpoints.account(request, store);
        Map<String, Object> form = GSON.fromJson(request.required("formData"), new TypeToken<Map<String, Object>>() {
        }.getType());
        String standardHouseId = (String) form.get("standardHouseId");
        Map<String, Object> standard = standardHouse(standardHouseId, store);
        if (standard == null) {
            throw new BackendException(ERRNO_NOT_FOUND, "房屋不存在");
        }
        int delType = (int) number(form.get("delType"));
        List<Map<String, Object>> results = new ArrayList<>();
        for (int type : delType == 3 ? new int[]{1, 2} : new int[]{delType}) {
            if (store.find("houses", "standardHouseId", standardHouseId) != null
                    && !where(where(store.table("houses"), "standardHouseId", standardHouseId), "delType", type).isEmpty()) {
                throw new BackendException(ERRNO_HOUSE_EXISTS, "该房源已有委托");
            }
            Map<String, Object> house = new LinkedHashMap<>(form);
            house.putAll(standard);
            house.remove("id");
            house.put("delType", type);
            house.put("totalPrice", number(form.get(type == 1 ? "sellPrice" : "rentPrice")));
            house.put("area", number(form.get("buildSize")));
            house.put("roomNum", number(form.get("bedroomAmount")));
            house.put("room", String.valueOf((int) number(form.get("bedroomAmount"))));
            house.put("roomCn", (int) number(form.get("bedroomAmount")) + "室" + (int) number(form.get("parlorAmount")) + "厅"
                    + (int) number(form.get("cookroomAmount")) + "厨" + (int) number(form.get("toiletAmount")) + "卫");
            house.put("createTime", System.currentTimeMillis());
            Object holderId = form.get(type == 1 ? "sellHolderUcid" : "rentHolderUcid");
            Object holderName = form.get(type == 1 ? "sellHolderName" : "rentHolderName");
            house.put("holderId", holderId == null ? me.get("id") : holderId);
            house.put("holderName", holderName == null ? me.get("name") : holderName);
            house.put("creatorName", me.get("name"));
            store.add("houses", house);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("houseDelId", house.get("id"));
            result.put("delType", type);
            result.put("creatorName", me.get("name"));
            result.put("holderName", house.get("holderName"));
            result.put("desc", house.get("resblockName"));
            results.add(result);
        }
        return page(results, request);
    }

    /** The dictionary's house (floors' houses) with its estate, building and unit names. */
    private static Map<String, Object> standardHouse(String id, Store store) {
        for (Map<String, Object> floor : store.table("floors")) {
            for (Map<String, Object> house : list(floor.get("houses"))) {
                if (id != null && id.equals(house.get("id"))) {
                    Map<String, Object> found = new LinkedHashMap<>();
                    found.put("standardHouseId", id);
                    found.put("houseName", house.get("name"));
                    found.put("floor", floor.get("signalFloor"));
                    found.put("frameInfoVo", house.get("frameInfoVo"));
                    for (Map<String, Object> building : store.table("buildings")) {
                        for (Map<String, Object> unit : list(building.get("units"))) {
                            if (unit.get("id").equals(floor.get("unitId"))) {
                                found.put("unitName", unit.get("name"));
                                found.put("buildingName", building.get("name"));
                                Map<String, Object> resblock = store.find("resblocks", "id", building.get("resblockId"));
                                found.put("resblockId", building.get("resblockId"));
                                found.put("resblockName", resblock == null ? null : resblock.get("name"));
                            }
                        }
                    }
                    return found;
                }
            }
        }
        return null;
    }

    private static Object paper(Request request, Store store) throws BackendException {
        me(request, store);
        String type = request.required("type");
        Map<String, Object> template = store.find("paper_templates", "type", type);
        if (template == null) {
            throw new BackendException(ERRNO_NOT_FOUND, "证件类型不存在");
        }
        Map<String, Object> detail = new LinkedHashMap<>(template);
        String id = request.param("id");
        if (!empty(id)) {
            Map<String, Object> saved = record(store, "house_papers", id);
            detail.put("version", saved.get("version"));
            detail.put("canCancel", true);
            Map<String, Object> values = GSON.fromJson((String) saved.get("formData"), new TypeToken<Map<String, Object>>() {
            }.getType());
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> item : list(template.get("list"))) {
                Map<String, Object> filled = new LinkedHashMap<>(item);
                if (values.containsKey(item.get("key"))) {
                    filled.put("value", values.get(item.get("key")));
                    filled.put("displayValue", values.get(item.get("key")));
                }
                items.add(filled);
            }
            detail.put("list", items);
        }
        return detail;
    }

    /** One photo of a paper (multipart "file" and "type"), kept (Uploads) by its id. */
    private static Object uploadPaperFile(Request request, Store store) throws BackendException {
        me(request, store);
        Map<String, Object> kept = Uploads.keep(request, store);
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("type", part(request.body(), "type"));
        file.put("size", kept.get("size"));
        store.add("paper_files", file);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", file.get("id"));
        data.put("url", kept.get("url"));
        data.put("thumbnail", data.get("url"));
        return data;
    }

    private static Object savePaper(Request request, Store store) throws BackendException {
        me(request, store);
        String houseCode = request.required("houseCode");
        house(houseCode, store);
        Map<String, Object> template = store.find("paper_templates", "type", request.required("type"));
        Map<String, Object> paper = empty(request.param("id")) ? null : record(store, "house_papers", request.param("id"));
        if (paper == null) {
            paper = new LinkedHashMap<>();
            paper.put("houseId", houseCode);
            paper.put("type", request.param("type"));
            paper.put("name", template == null ? null : template.get("name"));
            paper.put("canView", true);
            store.add("house_papers", paper);
        }
        paper.put("formData", request.required("formData"));
        paper.put("version", String.valueOf((int) number(paper.get("version")) + 1));
        return null;
    }

    // ---- content library ----

    private static Object contentIndex(Request request, Store store) throws BackendException {
        me(request, store);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("categoryList", where(store.table("content_categories"), "parentId", 0));
        data.put("hotList", store.table("contents"));
        data.put("banner", store.table("content_banners"));
        return data;
    }

    private static List<Map<String, Object>> inCategory(List<Map<String, Object>> contents, Request request) {
        int categoryId = intParam(request, "categoryId");
        return categoryId == 0 ? contents : where(contents, "categoryId", categoryId);
    }

    /** The agent's collected or shared contents, newest first, each with its time. */
    private static List<Map<String, Object>> mine(String table, String timeField, Request request, Store store)
            throws BackendException {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> entry : mineOf(table, request, store)) {
            Map<String, Object> content = store.find("contents", "id", entry.get("contentId"));
            if (content != null) {
                Map<String, Object> item = new LinkedHashMap<>(content);
                item.put(timeField, entry.get("time"));
                item.put("readCountAfterShare", entry.get("readCountAfterShare"));
                found.add(0, item);
            }
        }
        return found;
    }

    // ---- loan calculator ----

    private static Object loanRates(Request request, Store store) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("commercial", where(store.table("loan_rates"), "kind", "commercial"));
        data.put("fund", where(store.table("loan_rates"), "kind", "fund"));
        return data;
    }

    // ---- red-star tasks ----

    private static Object tasks(Request request, Store store) throws BackendException {
        List<Map<String, Object>> tasks = mineOf("agent_tasks", request, store);
        int status = intParam(request, "taskStatus");
        if (status > 0) {
            tasks = where(tasks, "status", status);
        }
        String types = request.param("taskType");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dailyTask", types == null || types.contains("2") ? page(where(tasks, "taskType", 2), request) : null);
        data.put("growthTask", types == null || types.contains("1") ? page(where(tasks, "taskType", 1), request) : null);
        return data;
    }

    /** A "paopan" photo task: the multipart form's taskId, subTaskId and photos. */
    private static Object paopan(Request request, Store store) throws BackendException {
        me(request, store);
        String body = request.body();
        Map<String, Object> task = record(store, "agent_tasks", part(body, "taskId"));
        List<String> photos = new ArrayList<>();
        for (Map<String, Object> photo : Uploads.keepAll(request, store)) {
            photos.add((String) photo.get("url"));
        }
        task.put("status", 2);
        task.put("paopanPhotos", photos.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", task.get("title"));
        data.put("desc", task.get("taskCompleteDesc"));
        data.put("imgs", photos);
        // the card goes to the leader of the agent's team (battle_teams, teamLeader 0), and opens
        // the task's detail
        String me = me(request, store);
        for (Map<String, Object> member : where(store.table("battle_teams"), "ucid", me)) {
            if (number(member.get("teamLeader")) == 0 && !me.equals(String.valueOf(member.get("id")))) {
                data.put("leaderUcId", String.valueOf(member.get("id")));
                data.put("leaderName", member.get("name"));
            }
        }
        data.put("confirmUrl", request.address("/agenttask/detail.json?taskId=" + task.get("id")));
        return data;
    }

    private static String part(String multipart, String name) {
        String marker = "name=\"" + name + "\"";
        int at = multipart.indexOf(marker);
        if (at < 0) {
            return null;
        }
        int start = multipart.indexOf("\r\n\r\n", at) + 4;
        return multipart.substring(start, multipart.indexOf("\r\n", start)).trim();
    }

    // ---- the photographer ----

    private static Object rushiOrders(Request request, Store store) throws BackendException {
        long day = Long.parseLong(request.required("date")) / 86400000L;
        int status = intParam(request, "status");
        List<Map<String, Object>> orders = new ArrayList<>();
        int total = 0;
        int completed = 0;
        int cancelled = 0;
        for (Map<String, Object> order : mineOf("rushi_orders", request, store)) {
            if ((long) number(order.get("serviceDate")) / 86400000L != day) {
                continue;
            }
            int orderStatus = (int) number(order.get("status"));
            total++;
            completed += orderStatus == 5 ? 1 : 0;
            cancelled += orderStatus == 101 ? 1 : 0;
            boolean done = orderStatus == 5;
            boolean cancel = orderStatus == 101;
            if (status == -1 || status == 0 && !done && !cancel || status == 1 && done || status == 2 && cancel) {
                orders.add(order);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalOrders", total);
        data.put("servicedOrders", completed);
        data.put("cancelOrders", cancelled);
        data.put("cameramanOrderVos", orders);
        return data;
    }

    private static Object rest(Request request, Store store) throws BackendException {
        Map<String, Object> me = StartEndpoints.account(request, store);
        if ("POST".equals(request.method)) {
            Map<String, Object> rest = GSON.fromJson(request.body(), new TypeToken<Map<String, Object>>() {
            }.getType());
            if (number(rest.get("endTime")) < number(rest.get("startTime"))) {
                throw new BackendException(20001, "结束时间不能早于开始时间");
            }
            me.put("rest", rest);
            return null;
        }
        if (me.get("rest") == null) { // no rest until the photographer sets one
            Map<String, Object> rest = new LinkedHashMap<>();
            rest.put("status", false);
            rest.put("isAllDay", true);
            me.put("rest", rest);
        }
        return me.get("rest");
    }

    private static Map<String, Object> setting(Request request, Store store) throws BackendException {
        return StartEndpoints.setting(StartEndpoints.account(request, store));
    }

    // ---- "Me" ----

    private static Object userDetail(Request request, Store store) throws BackendException {
        String me = me(request, store);
        Map<String, Object> detail = new LinkedHashMap<>(user(request.required("ucId"), store));
        detail.remove("password");
        detail.remove("idCard");
        detail.put("blockStatus", find(store.table("blocks"), me, detail.get("id")) != null);
        detail.put("remark", ImEndpoints.remark(store, me, detail.get("id")));
        detail.put("self", me.equals(detail.get("id")));
        detail.put("markInfo", markInfo(request, store, detail.get("id")));
        return detail;
    }

    private static Object block(Request request, Store store) throws BackendException {
        String me = me(request, store);
        Map<String, Object> other = user(request.required("ucId"), store);
        Map<String, Object> block = find(store.table("blocks"), me, other.get("id"));
        if (Boolean.parseBoolean(request.required("blockStatus"))) {
            if (block == null) {
                block = new LinkedHashMap<>();
                block.put("ucid", me);
                block.put("blockedUcId", other.get("id"));
                block.put("name", other.get("name"));
                store.add("blocks", block);
            }
        } else if (block != null) {
            store.table("blocks").remove(block);
        }
        return success();
    }

    private static Map<String, Object> find(List<Map<String, Object>> blocks, String ucid, Object blocked) {
        for (Map<String, Object> block : blocks) {
            if (ucid.equals(block.get("ucid")) && blocked.equals(block.get("blockedUcId"))) {
                return block;
            }
        }
        return null;
    }

    private static Object avatar(Request request, Store store) throws BackendException {
        Map<String, Object> me = StartEndpoints.account(request, store);
        me.put("avatar", Uploads.keep(request, store).get("url"));
        return null;
    }

    private static Object storeDetail(Request request, Store store) throws BackendException {
        Map<String, Object> me = StartEndpoints.account(request, store);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String field : new String[]{"id", "mobile", "name", "orgName", "avatar", "adeptArea", "adeptCommunity",
                "employmentDays", "qrCodeUrl", "qrCodeText"}) {
            data.put(field, me.get(field));
        }
        return data;
    }

    /**
     * The agent's message settings as saved; none (null) until a save, so the settings screen
     * keeps the device's (an empty record would read as every switch off, which the screen
     * would send back).
     */
    private static Object pushSetting(Request request, Store store) throws BackendException {
        if (!"POST".equals(request.method)) {
            return StartEndpoints.account(request, store).get("setting");
        }
        Map<String, Object> setting = setting(request, store);
        for (String field : new String[]{"sound", "shake", "autoReply"}) {
            setting.put(field, Boolean.parseBoolean(request.required(field)));
        }
        setting.put("replyContent", request.param("replyContent"));
        setting.put("replyWait", intParam(request, "replyWait"));
        return null;
    }

    /** The colleagues search's suggestions: the other agents whose name starts with the keyword. */
    private static Object workmateTips(Request request, Store store) throws BackendException {
        String me = me(request, store);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> account : store.table("accounts")) {
            if (!me.equals(account.get("id")) && String.valueOf(account.get("name")).startsWith(request.required("keyword"))) {
                Map<String, Object> agent = new LinkedHashMap<>(account);
                agent.remove("password");
                agent.remove("idCard");
                found.add(agent);
            }
        }
        return page(found, request);
    }

    private static Object sameOrgAgents(Request request, Store store) throws BackendException {
        Map<String, Object> me = StartEndpoints.account(request, store);
        List<Map<String, Object>> agents = new ArrayList<>();
        for (Map<String, Object> account : store.table("accounts")) {
            if (account != me && String.valueOf(me.get("orgName")).equals(String.valueOf(account.get("orgName")))) {
                Map<String, Object> agent = new LinkedHashMap<>(account);
                agent.remove("password");
                agent.remove("idCard");
                agents.add(agent);
            }
        }
        return page(agents, request);
    }

    private static Object addMark(Request request, Store store) throws BackendException {
        String me = me(request, store);
        if (empty(request.param("ucId")) && empty(request.param("phone"))) {
            throw new BackendException(20001, "missing parameter: ucId");
        }
        Map<String, Object> mark = myMark(request, store);
        if (mark == null) {
            mark = new LinkedHashMap<>();
            mark.put("ucid", me);
            store.add("marks", mark);
        }
        mark.putAll(request.params);
        mark.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return null;
    }

    /**
     * UserMarkDetailVo of one user: the agent's own mark as "self", the other agents' as
     * "others", a tag per mark type with its count, and each side's status (1 normal when every
     * mark is type 1, 0 abnormal, 2 unmarked).
     */
    private static Object markDetail(Request request, Store store) throws BackendException {
        String me = me(request, store);
        String ucId = request.required("ucId");
        Map<String, String> typeNames = markTypeNames(request, store);
        Map<String, Object> detail = new LinkedHashMap<>();
        List<Map<String, Object>> self = new ArrayList<>();
        List<Map<String, Object>> others = new ArrayList<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        List<Map<String, Object>> marks = where(store.table("marks"), "ucId", ucId);
        for (Map<String, Object> mark : marks) {
            String type = String.valueOf(mark.get("type"));
            String typeName = typeNames.containsKey(type) ? typeNames.get(type) : type;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", typeName);
            item.put("title", mark.get("name"));
            item.put("content", mark.get("content"));
            item.put("createTime", mark.get("createTime"));
            (me.equals(mark.get("ucid")) ? self : others).add(item);
            counts.merge(typeName, 1, Integer::sum);
            detail.putIfAbsent("name", mark.get("name"));
            detail.putIfAbsent("mobile", mark.get("phone"));
        }
        Map<String, Object> user = store.find("accounts", "id", ucId);
        if (user != null) {
            detail.put("name", user.get("name"));
            detail.put("mobile", user.containsKey("displayMobile") ? user.get("displayMobile") : user.get("mobile"));
        }
        List<Map<String, Object>> tags = new ArrayList<>();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("name", count.getKey());
            tag.put("count", count.getValue());
            tags.add(tag);
        }
        detail.put("selfStatus", markStatus(marks, me, true));
        detail.put("otherStatus", markStatus(marks, me, false));
        detail.put("tags", tags);
        detail.put("self", self);
        detail.put("others", others);
        return detail;
    }

    /** The names of the mark types of the agent's city (mark_enums' markEnum), by type. */
    private static Map<String, String> markTypeNames(Request request, Store store) throws BackendException {
        Map<String, Object> kinds = store.find("mark_enums", "city", StartEndpoints.account(request, store).get("cityCode"));
        Map<String, String> typeNames = new LinkedHashMap<>();
        if (kinds != null && kinds.get("markEnum") instanceof List) {
            for (Object kind : (List<?>) kinds.get("markEnum")) {
                Map<?, ?> item = (Map<?, ?>) kind;
                typeNames.put(String.valueOf(item.get("id")).replaceAll("\\.0$", ""), String.valueOf(item.get("name")));
            }
        }
        return typeNames;
    }

    /**
     * The chat's top bar on a person (IsVocationAndBlockedData): blocked where the agent blocked
     * him ("blocks", the blocked list's), and how he is marked (markInfo).
     */
    private static Object blockedAndMarked(Request request, Store store) throws BackendException {
        String me = me(request, store);
        String ucid = request.required("ucid");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("blocked", find(store.table("blocks"), me, ucid) != null);
        data.put("markInfo", markInfo(request, store, ucid));
        return data;
    }

    /**
     * MarkInfo of a person, for the chat's top bar and his profile: the agent's own mark
     * (selfMarkStatus, its name) and, where agents marked him other than normal (type 1), those
     * types in its text.
     */
    private static Map<String, Object> markInfo(Request request, Store store, Object ucid) throws BackendException {
        String me = me(request, store);
        Map<String, String> typeNames = markTypeNames(request, store);
        List<String> types = new ArrayList<>();
        Map<String, Object> markInfo = new LinkedHashMap<>();
        markInfo.put("selfMarkStatus", false);
        for (Map<String, Object> mark : where(store.table("marks"), "ucId", ucid)) {
            String type = String.valueOf(mark.get("type"));
            String typeName = typeNames.containsKey(type) ? typeNames.get(type) : type;
            if (!"1".equals(type) && !types.contains(typeName)) {
                types.add(typeName);
            }
            if (me.equals(mark.get("ucid"))) {
                markInfo.put("selfMarkStatus", true);
                markInfo.put("name", mark.get("name"));
            }
        }
        markInfo.put("text", types.isEmpty() ? null : "对方已被标记为" + String.join("、", types));
        return markInfo;
    }

    private static int markStatus(List<Map<String, Object>> marks, String me, boolean mine) {
        int status = 2;
        for (Map<String, Object> mark : marks) {
            if (me.equals(mark.get("ucid")) == mine) {
                status = "1".equals(String.valueOf(mark.get("type"))) && status != 0 ? 1 : 0;
            }
        }
        return status;
    }

    private static Map<String, Object> myMark(Request request, Store store) throws BackendException {
        String me = me(request, store);
        for (Map<String, Object> mark : store.table("marks")) {
            if (me.equals(mark.get("ucid")) && String.valueOf(request.param("ucId")).equals(String.valueOf(mark.get("ucId")))) {
                return mark;
            }
        }
        return null;
    }

    private static Map<String, Object> user(String id, Store store) throws BackendException {
        Map<String, Object> user = store.find("accounts", "id", id);
        if (user == null) {
            throw new BackendException(ERRNO_NOT_FOUND, "用户不存在");
        }
        return user;
    }

    private static Map<String, Object> success() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("success", true);
        return data;
    }

    // ---- helpers ----

    /** The id of the agent whose token the request carries. */
    private static String me(Request request, Store store) throws BackendException {
        return String.valueOf(StartEndpoints.account(request, store).get("id"));
    }

    private static List<Map<String, Object>> mineOf(String table, Request request, Store store) throws BackendException {
        return where(store.table(table), "ucid", me(request, store));
    }

    private static List<Map<String, Object>> ofHouse(String table, Request request, Store store) throws BackendException {
        String houseId = request.required("houseId");
        record(store, "houses", houseId);
        return where(store.table(table), "houseId", houseId);
    }

    private static Map<String, Object> record(Store store, String table, String id) throws BackendException {
        Map<String, Object> record = store.find(table, "id", id);
        if (record == null) {
            throw new BackendException(ERRNO_NOT_FOUND, "记录不存在");
        }
        return record;
    }

    /** The records whose field equals value (numbers compared by value). */
    private static List<Map<String, Object>> where(List<Map<String, Object>> records, String field, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : records) {
            Object own = record.get(field);
            if (value.equals(own) || own != null && (value instanceof Number || own instanceof Number)
                    && String.valueOf(value).matches("-?[0-9.]+") && number(own) == number(value)) {
                found.add(record);
            }
        }
        return found;
    }

    /** The records whose field contains the key word; all of them for an empty key word. */
    private static List<Map<String, Object>> match(List<Map<String, Object>> records, String field, String keyWord) {
        if (empty(keyWord)) {
            return records;
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (contains(record.get(field), keyWord)) {
                found.add(record);
            }
        }
        return found;
    }

    /** One page (offset, limit) as a ListVo: total, more and list. */
    private static Map<String, Object> page(List<Map<String, Object>> records, Request request) {
        int offset = intParam(request, "offset");
        int limit = intParam(request, "limit");
        int end = limit <= 0 ? records.size() : Math.min(records.size(), offset + limit);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", records.size());
        page.put("more", end < records.size());
        page.put("list", new ArrayList<>(records.subList(Math.min(offset, end), end)));
        return page;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<Map<String, Object>>();
    }

    private static List<Object> present(Object... values) {
        List<Object> found = new ArrayList<>();
        for (Object value : values) {
            if (value != null && !empty(value.toString())) {
                found.add(value);
            }
        }
        return found;
    }

    private static boolean between(double value, int min, int max) {
        return (min == 0 || value >= min) && (max == 0 || value <= max);
    }

    private static int intParam(Request request, String name) {
        String value = request.param(name);
        return empty(value) ? 0 : (int) Double.parseDouble(value);
    }

    private static double number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value == null || empty(value.toString()) ? 0 : Double.parseDouble(value.toString());
    }

    private static boolean contains(Object value, String part) {
        return value != null && value.toString().contains(part);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
