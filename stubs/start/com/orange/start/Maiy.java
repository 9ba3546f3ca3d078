/*
 * Part of the stand-in server (stubs/): the third SDK's sign-in, user-info, billing, role and
 * community service behind MaiySDKManager, Api and DataRequestUtil. Sign-in is plain: a device
 * gets an account, with one small account (alt) to start with; more can be added. Billing answers
 * unpaid unless a test's own call (StandInServer.markPaid) has marked the game order paid.
 */
package com.orange.start;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Maiy {
    private static final String SECRET = "maiy-stand-in";
    private final StandInServer server;
    /** Each account by the name of each of its small accounts. */
    final Map<String, User> owners = new HashMap<>();
    /** Cashier orders by serial number (the platform's order id). */
    final Map<String, JSONObject> payments = new HashMap<>();
    /** Each small account's messages, newest first. */
    final Map<String, List<JSONObject>> messages = new HashMap<>();
    /** Pages the players reached (the event request). */
    public final List<String> events = new CopyOnWriteArrayList<>();
    /** The game's servers (1服 to serverCount服) and its running activities. */
    public volatile int serverCount = 3;
    public final List<String> activityTitles = new CopyOnWriteArrayList<>(Arrays.asList("首充双倍", "七日登录礼"));
    private int userCount;

    /** One account of the third SDK: a device's, with its small accounts. */
    public static class User {
        public String device;
        /** 0 when the holder has not given a real name; else the age. */
        public int age = 20;
        /** Whether the account's community has a group chat (the drawer's first tab). */
        public boolean chat;
        /** The account's theme: 0 orange, 1 blue, else red. */
        public int agentFlag;
        public final List<Alt> alts = new ArrayList<>();
        public final Map<String, JSONObject> roles = new HashMap<>();
        String signedIn;
    }

    /** A small account. */
    public static class Alt {
        public String altUsername;
        public String alias;
        public boolean isDefault;
    }

    Maiy(StandInServer server) {
        this.server = server;
    }

    /** The account of that device, made on first use (a test may change it). */
    public synchronized User user(String device) {
        for (User user : owners.values()) {
            if (user.device.equals(device)) {
                return user;
            }
        }
        User user = new User();
        user.device = device;
        userCount++;
        addAlt(user, "ml" + (100000 + userCount), "小号1").isDefault = true;
        return user;
    }

    private Alt addAlt(User user, String altUsername, String alias) {
        Alt alt = new Alt();
        alt.altUsername = altUsername;
        alt.alias = alias;
        user.alts.add(alt);
        owners.put(altUsername, user);
        return alt;
    }

    synchronized String answer(String action, JSONObject req) throws Exception {
        switch (action) {
            case "login":
                return login(req);
            case "openServer":
                return reply(200, "ok", openServer());
            case "quickService":
                return reply(200, "ok", quickService(req.optString("id")));
            default:
                break;
        }
        String alt = req.optString("altUsername");
        User user = owners.get(alt);
        if (user == null) {
            return reply(401, "未登录或登录已失效", null);
        }
        switch (action) {
            case "messages":
                return reply(200, "ok", messagePage(alt, req.optInt("page", 1), req.optInt("size", 20)));
            case "messages/read":
                for (JSONObject message : messages(alt)) {
                    if (message.optString("messageMixid").equals(req.optString("messageMixid"))) {
                        message.put("readTag", "1");
                    }
                }
                return reply(200, "ok", null);
            case "messages/readAll":
                for (JSONObject message : messages(alt)) {
                    message.put("readTag", "1");
                }
                return reply(200, "ok", null);
            case "alts":
                return reply(200, "ok", alts(user));
            case "alts/default":
                for (Alt each : user.alts) {
                    boolean chosen = each.altUsername.equals(req.optString("alt"));
                    each.isDefault = req.optInt("isDefault") == 1 ? chosen : each.isDefault && !chosen;
                }
                return new JSONObject().put("code", 200).put("msg", "ok").put("data", "1").toString();
            case "alts/rename":
            case "alts/add":
                return changeAlt(user, action, req);
            case "alts/enter": {
                long time = System.currentTimeMillis() / 1000;
                return reply(200, "ok", new JSONObject().put("loginTime", time).put("sign", sign(req.optString("alt"), time)));
            }
            case "event":
                events.add(alt + " " + req.optString("event"));
                return reply(200, "ok", null);
            case "notice":
                return reply(200, "ok", new JSONObject().put("notice", ""));
            default:
                break;
        }
        if (!sign(alt, req.optLong("logintime")).equals(req.optString("sign"))) {
            return reply(401, "未登录或登录已失效", null);
        }
        switch (action) {
            case "userinfo":
                return reply(200, "ok", new JSONObject().put("isAuth", user.age > 0).put("age", user.age)
                        .put("isAdult", user.age >= 18).put("isOversea", false));
            case "pay":
                return pay(alt, req);
            case "pay/status": {
                JSONObject payment = payments.get(req.optString("serialNumber"));
                if (payment == null) {
                    return reply(404, "订单不存在", null);
                }
                return reply(200, "ok", new JSONObject().put("status", payment.optInt("status")));
            }
            case "role":
                user.roles.put(req.optString("serverId") + "/" + req.optString("roleId"), req);
                return reply(200, "ok", new JSONObject().put("message", "角色 " + req.optString("roleName") + " 已记录"));
            default:
                return null;
        }
    }

    /** Signs the device's account in: the small account asked for when it is this device's, else the default one. */
    private String login(JSONObject req) throws Exception {
        String device = req.optString("device");
        if (device.isEmpty()) {
            return reply(400, "缺少设备标识", null);
        }
        User user = user(device);
        String alt = owners.get(req.optString("altUsername")) == user ? req.optString("altUsername") : null;
        for (Alt each : user.alts) {
            if (alt == null && each.isDefault) {
                alt = each.altUsername;
            }
        }
        user.signedIn = alt == null ? user.alts.get(0).altUsername : alt;
        long time = System.currentTimeMillis() / 1000;
        return reply(200, "ok", new JSONObject().put("altUsername", user.signedIn).put("logintime", time)
                .put("sign", sign(user.signedIn, time)).put("ischat", user.chat).put("agentFlag", user.agentFlag));
    }

    private JSONObject alts(User user) throws JSONException {
        JSONArray list = new JSONArray();
        for (Alt alt : user.alts) {
            list.put(new JSONObject().put("altUsername", alt.altUsername).put("alias", alt.alias).put("status", 1)
                    .put("isDefault", alt.isDefault).put("isLastLogin", alt.altUsername.equals(user.signedIn))
                    .put("content", user.roles.isEmpty() ? "" : "已玩 " + user.roles.size() + " 个角色"));
        }
        return new JSONObject().put("list", list);
    }

    private String changeAlt(User user, String action, JSONObject req) throws JSONException {
        String alias = req.optString("alias").trim();
        if (alias.isEmpty()) {
            return reply(400, "小号名称不能为空", null);
        }
        if (action.equals("alts/add")) {
            addAlt(user, user.alts.get(0).altUsername + "_" + (user.alts.size() + 1), alias);
            return reply(200, "ok", null);
        }
        for (Alt alt : user.alts) {
            if (alt.altUsername.equals(req.optString("alt"))) {
                alt.alias = alias;
                return reply(200, "ok", null);
            }
        }
        return reply(404, "小号不存在", null);
    }

    /** The small account's messages, made on first use: 25 text notices (type 1), every fifth a boxed one. */
    private List<JSONObject> messages(String alt) throws JSONException {
        List<JSONObject> list = messages.get(alt);
        if (list == null) {
            list = new ArrayList<>();
            for (int i = 25; i >= 1; i--) {
                boolean box = i % 5 == 0;
                list.add(new JSONObject().put("messageMixid", alt + "-" + i).put("title", "系统通知 " + i)
                        .put("content", "这是第 " + i + " 条通知的内容。").put("time", LocalDate.now() + " 10:" + (10 + i))
                        .put("readTag", "0").put("eventType", box ? "box" : "msg").put("messageType", "1")
                        .put("linkRoute", "").put("linkValue", ""));
            }
            messages.put(alt, list);
        }
        return list;
    }

    private JSONObject messagePage(String alt, int page, int size) throws JSONException {
        List<JSONObject> all = messages(alt);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.put(all.get(i));
        }
        int unread = 0;
        for (JSONObject message : all) {
            unread += "0".equals(message.optString("readTag")) ? 1 : 0;
        }
        return new JSONObject().put("list", list).put("unread", unread).put("pagination",
                new JSONObject().put("currentPage", page).put("perPage", size).put("totalCount", all.size()));
    }

    private JSONObject quickService(String id) throws JSONException {
        String[][] answers = {{"充值未到账怎么办？", "请稍候片刻再查看；仍未到账请联系客服并提供订单号。"},
                {"如何修改小号名称？", "在 我的-小号管理 中点击 改名。"},
                {"账号被盗怎么办？", "请立即修改密码并联系客服冻结账号。"}};
        JSONArray data = new JSONArray();
        for (String[] answer : answers) {
            data.put(new JSONObject().put("title", answer[0]).put("content", answer[1]));
        }
        return new JSONObject().put("topic", id).put("data", data);
    }

    /** The game's activities and servers; a server opens each day at 10:00, the newest tomorrow. */
    private JSONObject openServer() throws JSONException {
        JSONArray servers = new JSONArray();
        LocalDate day = LocalDate.now().plusDays(1);
        for (int i = serverCount; i >= 1; i--, day = day.minusDays(1)) {
            servers.put(new JSONObject().put("serverName", i + "服").put("openTime", day + " 10:00"));
        }
        JSONArray activities = new JSONArray();
        for (String title : activityTitles) {
            activities.put(new JSONObject().put("title", title).put("time", LocalDate.now() + " 至 " + LocalDate.now().plusDays(7)));
        }
        return new JSONObject().put("activities", activities).put("servers", servers);
    }

    /** Status 1 paid, 0 unpaid; a serial number is charged once. */
    private String pay(String alt, JSONObject req) throws Exception {
        String serial = req.optString("serialNumber");
        if (serial.isEmpty() || payments.containsKey(serial)) {
            return reply(400, "订单号为空或重复", null);
        }
        boolean paid = server.isMarkedPaid(serial);
        req.put("status", paid ? 1 : 0).put("altUsername", alt);
        payments.put(serial, req);
        return reply(200, "ok", new JSONObject().put("status", paid ? 1 : 0).put("msg", paid ? "支付成功" : "未支付"));
    }

    /** True when the sign is this service's sign of that small account and time. */
    synchronized boolean signedIn(String altUsername, String logintime, String sign) throws Exception {
        return owners.containsKey(altUsername) && sign(altUsername, Long.parseLong(logintime)).equals(sign);
    }

    static String sign(String altUsername, long time) throws Exception {
        return Platform.md5(SECRET + ":" + altUsername + ":" + time);
    }

    static String reply(int code, String msg, JSONObject data) throws JSONException {
        JSONObject json = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            json.put("data", data);
        }
        return json.toString();
    }
}
