package com.veltevio.sdk.access;

/** Hands the channel API to its caller once the factory has it. */
public interface Callback {
    /**
     * Called only with a non-null api, and only once one is registered.
     */
    void onCallBack(IGPApi api);
}
