package com.veltevio.sdk.access;

public class GPUserResult {
    /** 0 success, anything else a failed login described by mExt. */
    public int mErrCode;
    /**
     * Null on success. On failure it holds the service's message, or a network-error text when the
     * service was unreachable.
     */
    public String mExt;
}
