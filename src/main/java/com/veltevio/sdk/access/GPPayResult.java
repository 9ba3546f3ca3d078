package com.veltevio.sdk.access;

/**
 * The bridge delivers it to the pay observer on the main thread.
 */
public class GPPayResult {
    /** 0 paid, 4 cancelled by the user, anything else failed. */
    public int mErrCode;
}
