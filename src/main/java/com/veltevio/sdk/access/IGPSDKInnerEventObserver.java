package com.veltevio.sdk.access;

/** Events that start inside the channel SDK rather than from a game call. */
public interface IGPSDKInnerEventObserver {
    void onSdkSwitchAccount();

    /**
     * By the time this runs, the bridge has already cleared its login state.
     */
    void onSdkLogout();
}
