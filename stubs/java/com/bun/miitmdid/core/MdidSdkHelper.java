/*
 * Stand-in (stubs/) for the OAID service, a device service that no registry serves. This device
 * has no OAID provider: InitSdk answers 1008612 (device not supported) and never calls the
 * listener, so the app takes its own ANDROID_ID fallback.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
