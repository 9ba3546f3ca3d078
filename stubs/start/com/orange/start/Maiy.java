/*
 * Part of the stand-in server (stubs/): the third SDK's sign-in, user-info, billing and role
 * service behind MaiySDKManager. Sign-in is plain: a device gets an account. Billing answers
 * unpaid unless a test's own call (StandInServer.markPaid) has marked the game order paid.
 */
package com.orange.start;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Maiy {
    private static final String SECRET = "maiy-stand-in";
    private final StandInServer server;
    final Map<String, User> users = new HashMap<>();
    /** Cashier orders by serial number (the platform's order id). */
    final Map<String, JSONObject> payments = new HashMap<>();
    /** The game's servers (1服 to serverCount服) and its running activities. */
    public volatile int serverCount = 3;
    public final java.util.List<String> activityTitles = new java.util.concurrent.CopyOnWriteArrayList<>(
            java.util.Arrays.asList("首充双倍", "七日登录礼"));

    /** One account of the third SDK. */
    public static class User {
        public String altUsername;
        public String device;
        /** 0 when the holder has not given a real name; else the age. */
        public int age = 20;
        /** Whether the account's community has a group chat (the drawer's first tab). */
        public boolean chat;
        /** The account's theme: 0 orange, 1 blue, else red. */
        public int agentFlag;
        public final Map<String, JSONObject> roles = new HashMap<>();
    }

    Maiy(StandInServer server) {
        this.server = server;
    }

    /** The account of that device, made on first use (a test may change its age). */
    public synchronized User user(String device) {
        for (User user : users.values()) {
            if (user.device.equals(device)) {
                return user;
            }
        }
        User user = new User();
        user.device = device;
        user.altUsername = "ml" + (100000 + users.size() + 1);
        users.put(user.altUsername, user);
        return user;
    }

    synchronized String answer(String action, JSONObject req) throws Exception {
        if (action.equals("login")) {
            return login(req);
        }
        if (action.equals("openServer")) {
            return reply(200, "ok", openServer());
        }
        User user = users.get(req.optString("altUsername"));
        if (user == null || !sign(user.altUsername, req.optLong("logintime")).equals(req.optString("sign"))) {
            return reply(401, "未登录或登录已失效", null);
        }
        switch (action) {
            case "userinfo":
                return reply(200, "ok", new JSONObject().put("isAuth", user.age > 0).put("age", user.age)
                        .put("isAdult", user.age >= 18).put("isOversea", false));
            case "pay":
                return pay(user, req);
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

    private String login(JSONObject req) throws Exception {
        String device = req.optString("device");
        if (device.isEmpty()) {
            return reply(400, "缺少设备标识", null);
        }
        User user = user(device);
        long time = System.currentTimeMillis() / 1000;
        return reply(200, "ok", new JSONObject().put("altUsername", user.altUsername).put("logintime", time)
                .put("sign", sign(user.altUsername, time)).put("ischat", user.chat).put("agentFlag", user.agentFlag));
    }

    /** The game's activities and servers; a server opens each day at 10:00, the newest tomorrow. */
    private JSONObject openServer() throws JSONException {
        JSONArray servers = new JSONArray();
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(1);
        for (int i = serverCount; i >= 1; i--, day = day.minusDays(1)) {
            servers.put(new JSONObject().put("serverName", i + "服").put("openTime", day + " 10:00"));
        }
        JSONArray activities = new JSONArray();
        for (String title : activityTitles) {
            activities.put(new JSONObject().put("title", title).put("time", java.time.LocalDate.now() + " 至 " + java.time.LocalDate.now().plusDays(7)));
        }
        return new JSONObject().put("activities", activities).put("servers", servers);
    }

    /** Status 1 paid, 0 unpaid; a serial number is charged once. */
    private String pay(User user, JSONObject req) throws Exception {
        String serial = req.optString("serialNumber");
        if (serial.isEmpty() || payments.containsKey(serial)) {
            return reply(400, "订单号为空或重复", null);
        }
        boolean paid = server.isMarkedPaid(serial);
        req.put("status", paid ? 1 : 0).put("altUsername", user.altUsername);
        payments.put(serial, req);
        return reply(200, "ok", new JSONObject().put("status", paid ? 1 : 0).put("msg", paid ? "支付成功" : "未支付"));
    }

    /** True when the sign is this service's sign of that user and time. */
    synchronized boolean signedIn(String altUsername, String logintime, String sign) throws Exception {
        return users.containsKey(altUsername) && sign(altUsername, Long.parseLong(logintime)).equals(sign);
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
