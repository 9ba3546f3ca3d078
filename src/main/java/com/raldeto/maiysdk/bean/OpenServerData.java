package com.raldeto.maiysdk.bean;

import java.util.List;

/** The game's activities and its servers with their opening times. */
public class OpenServerData {
    /**
     * Public fields filled by Gson; either list is null when the answer leaves it out.
     */
    public List<ActivityBean> activities;
    public List<ServerBean> servers;

    public static class ActivityBean {
        public String title;
        public String time;
    }

    public static class ServerBean {
        public String serverName;
        public String openTime;
    }
}
