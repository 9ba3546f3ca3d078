/*
 * Part of the stand-in server (stubs/): the game platform behind com.orange.http.URLConstant.
 * Devices, accounts, verification codes, role reports, heartbeats and orders are its own state;
 * every answer is computed from the request and that state.
 */
package com.orange.start;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Platform {
    /** The filing number that activations carry; empty means none. */
    public volatile String icp = "京ICP备00000000号-1";
    /** Heartbeats a minor may send before the answer tells the game to stop. */
    public volatile int minorBeats = 3;

    final Set<String> activated = new HashSet<>();
    final Set<String> blockedDevices = new HashSet<>();
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, JSONObject> orders = new HashMap<>();
    final Set<String> paidOrders = new HashSet<>();
    /** Every role report (uplogin) and tracked event, oldest first. */
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(10000);
    private final StandInServer server;
    /** Platform account name by channel uin. */
    final Map<String, String> channelAccounts = new HashMap<>();

    Platform(StandInServer server) {
        this.server = server;
    }

    /** One platform account. */
    public static class Account {
        public String uid;
        public String username;
        public String password;
        public String mobile = "";
        public String realname = "";
        /** 0 until the account is verified, then the holder's age. */
        public int age;
        public int beats;
        /** The third SDK's account behind a channel login, whose age the platform takes. */
        public String thirdUin;
    }

    // ---- what a test (and only a test) may do ----

    public synchronized void setBlocked(String androidId, boolean blocked) {
        if (blocked) {
            blockedDevices.add(androidId);
        } else {
            blockedDevices.remove(androidId);
        }
    }

    public synchronized String codeSentTo(String mobile) {
        return codes.get(mobile);
    }

    public synchronized int orderCount() {
        return orders.size();
    }

    /** The address the newest order was created through. */
    public synchronized String lastOrderPath() {
        long newest = -1;
        String path = null;
        for (JSONObject order : orders.values()) {
            if (order.optLong("created") > newest) {
                newest = order.optLong("created");
                path = order.optString("path");
            }
        }
        return path;
    }

    public synchronized Account account(String username) {
        return accounts.get(username);
    }

    // ---- the endpoints ----

    synchronized String answer(String path, JSONObject req) throws Exception {
        switch (path) {
            case "/users/logActivate":
                return activate(req);
            case "/channel/verify_sessionid":
                return verifySession(req);
            case "/users/userLogin":
                return login(req);
            case "/reg/userReg":
                return register(req);
            case "/reg/autoReg":
                return autoRegister();
            case "/reg/macReg":
                return guestLogin(req);
            case "/reg/mobileReg":
                return mobileLogin(req);
            case "/reg/sendMsg":
                return sendCode(req);
            case "/reg/bindMobile":
                return bindMobile(req);
            case "/reg/forgetPwd":
                return forgetPassword(req);
            case "/users/updateAuthCard":
                return realname(req);
            case "/users/uplogin":
            case "/users/updata":
                reports.add(req.put("path", path));
                return ok().toString();
            case "/users/infant":
                return heartbeat(req);
            case "/pay/getGpc":
                return gpc();
            case "/channel/commonCreateChannelOrder":
            case "/pay/createNPOrder":
            case "/pay/createAPOrder":
            case "/pay/createXXOrder":
                return createOrder(path, req);
            case "/channel/checkOrderStatus":
                return orderStatus(req);
            default:
                return null;
        }
    }

    private String activate(JSONObject req) throws JSONException {
        String device = req.optString("android_id");
        if (device.isEmpty()) {
            return fail(1000, "缺少设备标识");
        }
        if (blockedDevices.contains(device)) {
            return fail(1003, "设备已被禁止");
        }
        boolean first = activated.add(device);
        return ok().put("icp", icp).put("message", first ? "激活成功" : "已激活").toString();
    }

    /** A channel login: the channel's token must be live; the account's age is the holder's. */
    private String verifySession(JSONObject req) throws Exception {
        String channelUid = req.optString("channelUid");
        String thirdUin = server.channel.check(channelUid, req.optString("access_token"));
        if (thirdUin == null) {
            return fail(1010, "渠道登录校验失败，请重新登录");
        }
        Account account = accounts.get(channelAccounts.get(channelUid));
        boolean created = account == null;
        if (created) {
            account = newAccount(req.optString("channel") + "_" + channelUid, "");
            account.thirdUin = thirdUin;
            channelAccounts.put(channelUid, account.username);
        }
        Maiy.User holder = server.maiy.owners.get(thirdUin);
        if (holder != null && holder.age > 0) {
            account.age = holder.age;
            account.realname = "已实名";
        }
        return loginAnswer(account, created ? "1" : "0");
    }

    private String login(JSONObject req) throws Exception {
        Account account = accounts.get(req.optString("username"));
        if (account == null || !account.password.equals(req.optString("userpwd"))) {
            return fail(1001, "账号或密码错误");
        }
        return loginAnswer(account, "0");
    }

    private String register(JSONObject req) throws Exception {
        String username = req.optString("username");
        if (username.isEmpty() || req.optString("userpwd").isEmpty()) {
            return fail(1000, "账号和密码不能为空");
        }
        if (accounts.containsKey(username)) {
            return fail(1002, "账号已存在");
        }
        return loginAnswer(newAccount(username, req.optString("userpwd")), "1");
    }

    private String autoRegister() throws JSONException {
        Account account = newAccount(null, Long.toString(Math.abs((long) (Math.random() * 1e10)), 36));
        return ok().put("username", account.username).put("userpwd", account.password).toString();
    }

    private String guestLogin(JSONObject req) throws Exception {
        String username = "guest_" + req.optString("android_id");
        Account account = accounts.get(username);
        boolean created = account == null;
        if (created) {
            account = newAccount(username, "");
        }
        return loginAnswer(account, created ? "1" : "0");
    }

    private String mobileLogin(JSONObject req) throws Exception {
        String mobile = req.optString("mobile");
        if (!checkCode(mobile, req.optString("code"))) {
            return fail(1004, "验证码错误");
        }
        for (Account account : accounts.values()) {
            if (mobile.equals(account.mobile)) {
                return loginAnswer(account, "0");
            }
        }
        Account account = newAccount("m" + mobile, "");
        account.mobile = mobile;
        return loginAnswer(account, "1");
    }

    private String sendCode(JSONObject req) throws JSONException {
        String mobile = req.optString("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail(1005, "手机号格式错误");
        }
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        codes.put(mobile, code);
        // The code is only printed and kept for codeSentTo in this stub; a real platform's sendMsg
        // delivers it to the phone by SMS, and nothing is sent here.
        System.out.println("[server] code " + code + " sent to " + mobile);
        return ok().toString();
    }

    private String bindMobile(JSONObject req) throws JSONException {
        Account account = accounts.get(req.optString("username"));
        if (account == null || !account.password.equals(req.optString("userpwd"))) {
            return fail(1001, "账号或密码错误");
        }
        if (!checkCode(req.optString("mobile"), req.optString("code"))) {
            return fail(1004, "验证码错误");
        }
        account.mobile = req.optString("mobile");
        return ok().toString();
    }

    private String forgetPassword(JSONObject req) throws JSONException {
        String mobile = req.optString("mobile");
        if (!checkCode(mobile, req.optString("code"))) {
            return fail(1004, "验证码错误");
        }
        for (Account account : accounts.values()) {
            if (mobile.equals(account.mobile)) {
                account.password = req.optString("userpwd");
                return ok().toString();
            }
        }
        return fail(1006, "该手机号未绑定账号");
    }

    /** Records the real name; the holder's age is the one the test gave the account (adult if none). */
    private String realname(JSONObject req) throws JSONException {
        Account account = byUid(req.optString("uid"));
        if (account == null) {
            return fail(1007, "用户不存在");
        }
        if (req.optString("realname").isEmpty()) {
            return fail(1000, "姓名不能为空");
        }
        account.realname = req.optString("realname");
        if (account.age == 0) {
            account.age = 18;
        }
        return ok().put("age", account.age).put("fcmmsg", minorMessage(account)).toString();
    }

    /** A minor's beats are counted; past minorBeats the answer carries fcmmsg. */
    private String heartbeat(JSONObject req) throws JSONException {
        Account account = byUid(req.optString("uid"));
        if (account == null) {
            return fail(1007, "用户不存在");
        }
        if (account.age > 0 && account.age < 18) {
            account.beats++;
        }
        return ok().put("fcmmsg", minorMessage(account)).toString();
    }

    private String minorMessage(Account account) {
        return account.age > 0 && account.age < 18 && account.beats > minorBeats ? "您今日的游戏时间已用完，请注意休息" : "";
    }

    private String gpc() throws JSONException {
        JSONArray channels = new JSONArray();
        String[][] known = {{"alipay", "S00003"}, {"wxpay", "S00004"}};
        for (int i = 0; i < known.length; i++) {
            channels.put(new JSONObject().put("id", i + 1).put("gid", 1).put("channel", known[i][0]).put("flag", known[i][1]).toString());
        }
        return ok().put("pchannel", channels.toString()).toString();
    }

    private String createOrder(String path, JSONObject req) throws Exception {
        if (byUid(req.optString("uid")) == null) {
            return fail(1007, "用户不存在");
        }
        if (req.optString("gameOrderId").isEmpty() || req.optString("productid").isEmpty()) {
            return fail(1000, "订单参数不完整");
        }
        for (JSONObject order : orders.values()) {
            if (order.optString("gameOrderId").equals(req.optString("gameOrderId"))) {
                return fail(1008, "订单号重复");
            }
        }
        String platformOrderId = "P" + System.currentTimeMillis() + ids.incrementAndGet();
        long created = System.currentTimeMillis() / 1000;
        orders.put(platformOrderId, req.put("path", path).put("platformOrderId", platformOrderId).put("created", System.nanoTime()));
        return ok().put("platformOrderId", platformOrderId).put("cpOrderId", req.optString("gameOrderId"))
                .put("accountId", req.optString("uid")).put("create_time", created)
                .put("notify_url", StandInServer.BASE + "pay/notify").put("signType", "MD5")
                .put("sign", md5(platformOrderId + req.optString("uid") + created)).toString();
    }

    /** 0 paid; 1 the channel's callback has not come (an order nobody paid). */
    private String orderStatus(JSONObject req) throws JSONException {
        String id = req.optString("platformOrderId");
        if (!orders.containsKey(id)) {
            return fail(1009, "订单不存在");
        }
        return ok().put("platformOrderId", id).put("status", paidOrders.contains(id) ? 0 : 1).toString();
    }

    synchronized String gameOrderOf(String platformOrderId) {
        JSONObject order = orders.get(platformOrderId);
        return order == null ? null : order.optString("gameOrderId");
    }

    synchronized void paid(String platformOrderId) {
        paidOrders.add(platformOrderId);
    }

    // ---- helpers ----

    Account newAccount(String username, String password) {
        Account account = new Account();
        account.uid = Integer.toString(ids.incrementAndGet());
        account.username = username == null ? "u" + account.uid : username;
        account.password = password;
        accounts.put(account.username, account);
        return account;
    }

    Account byUid(String uid) {
        for (Account account : accounts.values()) {
            if (account.uid.equals(uid)) {
                return account;
            }
        }
        return null;
    }

    String loginAnswer(Account account, String isReg) throws Exception {
        return ok().put("userid", account.uid).put("username", account.username).put("is_reg", isReg)
                .put("idcard", account.realname.isEmpty() ? "0" : "1").put("age", account.age)
                .put("fcmmsg", minorMessage(account)).put("sign", sign(account)).toString();
    }

    /** The session token of an account: the platform's own signature of its uid. */
    public static String sign(Account account) throws Exception {
        return md5("orange-platform:" + account.uid + ":" + account.username);
    }

    private boolean checkCode(String mobile, String code) {
        return !code.isEmpty() && code.equals(codes.remove(mobile));
    }

    static JSONObject ok() throws JSONException {
        return new JSONObject().put("code", 200).put("message", "ok");
    }

    static String fail(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message).toString();
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
