/*
 * Part of the stand-in backend (see StandInBackend): the IM server's endpoints, which
 * the IM SDK calls with the user's token (Cydetec-Access-Token, as the host's API). Conversations
 * are records of "im_convs" (conv_id, conv_type, conv_title, members: the members' account ids,
 * ctime, mtime); messages of "im_msgs" (seq, msg_id, conv_id, from_ucid, msg_type, msg_payload,
 * msg_local_id, send_time), seq and msg_id counting up over all of them; each member's read mark
 * of "im_reads"; push bindings of "push_bindings". People are the "accounts" of StartEndpoints.
 * The IM SDK's statistics files go to "statistics_uploads" (the user, the file's name and size).
 * A user's remarks on others are records of "im_remarks" (ucid, peer, remark); the cards and pictures
 * the user opened (common/feedback.json) of "card_clicks" (ucid and what the app sends).
 * Reading a conversation adds a hidden read receipt (type 101, {"msg_id", "time"}) that the
 * others sync; the sync of a user answers every message of their conversations after a seq.
 */
package standin.backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImEndpoints {
    /** A conversation of two people. */
    public static final int CONV_TYPE_PRIVATE = 1;
    /** A user's conversation with an official account (its peer). */
    public static final int CONV_TYPE_OFFICIAL = 3;
    public static final int ERRNO_NO_SUCH_CONV = 30001;
    private static final int TYPE_READ_RECEIPT = 101;
    private static final Gson GSON = new Gson();

    public static void register(StandInBackend backend) {
        backend.on("/conv/list", ImEndpoints::convList);
        backend.on("/conv/detail", (request, store) -> convResult(conv(request, store), me(request, store), store));
        backend.on("/conv/create", ImEndpoints::createConv);
        backend.on("/conv/members", ImEndpoints::members);
        backend.on("/msg/record", ImEndpoints::record);
        backend.on("/msg/send", ImEndpoints::send);
        backend.on("/msg/read", ImEndpoints::read);
        backend.on("/msg/sync", ImEndpoints::sync);
        backend.on("/msg/poll_config", ImEndpoints::pollConfig);
        backend.on("/time", ImEndpoints::time);
        backend.on("/push/bind", (request, store) -> bindPush(request, store, true));
        backend.on("/push/unbind", (request, store) -> bindPush(request, store, false));
        backend.on("/log/upload", ImEndpoints::uploadLog);
        backend.on("/image/upload", ImEndpoints::uploadImage);
        backend.on("/im/workmate/search.json", ImEndpoints::searchWorkmates);
        backend.on("/im/phrase/list.json", (request, store) -> voList(mine(store, "im_phrases", me(request, store))));
        backend.on("/im/phrase/add.json", ImEndpoints::addPhrase);
        backend.on("/im/phrase/modify.json", ImEndpoints::modifyPhrase);
        backend.on("/im/phrase/delete.json", ImEndpoints::deletePhrases);
        backend.on("/im/feed/list.json", ImEndpoints::feedList);
        backend.on("/im/message/list.json", ImEndpoints::systemMessageList);
        backend.on("/im/account/config.json", ImEndpoints::accountConfig);
        backend.on("/im/account/profile.json", (request, store) -> officialAccount(request, store));
        backend.on("/im/account/hide.json", (request, store) -> foldAccount(request, store, true));
        backend.on("/im/account/show.json", (request, store) -> foldAccount(request, store, false));
        backend.on("/im/message/feedback.json", ImEndpoints::messageFeedback);
        // the people of the chats as the app keeps them, the user's remarks on them, the cards opened
        backend.on("/im/agent/info.json", ImEndpoints::agentInfo);
        backend.on("/im/agent/remark.json", ImEndpoints::setRemark);
        backend.on("/common/feedback.json", (request, store) -> {
            Map<String, Object> click = new LinkedHashMap<>(request.params);
            click.put("ucid", me(request, store));
            click.put("type", request.required("type"));
            store.add("card_clicks", click);
            return null;
        });
    }

    private static String me(Request request, Store store) throws BackendException {
        return (String) StartEndpoints.account(request, store).get("id");
    }

    private static long longParam(Request request, String name) throws BackendException {
        try {
            return Long.parseLong(request.required(name));
        } catch (NumberFormatException e) {
            throw new BackendException(20001, "bad parameter: " + name);
        }
    }

    private static int intParam(Request request, String name, int otherwise) {
        String value = request.param(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    @SuppressWarnings("unchecked")
    private static List<String> members(Map<String, Object> conv) {
        return (List<String>) conv.get("members");
    }

    /** The conversation of the request's conv_id, which the user must be a member of. */
    private static Map<String, Object> conv(Request request, Store store) throws BackendException {
        String me = me(request, store);
        Map<String, Object> conv = store.find("im_convs", "conv_id", longParam(request, "conv_id"));
        if (conv == null || !members(conv).contains(me)) {
            throw new BackendException(ERRNO_NO_SUCH_CONV, "会话不存在");
        }
        return conv;
    }

    /** A person as the IM shows them (ShortUserInfo). */
    private static Map<String, Object> shortUser(String ucid, Store store) {
        Map<String, Object> account = store.find("accounts", "id", ucid);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("ucid", ucid);
        if (account != null) {
            user.put("name", account.get("name"));
            user.put("avatar", account.get("avatar"));
            user.put("mobile", account.get("mobile"));
            user.put("org", account.get("orgName"));
        }
        return user;
    }

    /** The conversation as the user sees it (ConvResult): a private or official one is titled by its peer. */
    private static Map<String, Object> convResult(Map<String, Object> conv, String me, Store store) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("conv_id", conv.get("conv_id"));
        result.put("conv_type", conv.get("conv_type"));
        result.put("conv_title", conv.get("conv_title"));
        result.put("ctime", conv.get("ctime"));
        result.put("mtime", conv.get("mtime"));
        if (withPeer(((Number) conv.get("conv_type")).intValue())) {
            for (String member : members(conv)) {
                if (!member.equals(me)) {
                    Map<String, Object> peer = shortUser(member, store);
                    result.put("peer", peer);
                    result.put("conv_title", peer.get("name"));
                    result.put("conv_avatar", peer.get("avatar"));
                }
            }
        }
        Map<String, Object> latest = null;
        for (Map<String, Object> msg : store.table("im_msgs")) {
            if (msg.get("conv_id").equals(conv.get("conv_id")) && ((Number) msg.get("msg_type")).intValue() != TYPE_READ_RECEIPT) {
                latest = msg;
            }
        }
        result.put("latest_msg_id", latest == null ? 0L : latest.get("msg_id"));
        result.put("read_msg_id", readMark(conv.get("conv_id"), me, store));
        if (latest != null && ((Number) latest.get("msg_type")).intValue() == -1) {
            result.put("summary", latest.get("msg_payload"));
        }
        return result;
    }

    /** A private or official conversation is one per two people. */
    private static boolean withPeer(int convType) {
        return convType == CONV_TYPE_PRIVATE || convType == CONV_TYPE_OFFICIAL;
    }

    private static long readMark(Object convId, String ucid, Store store) {
        for (Map<String, Object> read : store.table("im_reads")) {
            if (read.get("conv_id").equals(convId) && ucid.equals(read.get("ucid"))) {
                return ((Number) read.get("msg_id")).longValue();
            }
        }
        return 0L;
    }

    /** The user's conversations, the latest changed first, a page of them. */
    private static Object convList(Request request, Store store) throws BackendException {
        String me = me(request, store);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> conv : store.table("im_convs")) {
            if (members(conv).contains(me)) {
                mine.add(conv);
            }
        }
        mine.sort((a, b) -> Long.compare(((Number) b.get("mtime")).longValue(), ((Number) a.get("mtime")).longValue()));
        int offset = intParam(request, "offset", 0);
        int limit = intParam(request, "limit", 20);
        List<Object> list = new ArrayList<>();
        for (int i = offset; i < mine.size() && i < offset + limit; i++) {
            list.add(convResult(mine.get(i), me, store));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total_count", mine.size());
        data.put("list", list);
        return data;
    }

    /** The private conversation with the one other member, made when there is none yet. */
    private static Object createConv(Request request, Store store) throws BackendException {
        String me = me(request, store);
        List<String> others = Arrays.asList(request.required("members").split(","));
        List<String> members = new ArrayList<>();
        members.add(me);
        for (String other : others) {
            if (store.find("accounts", "id", other) == null) {
                throw new BackendException(20001, "用户不存在: " + other);
            }
            if (!members.contains(other)) {
                members.add(other);
            }
        }
        int type = intParam(request, "conv_type", CONV_TYPE_PRIVATE);
        if (withPeer(type)) {
            for (Map<String, Object> conv : store.table("im_convs")) {
                if (((Number) conv.get("conv_type")).intValue() == type && members(conv).containsAll(members)
                        && members(conv).size() == members.size()) {
                    return convResult(conv, me, store);
                }
            }
        }
        long now = System.currentTimeMillis();
        Map<String, Object> conv = new LinkedHashMap<>();
        conv.put("conv_id", (long) store.table("im_convs").size() + 1);
        conv.put("conv_type", type);
        conv.put("members", members);
        conv.put("ctime", now);
        conv.put("mtime", now);
        store.add("im_convs", conv);
        return convResult(conv, me, store);
    }

    private static Object members(Request request, Store store) throws BackendException {
        Map<String, Object> conv = conv(request, store);
        List<Object> list = new ArrayList<>();
        for (String member : members(conv)) {
            list.add(shortUser(member, store));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total_count", list.size());
        data.put("list", list);
        return data;
    }

    private static Map<String, Object> msgResultInfo(Map<String, Object> msg) {
        Map<String, Object> info = new LinkedHashMap<>(msg);
        info.remove("seq");
        info.remove("id");
        return info;
    }

    /** A page of the conversation's history before start_time, newest first. */
    private static Object record(Request request, Store store) throws BackendException {
        Map<String, Object> conv = conv(request, store);
        long before = longParam(request, "start_time");
        int limit = intParam(request, "limit", 20);
        List<Object> list = new ArrayList<>();
        List<Map<String, Object>> msgs = store.table("im_msgs");
        for (int i = msgs.size() - 1; i >= 0 && list.size() < limit; i--) {
            Map<String, Object> msg = msgs.get(i);
            if (msg.get("conv_id").equals(conv.get("conv_id")) && ((Number) msg.get("send_time")).longValue() < before) {
                list.add(msgResultInfo(msg));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    private static Map<String, Object> addMsg(Store store, Map<String, Object> conv, String from, int type, String payload,
                                              long localId) {
        long now = System.currentTimeMillis();
        int seq = store.table("im_msgs").size() + 1;
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("seq", seq);
        msg.put("msg_id", (long) seq);
        msg.put("msg_local_id", localId);
        msg.put("conv_id", conv.get("conv_id"));
        msg.put("from_ucid", from);
        msg.put("msg_type", type);
        msg.put("msg_payload", payload);
        msg.put("send_time", now);
        store.add("im_msgs", msg);
        conv.put("mtime", now);
        return msg;
    }

    private static Object send(Request request, Store store) throws BackendException {
        Map<String, Object> conv = conv(request, store);
        Map<String, Object> msg = addMsg(store, conv, me(request, store), intParam(request, "msg_type", -1),
                request.param("msg_payload"), longParam(request, "msg_local_id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("conv_id", msg.get("conv_id"));
        data.put("msg_id", msg.get("msg_id"));
        data.put("msg_local_id", msg.get("msg_local_id"));
        data.put("send_time", msg.get("send_time"));
        return data;
    }

    /** Moves the user's read mark up to msg_id and tells the others by a read receipt. */
    private static Object read(Request request, Store store) throws BackendException {
        Map<String, Object> conv = conv(request, store);
        String me = me(request, store);
        long msgId = longParam(request, "msg_id");
        Map<String, Object> mark = null;
        for (Map<String, Object> read : store.table("im_reads")) {
            if (read.get("conv_id").equals(conv.get("conv_id")) && me.equals(read.get("ucid"))) {
                mark = read;
            }
        }
        if (mark == null) {
            mark = new LinkedHashMap<>();
            mark.put("conv_id", conv.get("conv_id"));
            mark.put("ucid", me);
            mark.put("msg_id", 0L);
            store.add("im_reads", mark);
        }
        if (msgId > ((Number) mark.get("msg_id")).longValue()) {
            mark.put("msg_id", msgId);
            Map<String, Object> receipt = new LinkedHashMap<>();
            receipt.put("msg_id", msgId);
            receipt.put("time", System.currentTimeMillis());
            addMsg(store, conv, me, TYPE_READ_RECEIPT, GSON.toJson(receipt), 0L);
        }
        return null;
    }

    /** The messages of the user's conversations after seq, oldest first, a page of them. */
    private static Object sync(Request request, Store store) throws BackendException {
        String me = me(request, store);
        int after = intParam(request, "seq", 0);
        int limit = intParam(request, "limit", 50);
        List<Object> list = new ArrayList<>();
        int latest = 0;
        boolean more = false;
        for (Map<String, Object> msg : store.table("im_msgs")) {
            Map<String, Object> conv = store.find("im_convs", "conv_id", msg.get("conv_id"));
            int seq = ((Number) msg.get("seq")).intValue();
            if (seq <= after || conv == null || !members(conv).contains(me)) {
                continue;
            }
            if (list.size() == limit) {
                more = true;
                break;
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("seq", seq);
            result.put("msg", msgResultInfo(msg));
            list.add(result);
            latest = seq;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("latest_seq", latest);
        data.put("has_more", more ? 1 : 0);
        data.put("list", list);
        return data;
    }

    /** The poll windows the IM service follows: the stored ones, else poll every 3 seconds. */
    private static Object pollConfig(Request request, Store store) throws BackendException {
        me(request, store);
        List<Map<String, Object>> windows = store.table("im_poll_windows");
        if (windows.isEmpty()) {
            Map<String, Object> window = new LinkedHashMap<>();
            window.put("count", 0);
            window.put("interval", 3);
            store.add("im_poll_windows", window);
        }
        Map<String, Object> poll = new LinkedHashMap<>();
        poll.put("windows", windows);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("poll", poll);
        return data;
    }

    private static Object time(Request request, Store store) {
        long now = System.currentTimeMillis();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("timestamp", now);
        data.put("rfc3339", java.time.Instant.ofEpochMilli(now).toString());
        return data;
    }

    private static Object bindPush(Request request, Store store, boolean bind) throws BackendException {
        String ucid = request.required("ucid");
        String registerParam = request.required("register_param");
        String deviceId = request.param("device_id");
        List<Map<String, Object>> bindings = store.table("push_bindings");
        bindings.removeIf(binding -> registerParam.equals(binding.get("register_param"))
                && ("*".equals(deviceId) || String.valueOf(deviceId).equals(binding.get("device_id"))));
        if (bind) {
            Map<String, Object> binding = new LinkedHashMap<>();
            binding.put("ucid", ucid);
            binding.put("device_id", deviceId);
            binding.put("push_method", request.param("push_method"));
            binding.put("register_param", registerParam);
            store.add("push_bindings", binding);
        }
        return null;
    }

    /** The records of a table that belong to the user (field "ucid"). */
    private static List<Map<String, Object>> mine(Store store, String table, String ucid) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : store.table(table)) {
            if (ucid.equals(record.get("ucid"))) {
                found.add(record);
            }
        }
        return found;
    }

    /** The host's list answer (ListVo): every record, no more pages. */
    private static Map<String, Object> voList(List<Map<String, Object>> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", list.size());
        data.put("more", false);
        data.put("voList", list);
        return data;
    }

    /** The user's colleagues (the other accounts) whose name or user code holds the keyword, as AgentInfoVo. */
    private static Object searchWorkmates(Request request, Store store) throws BackendException {
        String me = me(request, store);
        String keyword = request.param("keyword") == null ? "" : request.param("keyword"); // none: every colleague
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> account : store.table("accounts")) {
            if (!me.equals(account.get("id")) && (String.valueOf(account.get("name")).contains(keyword)
                    || String.valueOf(account.get("usercode")).contains(keyword))) {
                Map<String, Object> agent = new LinkedHashMap<>();
                for (String field : new String[]{"id", "usercode", "name", "avatar", "orgName", "mobile"}) {
                    agent.put(field, account.get(field));
                }
                found.add(agent);
            }
        }
        return voList(found);
    }

    /** A saved phrase of the user (im_phrases: id, ucid, phrase). */
    private static Object addPhrase(Request request, Store store) throws BackendException {
        Map<String, Object> phrase = new LinkedHashMap<>();
        phrase.put("ucid", me(request, store));
        phrase.put("phrase", request.required("phrase"));
        return store.add("im_phrases", phrase);
    }

    private static Object modifyPhrase(Request request, Store store) throws BackendException {
        Map<String, Object> phrase = store.find("im_phrases", "id", request.required("id"));
        if (phrase == null || !me(request, store).equals(phrase.get("ucid"))) {
            throw new BackendException(20002, "no such phrase");
        }
        phrase.put("phrase", request.required("phrase"));
        return null;
    }

    /** ids: the phrases' ids, joined by ",". */
    private static Object deletePhrases(Request request, Store store) throws BackendException {
        List<String> ids = Arrays.asList(request.required("ids").split(","));
        String ucid = me(request, store);
        store.table("im_phrases").removeIf(phrase -> ucid.equals(phrase.get("ucid")) && ids.contains(phrase.get("id")));
        return null;
    }

    /** The user's feed (im_feeds: ucid, bizType, type, info, time, actionUrl, bizId...) of one kind, newest first. */
    private static Object feedList(Request request, Store store) throws BackendException {
        List<Map<String, Object>> feed = new ArrayList<>();
        for (Map<String, Object> item : mine(store, "im_feeds", me(request, store))) {
            if (String.valueOf(item.get("bizType")).equals(request.param("bizType"))
                    && String.valueOf(item.get("type")).equals(request.param("type"))) {
                feed.add(0, item);
            }
        }
        return voList(feed);
    }

    /** The user's system messages of the type (im_system_msgs: ucid, type, key, info, time), newest first, a page of them. */
    private static Object systemMessageList(Request request, Store store) throws BackendException {
        List<Map<String, Object>> messages = new ArrayList<>();
        for (Map<String, Object> item : mine(store, "im_system_msgs", me(request, store))) {
            if (String.valueOf(item.get("type")).equals(request.param("type"))) {
                messages.add(0, item);
            }
        }
        int offset = Math.min(messages.size(), Integer.parseInt(request.required("offset")));
        int end = Math.min(messages.size(), offset + Integer.parseInt(request.required("limit")));
        Map<String, Object> data = voList(new ArrayList<>(messages.subList(offset, end)));
        data.put("total", messages.size());
        data.put("more", end < messages.size());
        return data;
    }

    /**
     * The official accounts' configuration every user gets (im_account_configs, its latest record:
     * officialAccount {systemAccount, subscribeAccount: [{ucId, schema}]}, topList, foldList).
     */
    private static Object accountConfig(Request request, Store store) throws BackendException {
        me(request, store);
        List<Map<String, Object>> configs = store.table("im_account_configs");
        return configs.isEmpty() ? null : configs.get(configs.size() - 1);
    }

    /** An official account (im_accounts: id, name, type, foldable, isFold...). */
    private static Object officialAccount(Request request, Store store) throws BackendException {
        Map<String, Object> account = store.find("im_accounts", "id", request.required("id"));
        if (account == null) {
            throw new BackendException(20002, "no such account");
        }
        return account;
    }

    private static Object foldAccount(Request request, Store store, boolean fold) throws BackendException {
        @SuppressWarnings("unchecked")
        Map<String, Object> account = (Map<String, Object>) officialAccount(request, store);
        account.put("isFold", fold);
        return new LinkedHashMap<String, Object>();
    }

    /** A user's correction of a message (im_msg_feedbacks: ucid, msg_id, content). */
    private static Object messageFeedback(Request request, Store store) throws BackendException {
        Map<String, Object> feedback = new LinkedHashMap<>();
        feedback.put("ucid", me(request, store));
        feedback.put("msg_id", request.required("id"));
        feedback.put("content", request.required("content"));
        return store.add("im_msg_feedbacks", feedback);
    }

    /**
     * The people of the comma-separated ucids (ImAccountInfoVo), each with the user's remark on
     * them: the official accounts (im_accounts) as msgAccountList, the others as userList.
     */
    private static Object agentInfo(Request request, Store store) throws BackendException {
        String me = me(request, store);
        List<Object> users = new ArrayList<>();
        List<Object> officialAccounts = new ArrayList<>();
        for (String ucid : request.required("ucids").split(",")) {
            Map<String, Object> account = store.find("accounts", "id", ucid);
            if (account != null) {
                Map<String, Object> agent = new LinkedHashMap<>();
                for (String field : new String[]{"id", "usercode", "name", "avatar", "orgName", "mobile", "compPhone", "sex", "type"}) {
                    agent.put(field, account.get(field));
                }
                agent.put("remark", remark(store, me, ucid));
                (store.find("im_accounts", "id", ucid) == null ? users : officialAccounts).add(agent);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userList", users);
        data.put("msgAccountList", officialAccounts);
        return data;
    }

    /** The user's remark on the person (ucid); an empty one takes it away. */
    private static Object setRemark(Request request, Store store) throws BackendException {
        String me = me(request, store);
        String peer = request.required("ucid");
        if (store.find("accounts", "id", peer) == null) {
            throw new BackendException(20001, "用户不存在: " + peer);
        }
        store.table("im_remarks").removeIf(remark -> me.equals(remark.get("ucid")) && peer.equals(remark.get("peer")));
        Map<String, Object> remark = new LinkedHashMap<>();
        remark.put("ucid", me);
        remark.put("peer", peer);
        remark.put("remark", request.param("remark") == null ? "" : request.param("remark"));
        store.add("im_remarks", remark);
        return null;
    }

    /** The user's remark on the person, or null where none was set. */
    static Object remark(Store store, String ucid, Object peer) {
        for (Map<String, Object> remark : mine(store, "im_remarks", ucid)) {
            if (peer.equals(remark.get("peer"))) {
                return remark.get("remark");
            }
        }
        return null;
    }

    /** A picture for a conversation (multipart conv_id and image): kept (Uploads); its address goes into the message. */
    private static Object uploadImage(Request request, Store store) throws BackendException {
        Request.Part conv = request.part("conv_id");
        if (conv == null || request.part("image") == null) {
            throw new BackendException(20001, "missing parameter: conv_id or image");
        }
        request.params.put("conv_id", conv.text().trim());
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("conv_id", conv(request, store).get("conv_id"));
        image.put("ucid", me(request, store));
        Map<String, Object> kept = Uploads.keep(request, store);
        image.put("name", kept.get("name"));
        image.put("size", kept.get("size"));
        image.put("url", kept.get("url"));
        store.add("im_images", image);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("original", kept.get("url"));
        data.put("thumbnail", kept.get("url"));
        data.put("bizId", String.valueOf(store.table("im_images").size()));
        return data;
    }

    /** Keeps an uploaded statistics file (multipart part "log") for the user. */
    private static Object uploadLog(Request request, Store store) throws BackendException {
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"log\"; filename=\"([^\"]+)\"")
                .matcher(request.body());
        if (!name.find()) {
            throw new BackendException(20001, "missing parameter: log");
        }
        Map<String, Object> upload = new LinkedHashMap<>();
        upload.put("ucid", me(request, store));
        upload.put("file", name.group(1));
        upload.put("size", request.body().length());
        store.add("statistics_uploads", upload);
        return null;
    }
}
