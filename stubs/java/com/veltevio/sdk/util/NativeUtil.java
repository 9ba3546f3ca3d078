/*
 * Stand-in (stubs/) for the app protector's native bridge, an OS trick that cannot be had here.
 * Its library (stubs/native/apk-protect.c) is empty, so there is nothing to initialise.
 */
package com.veltevio.sdk.util;

import android.content.Context;

public class NativeUtil {
    public static void javaInit(Context context) {
    }
}
