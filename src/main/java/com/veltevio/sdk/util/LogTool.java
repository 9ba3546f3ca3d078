/*
 * Passes through to Android's error log with the given tag.
 */
package com.veltevio.sdk.util;

import android.util.Log;

public class LogTool {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
