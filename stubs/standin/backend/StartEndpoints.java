/*
 * Part of the stand-in backend (see StandInBackend): the host's start, login and session
 * endpoints. Accounts are records of the "accounts" table (usercode, password, mobile,
 * idCard, id, name, sex, positionCode, cityCode, cityName, ...; passwordExpired and
 * needAuthCode mark an account whose login asks for a password change or for an SMS/voice
 * code). A login issues a token ("tokens"), which the app sends back in its
 * Cydetec-access-token header. The UI config is the record of "uiconfig" whose ucid is the
 * agent's (else the one without ucid); the version the newest record of "versions"; launch ads
 * the records of "ads"; a hot-fix patch one of "patches"; the home page's sales reports the
 * records of "salereports" (content, url; the list page is the "url" of the "settings" record
 * named saleReportList). An agent's treasure boxes keep the order and the read marks it saved.
 * The agent's login answers the agent's settings ("setting"), the defaults until changed.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class StartEndpoints {

    /** uc: the account must confirm a code sent to its phone. */
    public static final int ERRNO_NEED_AUTH_CODE = 19001;
    /** uc: the password has expired and must be changed. */
    public static final int ERRNO_PASSWORD_EXPIRED = 91008;
    /** uc: wrong user name, password or code. */
    public static final int ERRNO_WRONG_PASSWORD = 10002;
    /** No valid session token: the login is lost (the app's errorCodeUnLogin). */
    public static final int ERRNO_NOT_LOGGED_IN = 91001;

    private static final Random RANDOM = new Random();
    private static final com.google.gson.Gson GSON = new com.google.gson.Gson();

    public static void register(StandInBackend backend) {
        backend.on("/uc/user/login.json", StartEndpoints::ucLogin);
        backend.on("/uc/user/sms.json", (request, store) -> sendCode(request.required("userCode"), "sms", store));
        backend.on("/uc/user/voice.json", (request, store) -> sendCode(request.required("userCode"), "voice", store));
        backend.on("/user/login.json", (request, store) -> agentInfo(account(request, store)));
        backend.on("/user/logout.json", StartEndpoints::logout);
        backend.on("/common/index/config.json", StartEndpoints::config);
        backend.on("/common/version.json", (request, store) -> last(store.table("versions")));
        backend.on("/common/ad.json", (request, store) -> list(store.table("ads")));
        backend.on("/patch/hotfix.json", StartEndpoints::patch);
        backend.on("/common/boxes/read.json", StartEndpoints::boxRead);
        backend.on("/common/boxes/order.json", StartEndpoints::boxOrder);
        backend.on("/secondhand/broadcast/list.json", StartEndpoints::saleReports);
        backend.on("/passport/password/mobile.json", StartEndpoints::passwordMobile);
        backend.on("/passport/password/sms.json", (request, store) -> sendCode(request.required("usercode"), "sms", store));
        backend.on("/passport/password/voice.json", (request, store) -> sendCode(request.required("usercode"), "voice", store));
        backend.on("/passport/password/verify.json", StartEndpoints::passwordVerify);
        backend.on("/passport/password/reset.json", StartEndpoints::passwordReset);
        backend.on("/passport/password/modify.json", StartEndpoints::passwordModify);
    }

    /** Adds an account to the store, as the servers' user admin would. */
    public static Map<String, Object> addAccount(Store store, String usercode, String password, String name,
                                                 String positionCode) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("usercode", usercode);
        account.put("password", password);
        account.put("name", name);
        account.put("positionCode", positionCode);
        account.put("id", "1000000" + (store.table("accounts").size() + 1));
        return store.add("accounts", account);
    }

    /** The agent whose token the request carries; an error answer without a valid one. */
    public static Map<String, Object> account(Request request, Store store) throws BackendException {
        String token = request.headers.get("cydetec-access-token");
        Map<String, Object> session = token == null ? null : store.find("tokens", "token", token);
        if (session == null) {
            throw new BackendException(ERRNO_NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return store.find("accounts", "id", session.get("ucid"));
    }

    private static Object ucLogin(Request request, Store store) throws BackendException {
        Map<String, Object> account = store.find("accounts", "usercode", request.required("userCode"));
        if (account == null || !account.get("password").equals(request.required("pwd"))) {
            throw new BackendException(ERRNO_WRONG_PASSWORD, "用户名或密码错误");
        }
        if (Boolean.TRUE.equals(account.get("needAuthCode"))) {
            String code = request.param("code");
            if (code == null || code.isEmpty()) {
                sendCode((String) account.get("usercode"), "sms", store);
                throw new BackendException(ERRNO_NEED_AUTH_CODE, "验证码已发送至手机 " + account.get("mobile"));
            }
            Map<String, Object> sent = lastCode((String) account.get("usercode"), store);
            if (sent == null || !code.equals(sent.get("code"))) {
                throw new BackendException(ERRNO_WRONG_PASSWORD, "验证码错误");
            }
            store.table("codes").remove(sent);
        }
        if (Boolean.TRUE.equals(account.get("passwordExpired"))) {
            throw new BackendException(ERRNO_PASSWORD_EXPIRED, "密码已过期，请修改密码");
        }
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("token", UUID.randomUUID().toString());
        session.put("ucid", account.get("id"));
        store.add("tokens", session);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", session.get("token"));
        return data;
    }

    /** Stores a new six-digit code for the account (the SMS or voice call that says it). */
    private static Object sendCode(String usercode, String kind, Store store) throws BackendException {
        if (store.find("accounts", "usercode", usercode) == null) {
            throw new BackendException(ERRNO_WRONG_PASSWORD, "用户不存在");
        }
        Map<String, Object> code = new LinkedHashMap<>();
        code.put("usercode", usercode);
        code.put("kind", kind);
        code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        store.add("codes", code);
        return null;
    }

    /** The code sent last to the account, or null. */
    public static Map<String, Object> lastCode(String usercode, Store store) {
        Map<String, Object> found = null;
        for (Map<String, Object> code : store.table("codes")) {
            if (usercode.equals(code.get("usercode"))) {
                found = code;
            }
        }
        return found;
    }

    /**
     * The agent's settings (the app's PushSettingVo), stored on the account: the server's
     * defaults (push, sound and vibration on, no auto-reply) until the agent changes them.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> setting(Map<String, Object> account) {
        if (!(account.get("setting") instanceof Map)) {
            Map<String, Object> setting = new LinkedHashMap<>();
            setting.put("status", true);
            setting.put("sound", true);
            setting.put("shake", true);
            setting.put("autoReply", false);
            account.put("setting", setting);
        }
        return (Map<String, Object>) account.get("setting");
    }

    private static Object agentInfo(Map<String, Object> account) {
        setting(account);
        Map<String, Object> info = new LinkedHashMap<>(account);
        info.remove("password");
        info.remove("idCard");
        info.remove("passwordExpired");
        info.remove("needAuthCode");
        return info;
    }

    private static Object logout(Request request, Store store) throws BackendException {
        account(request, store);
        store.table("tokens").remove(store.find("tokens", "token", request.headers.get("cydetec-access-token")));
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Object config(Request request, Store store) throws BackendException {
        Map<String, Object> account = account(request, store);
        Map<String, Object> config = store.find("uiconfig", "ucid", account.get("id"));
        if (config == null) {
            for (Map<String, Object> record : store.table("uiconfig")) {
                if (record.get("ucid") == null) {
                    config = record;
                }
            }
        }
        if (config == null) {
            return null;
        }
        // The agent's own view of the treasure boxes: its saved order, its read marks.
        Map<String, Object> answer = GSON.fromJson(GSON.toJson(config.get("config")), Map.class);
        Map<String, Object> items = (Map<String, Object>) answer.get("config");
        List<Map<String, Object>> boxes = items == null ? null : (List<Map<String, Object>>) items.get("treasurebox");
        if (boxes != null) {
            for (Map<String, Object> box : boxes) {
                if (read(store, account.get("id"), box.get("id"))) {
                    box.put("isNew", false);
                }
            }
            Map<String, Object> order = store.find("boxorders", "ucid", account.get("id"));
            if (order != null) {
                final List<String> ids = java.util.Arrays.asList(((String) order.get("ids")).split(","));
                boxes.sort(java.util.Comparator.comparingInt(box -> {
                    int at = ids.indexOf(String.valueOf(box.get("id")));
                    return at < 0 ? Integer.MAX_VALUE : at;
                }));
            }
        }
        return answer;
    }

    private static boolean read(Store store, Object ucid, Object boxId) {
        for (Map<String, Object> mark : store.table("boxreads")) {
            if (mark.get("ucid").equals(ucid) && mark.get("boxId").equals(String.valueOf(boxId))) {
                return true;
            }
        }
        return false;
    }

    private static Object boxRead(Request request, Store store) throws BackendException {
        Map<String, Object> account = account(request, store);
        for (String id : request.required("ids").split(",")) {
            if (!read(store, account.get("id"), id)) {
                Map<String, Object> mark = new LinkedHashMap<>();
                mark.put("ucid", account.get("id"));
                mark.put("boxId", id);
                store.add("boxreads", mark);
            }
        }
        return null;
    }

    private static Object boxOrder(Request request, Store store) throws BackendException {
        Map<String, Object> account = account(request, store);
        Map<String, Object> order = store.find("boxorders", "ucid", account.get("id"));
        if (order == null) {
            order = new LinkedHashMap<>();
            order.put("ucid", account.get("id"));
            store.add("boxorders", order);
        }
        order.put("ids", request.required("ids"));
        return null;
    }

    private static Object saleReports(Request request, Store store) throws BackendException {
        account(request, store);
        Map<String, Object> page = store.find("settings", "name", "saleReportList");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("listUrl", page == null ? null : page.get("url"));
        data.put("list", new ArrayList<>(store.table("salereports")));
        return data;
    }

    private static Object passwordMobile(Request request, Store store) throws BackendException {
        Map<String, Object> account = store.find("accounts", "usercode", request.required("usercode"));
        if (account == null) {
            throw new BackendException(ERRNO_WRONG_PASSWORD, "用户不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("usercode", account.get("usercode"));
        data.put("mobile", account.get("mobile"));
        return data;
    }

    private static Map<String, Object> verified(Request request, Store store) throws BackendException {
        String usercode = request.required("usercode");
        Map<String, Object> account = store.find("accounts", "usercode", usercode);
        Map<String, Object> sent = lastCode(usercode, store);
        if (account == null || sent == null || !sent.get("code").equals(request.required("validate_code"))) {
            throw new BackendException(ERRNO_WRONG_PASSWORD, "验证码错误");
        }
        if (!String.valueOf(account.get("idCard")).equalsIgnoreCase(request.required("id_card"))) {
            throw new BackendException(ERRNO_WRONG_PASSWORD, "身份证号不正确");
        }
        return account;
    }

    private static Object passwordVerify(Request request, Store store) throws BackendException {
        verified(request, store);
        return null;
    }

    private static Object passwordReset(Request request, Store store) throws BackendException {
        Map<String, Object> account = verified(request, store);
        account.put("password", request.required("password"));
        account.remove("passwordExpired");
        store.table("codes").remove(lastCode((String) account.get("usercode"), store));
        return null;
    }

    private static Object passwordModify(Request request, Store store) throws BackendException {
        Map<String, Object> account = store.find("accounts", "usercode", request.required("usercode"));
        if (account == null || !account.get("password").equals(request.required("old_password"))) {
            throw new BackendException(ERRNO_WRONG_PASSWORD, "原密码错误");
        }
        account.put("password", request.required("password"));
        account.remove("passwordExpired");
        return null;
    }

    /** The newest patch stored for the app's version ("patches": fileUrl, md5, mainVer, time). */
    private static Object patch(Request request, Store store) {
        Map<String, Object> found = null;
        for (Map<String, Object> patch : store.table("patches")) {
            if (patch.get("mainVer") != null && patch.get("mainVer").equals(request.param("version"))) {
                found = patch;
            }
        }
        return found;
    }

    private static Object last(List<Map<String, Object>> table) {
        return table.isEmpty() ? null : table.get(table.size() - 1);
    }

    private static Object list(List<Map<String, Object>> table) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(table));
        data.put("total", table.size());
        return data;
    }
}
