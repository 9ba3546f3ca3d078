package com.veltevio.sdk.config;

/** The game's app id and key for the bridge, read from the manifest at start-up. */
public class Config {
    /**
     * loginSimulation sends this as appid; while it is null the key is left out.
     */
    public static String CP_APP_ID;
    public static String CP_APP_KEY;
}
