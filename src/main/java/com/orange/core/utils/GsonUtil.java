/*
 * Holds one Gson, created lazily through the holder class with HTML escaping off so characters
 * such as < and = are written as they are, and wraps its parse and write calls.
 */
package com.orange.core.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class GsonUtil {
    private Gson gson;
    private GsonUtil() {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        gson = builder.create();
    }

    private static class GsonUtilHolder {
        private static final GsonUtil GSON_UTIL = new GsonUtil();
    }

    public static GsonUtil getInstance() {
        return GsonUtilHolder.GSON_UTIL;
    }

    public Gson getGson() {
        return gson;
    }

    public <T> T fromJson(String json, Class<T> cls) throws JsonSyntaxException {
        try {
            return getGson().fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            throw new JsonSyntaxException(e.getMessage());
        }
    }

    public <T> T fromJson(String json, Type type) throws JsonSyntaxException {
        // Unlike the Class overload, exceptions pass through unwrapped.
        return getGson().fromJson(json, type);
    }

    public String toJson(Object src) {
        return getGson().toJson(src);
    }
}
