/*
 * Launches an activity of the app named by the ml_box_package string resource, passing up to three
 * key/value extras and an optional from value. The three public entry points differ only in the
 * types of their extras. Each one builds a Bundle through put, which stores Integer and Boolean
 * values as their own types and everything else as a string. open then starts the intent in a new
 * task, and shows a toast when no matching activity is found.
 */
package com.raldeto.maiysdk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.raldeto.maiysdk.net.StringUtil;

/** Opens a page of the platform's companion app (the game box), with its extras. */
public class FileUtil {
    /** The companion app, the ml_box_package resource. */
    private static String boxPackage(Context context) {
        int id = context.getResources().getIdentifier("ml_box_package", "string", context.getPackageName());
        // getIdentifier returns 0 for a missing resource, and that case gives an empty package
        // name.
        return id == 0 ? "" : context.getString(id);
    }

    private static void open(Context context, String className, Bundle extras, String from) {
        Intent intent = new Intent().setClassName(boxPackage(context), className);
        if (!StringUtil.isEmpty(from)) {
            extras.putString("from", from);
        }
        intent.putExtras(extras);
        // NEW_TASK lets a context that is not an Activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "请先安装游戏盒子", Toast.LENGTH_SHORT).show();
        }
    }

    private static void put(Bundle bundle, String key, Object value) {
        // A pair with an empty key is skipped, so callers pass null or "" as a key to send fewer
        // than three extras.
        if (StringUtil.isEmpty(key)) {
            return;
        }
        if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else {
            // Other values go through String.valueOf, so a null value is stored as the text
            // "null".
            bundle.putString(key, String.valueOf(value));
        }
    }

    private static Bundle bundle(String k1, Object v1, String k2, Object v2, String k3, Object v3) {
        Bundle bundle = new Bundle();
        put(bundle, k1, v1);
        put(bundle, k2, v2);
        put(bundle, k3, v3);
        return bundle;
    }

    public static void intentOtherAppWithBundle(Context context, String className, String k1, String v1, String k2, String v2, String k3, String v3, String from) {
        open(context, className, bundle(k1, v1, k2, v2, k3, v3), from);
    }

    public static void intentAppWithBundleValueInt(Context context, String className, String k1, int v1, String k2, int v2, String k3, int v3, String from) {
        open(context, className, bundle(k1, v1, k2, v2, k3, v3), from);
    }

    public static void SubmitWithBundleValueIntS(Context context, String className, String k1, String v1, String k2, String v2, String k3, boolean v3, String from) {
        open(context, className, bundle(k1, v1, k2, v2, k3, v3), from);
    }
}
