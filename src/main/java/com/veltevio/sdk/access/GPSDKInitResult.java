package com.veltevio.sdk.access;

/**
 * Only code 0 makes the bridge count itself as initialised.
 */
public class GPSDKInitResult {
    /** 0 success, 1 network error, 2 configuration error, 3 silent failure. */
    public int mInitErrCode;
}
