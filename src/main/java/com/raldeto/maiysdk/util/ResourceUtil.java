/*
 * Looks up resource ids by name at runtime through Resources.getIdentifier, in the package of the
 * given context; an unknown name returns 0.
 */
package com.raldeto.maiysdk.util;

import android.content.Context;

/** Resource ids of the SDK's layouts, views, colours and images, by name. */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return id(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return id(context, name, "id");
    }

    public static int getColorId(Context context, String name) {
        return id(context, name, "color");
    }

    public static int getMipapId(Context context, String name) {
        return id(context, name, "mipmap");
    }

    /**
     * The lookup uses the context's own package, so the SDK's resources must be merged into the
     * app that owns that context.
     */
    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
