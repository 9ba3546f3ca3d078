package com.orange.core.log;

import android.content.Context;

import java.lang.reflect.Method;

/** Reads a system property such as debug.log.gamelog (set with adb shell setprop). */
public class PropertiesUtil {

    /** The property's value, or defaultValue when it is unset or cannot be read. */
    public static String getString(Context context, String key, String defaultValue) {
        try {
            // SystemProperties is not public API, so it is reached by reflection. Any failure
            // there, such as the class or method being absent, lands in the catch and gives
            // defaultValue.
            Class<?> clazz = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, defaultValue);
            // An empty value counts as unset.
            return value == null || value.isEmpty() ? defaultValue : value;
        } catch (Throwable t) {
            return defaultValue;
        }
    }
}
