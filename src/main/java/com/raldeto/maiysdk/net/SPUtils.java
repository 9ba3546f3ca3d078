/*
 * Keeps the SDK's strings, flags and numbers in one private preferences file.
 */
package com.raldeto.maiysdk.net;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own saved values. */
public class SPUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("maiysdk", Context.MODE_PRIVATE);
    }

    public static String getSharedStringData(Context context, String key) {
        // A missing key reads as "", false or 0, indistinguishable from a saved default;
        // getAgentFlag thus gives 0 before any flag is saved.
        return prefs(context).getString(key, "");
    }

    public static void setSharedStringData(Context context, String key, String value) {
        // apply() updates memory at once and writes the file later, so an immediate get sees the
        // new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getSharedBooleanData(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getSharedIntData(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void setSharedIntData(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
