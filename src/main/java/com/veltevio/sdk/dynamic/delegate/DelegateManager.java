package com.veltevio.sdk.dynamic.delegate;

import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.milu.MiluApi;

/** Chooses the bridge of this build (MiluApi) and hands it to GPApiFactory. */
public class DelegateManager {
    /**
     * Must run before GPApiFactory is used, or callers get a null API.
     */
    public static void init() {
        GPApiFactory.setGPApi(MiluApi.getInstance());
    }
}
