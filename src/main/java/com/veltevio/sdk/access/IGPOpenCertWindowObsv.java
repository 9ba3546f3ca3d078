/*
 * Callback for the real-name window: error code, certified flag, age.
 */
package com.veltevio.sdk.access;

public interface IGPOpenCertWindowObsv {
    void onOpenCertWindowFinish(int errCode, boolean isCertified, int age);
}
