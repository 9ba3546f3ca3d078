/*
 * Shared constants: one action string and numeric result codes, where SUCCESS_CODE and
 * ORDER_SUCCESS both hold 200.
 */
package com.orange.core.common;

public class GameConfig {

    public static final String ACTION_GAME_MAIN = "com.osgame.action.main";
    public static final int SUCCESS_CODE = 200;
    public static final int ORDER_SUCCESS = 200;
    public static final int SUCCESS_LOG_ACTIVATED = 2008;
}
