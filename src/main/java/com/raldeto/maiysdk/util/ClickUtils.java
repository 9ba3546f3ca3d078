package com.raldeto.maiysdk.util;

import android.os.SystemClock;

/** Drops taps that follow the last accepted one too closely. */
public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    /**
     * Static, so one accepted tap anywhere in the process gates taps everywhere for 500 ms.
     */
    private static long lastClick;

    /** True when the tap may go ahead: the last accepted tap is at least 500 ms ago. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= MIN_INTERVAL) {
            lastClick = now;
            return true;
        }
        return false;
    }
}
