package com.veltevio.sdk.access;

import android.app.Activity;

/**
 * Hands out the channel API. The program registers its bridge at start-up (DelegateManager);
 * until one is registered the callback is not called.
 */
public class GPApiFactory {
    private static IGPApi sApi;

    public static void setGPApi(IGPApi api) {
        sApi = api;
    }

    /** The registered API, or null before the program has registered one. */
    public static IGPApi getGPApi() {
        return sApi;
    }

    /**
     * When an API is set, calls back at once on the calling thread. Otherwise, or with a null
     * callback, nothing happens.
     */
    public static void getGPApiForMarshmellow(Activity activity, Callback callback) {
        if (sApi != null && callback != null) {
            callback.onCallBack(sApi);
        }
    }
}
