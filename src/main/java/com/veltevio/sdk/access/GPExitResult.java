package com.veltevio.sdk.access;

/**
 * Set by exit; any code but 1 means the player stays.
 */
public class GPExitResult {
    /** 1 means the player chose to exit the game. */
    public int mResultCode;
}
