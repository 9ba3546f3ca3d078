/*
 * Part of the stand-in server (stubs/): the channel's account service behind
 * IBridgeApi.loginSimulation. A third-party account whose sign the third SDK's service vouches
 * for gets a channel uin and a fresh token; the platform checks that token at
 * channel/verify_sessionid.
 */
package com.orange.start;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Channel {
    private final StandInServer server;
    /** Channel uin by third-party uin. */
    final Map<String, String> uins = new HashMap<>();
    /** The live token of each channel uin. */
    final Map<String, String> tokens = new HashMap<>();
    /** The third-party uin of each channel uin. */
    final Map<String, String> owners = new HashMap<>();
    /** Every role report, oldest first. */
    public final List<JSONObject> roles = new CopyOnWriteArrayList<>();

    Channel(StandInServer server) {
        this.server = server;
    }

    /** While true the tokens it hands out expire at once, so the platform rejects them. */
    public volatile boolean expireTokens;

    synchronized String answer(String action, JSONObject req) throws Exception {
        switch (action) {
            case "login": {
                String thirdUin = req.optString("3rd_uin");
                if (!server.maiy.signedIn(thirdUin, req.optString("logintime", "0"), req.optString("sign"))) {
                    return new JSONObject().put("code", 2).put("message", "第三方账号校验失败").toString();
                }
                String uin = uins.get(thirdUin);
                if (uin == null) {
                    uin = "gp" + (uins.size() + 1) + req.optInt("pid");
                    uins.put(thirdUin, uin);
                    owners.put(uin, thirdUin);
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                if (expireTokens) {
                    tokens.remove(uin);
                } else {
                    tokens.put(uin, token);
                }
                return new JSONObject().put("code", 0).put("uin", uin).put("token", token).toString();
            }
            case "role":
                if (!tokens.containsKey(req.optString("uin"))) {
                    return new JSONObject().put("code", 1).put("message", "未登录").toString();
                }
                roles.add(req);
                return new JSONObject().put("code", 0).toString();
            default:
                return null;
        }
    }

    /** The third-party uin behind a live channel session, or null for a wrong token. */
    synchronized String check(String uin, String token) {
        return token != null && token.equals(tokens.get(uin)) ? owners.get(uin) : null;
    }
}
