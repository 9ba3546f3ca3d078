/*
 * Stand-in (stubs/) for the resource helper library com.caohua.res, which no registry serves: it
 * keeps the context whose resources the app looks up.
 */
package com.caohua.res;

import android.content.Context;

public class RR {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }
}
