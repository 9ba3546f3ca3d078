/*
 * Lazily created singleton holding log and debug flags. enableLog forces logFlag on when debugMap
 * maps openLog to "1" and otherwise uses the argument, yet isEnableLog returns true whatever
 * logFlag holds.
 */
package com.orange.core.log;

import android.text.TextUtils;

import java.util.HashMap;

public class LogController {
    private static final String OPENLOG = "openLog";
    private boolean logFlag;
    private boolean debugFlag;
    private String sdkEnvironment;
    private static LogController instance;
    private static HashMap<String, String> debugMap;

    private LogController() {
    }

    public static LogController getInstance() {
        if (instance == null) {
            instance = new LogController();
        }
        return instance;
    }

    public void enableLog(boolean enable) {
        if (debugMap != null) {
            String sLog = debugMap.get(OPENLOG);
            if (!TextUtils.isEmpty(sLog) && "1".equals(sLog)) {
                logFlag = true;
                return;
            }
        }
        this.logFlag = enable;
    }

    public void enableDebug(boolean enable) {
        this.debugFlag = enable;
    }

    public boolean isEnableDebug() {
        return debugFlag;
    }

    public boolean isEnableLog() {
        return true;
    }
}
