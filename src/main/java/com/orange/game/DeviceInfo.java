/*
 * Gathers build, screen, id and network facts into one JSONObject and returns its text. The ids
 * come from CommonUtils and the saved preferences, and the network type comes from NetworkUtils.
 */
package com.orange.game;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import com.orange.core.datasave.SharedPreferencesUtils;
import com.orange.core.datasave.SpNames;
import com.orange.core.utils.CommonUtils;
import com.orange.core.utils.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** The device facts the game page asks for with getDeviceInfo, as one JSON object. */
public class DeviceInfo {

    public static String getDeviceInfo(Activity activity) {
        JSONObject json = new JSONObject();
        try {
            // The sizes are read from the activity's resources at call time, so they follow the
            // current orientation.
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("os", "android");
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("sdkInt", Build.VERSION.SDK_INT);
            json.put("screenWidth", metrics.widthPixels);
            json.put("screenHeight", metrics.heightPixels);
            json.put("androidId", CommonUtils.getAID());
            json.put("deviceId", SharedPreferencesUtils.getString(SpNames.OAID_VALUE));
            json.put("deviceType", SharedPreferencesUtils.getString(SpNames.DEVICE_TYPE));
            json.put("network", NetworkUtils.getNetworkType(activity));
            json.put("packageName", activity.getPackageName());
        } catch (JSONException e) {
            // JSONObject.put only throws for a null key or a non-finite number, and neither occurs
            // here, so the checked exception is rethrown unchecked instead of being declared.
            throw new RuntimeException(e);
        }
        return json.toString();
    }
}
